package com.plugin.sdk.callback;

public interface LoginDataCallBack {
}
