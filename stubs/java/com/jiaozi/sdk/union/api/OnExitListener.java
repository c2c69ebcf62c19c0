package com.jiaozi.sdk.union.api;

/** Stand-in for the union SDK's listener of the same name (the union SDK is a sign-in and billing service, not rebuilt). */
public interface OnExitListener {
    void onSdkExit();
}
