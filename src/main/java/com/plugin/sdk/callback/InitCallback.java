package com.plugin.sdk.callback;

public interface InitCallback {
}
