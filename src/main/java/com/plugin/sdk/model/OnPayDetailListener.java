package com.plugin.sdk.model;

import com.fenmevel.core.model.PayBean;
import com.plugin.sdk.base.BaseOnDetailListener;

/**
 * RequestCallBack返回回调
 */
public interface OnPayDetailListener extends BaseOnDetailListener {
    /**
     * 渠道下单成功
     */
    default void onSuccessChannelCreateOrder(PayBean payBean) {}

    /**
     * 渠道支付通知成功
     */
    default void onSuccessChannelOrderNotify(PayBean payBean) {}
}
