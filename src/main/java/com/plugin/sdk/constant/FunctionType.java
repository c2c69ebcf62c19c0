package com.plugin.sdk.constant;

public enum FunctionType {
}
