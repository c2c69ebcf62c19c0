/*
 * Create takes YLPayParams and a channel id, notify also takes a PayBean, and both reply through
 * OnPayDetailListener.
 */
package com.plugin.sdk.model;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;

public interface PayModel {
    void channelCreateOrder(YLPayParams params, String channelId, OnPayDetailListener listener);

    void channelOrderNotify(String chid, String type, String userChannelStr, PayBean payBean, OnPayDetailListener listener);
}
