package com.plugin.sdk.model;

import com.fenmevel.core.model.UserBean;
import com.plugin.sdk.base.BaseOnDetailListener;

/**
 * RequestCallBack返回回调
 */
public interface OnAccountInformationDetailListener extends BaseOnDetailListener {
    /**
     * 换绑手机成功
     */
    default void onSuccessChangePhone(UserBean userBean) {}

    /**
     * 注销账号成功
     */
    default void onSuccessAccountCancellation() {}
}
