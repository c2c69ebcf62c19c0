package com.plugin.sdk.model;

import com.fenmevel.core.model.UserBean;
import com.plugin.sdk.base.BaseOnDetailListener;

/**
 * RequestCallBack返回回调
 */
public interface OnLoginDetailListener extends BaseOnDetailListener {
    /**
     * 本机号码一键登录成功
     */
    default void onSuccessPhoneNumberOperatorLogin(UserBean userBean) {}

    /**
     * 渠道登录成功
     */
    default void onSuccessChannelLogin(UserBean userBean) {}
}
