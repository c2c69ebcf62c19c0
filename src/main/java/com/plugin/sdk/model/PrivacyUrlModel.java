package com.plugin.sdk.model;

public interface PrivacyUrlModel {
}
