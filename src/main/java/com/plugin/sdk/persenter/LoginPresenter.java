/*
 * Carrier-token or channel sign-in, with results going to the LoginView; the carrier route's
 * results arrive at addTokenLogin.
 */
package com.plugin.sdk.persenter;

import com.plugin.sdk.view.LoginView;

public interface LoginPresenter {
    void loadPhoneNumberOperatorLogin(String token, String carrier, LoginView loginView);

    void loadChannelLogin(String channelId, String channelName, String data, LoginView loginView);
}
