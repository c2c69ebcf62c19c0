package com.plugin.sdk.view;

public interface LoginView {
}
