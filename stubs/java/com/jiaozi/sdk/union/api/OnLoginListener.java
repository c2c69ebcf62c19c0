package com.jiaozi.sdk.union.api;

import android.os.Bundle;

/** Stand-in for the union SDK's listener of the same name (the union SDK is a sign-in and billing service, not rebuilt). */
public interface OnLoginListener {
    void onLoginSuccess(Bundle bundle);
    void onLoginFailed(String msg);
}
