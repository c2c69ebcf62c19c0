/*
 * Optional listener for ad placement, order and notify data; all three methods default to no-ops,
 * so implementers override only what they need.
 */
package com.plugin.sdk.callback;

import com.plugin.sdk.bean.ADDataBean;

public interface ADDataCallBack {

    default void networkPlacementId(String optId ,String networkPlacementId, ADDataBean nameApp) {

    }

    default void adOrder(String orderInfo, String campaignID) {

    }

    default void sdkNotify(String networkPlacementId, String msg) {

    }
}
