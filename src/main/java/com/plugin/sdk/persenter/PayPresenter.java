/*
 * Order creation and order notify for a channel, with results delivered to the given PayView
 * instead of a listener.
 */
package com.plugin.sdk.persenter;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.plugin.sdk.view.PayView;

public interface PayPresenter {
    void loadChannelCreateOrder(YLPayParams ylPayParams, String channelId, PayView payView);

    void loadChannelOrderNotify(String channelId, String channelName, String data, PayBean payBean, PayView payView);
}
