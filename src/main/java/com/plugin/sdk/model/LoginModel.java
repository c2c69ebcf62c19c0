/*
 * Two sign-in routes, a carrier token or channel data, and both answer through
 * OnLoginDetailListener.
 */
package com.plugin.sdk.model;

public interface LoginModel {
    void loadPhoneNumberOperatorLogin(String token, String carrier, OnLoginDetailListener listener);

    void loadChannelLogin(String chid, String type, String data, OnLoginDetailListener listener);
}
