package com.plugin.sdk.base;

public interface BaseBeanCallBack {
}
