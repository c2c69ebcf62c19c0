package com.plugin.sdk.callback;

public interface ExitCallBack {
}
