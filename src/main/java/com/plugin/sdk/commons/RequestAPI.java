package com.plugin.sdk.commons;

public interface RequestAPI {
}
