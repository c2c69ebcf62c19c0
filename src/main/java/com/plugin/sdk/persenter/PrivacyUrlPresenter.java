package com.plugin.sdk.persenter;

public interface PrivacyUrlPresenter {
}
