package com.plugin.sdk.persenter;

public interface PayPresenter {
}
