/*
 * Unlike the other views it declares no onFailure, only two success hooks.
 */
package com.plugin.sdk.view;

import com.fenmevel.core.model.PayBean;

/**
 * 界面只覆盖自己关心的回调
 */
public interface PayView {
    default void addChannelCreateOrder(PayBean payBean) {}

    default void addChannelOrderNotify(PayBean payBean) {}
}
