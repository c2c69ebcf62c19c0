package com.plugin.sdk.model;

import com.fenmevel.core.model.PackageDetailBean;
import com.plugin.sdk.base.BaseOnDetailListener;

/**
 * RequestCallBack返回回调
 */
public interface OnPrivacyUrlDetailListener extends BaseOnDetailListener {

    /**
     * 隐私政策返回成功
     */
    default void onSuccessPrivacyUrl(PackageDetailBean bean){}
}
