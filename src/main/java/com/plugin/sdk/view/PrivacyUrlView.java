/*
 * The tests read the link from the delivered bean's getPrivacy().
 */
package com.plugin.sdk.view;

import com.fenmevel.core.model.PackageDetailBean;

/**
 * 界面只覆盖自己关心的回调
 */
public interface PrivacyUrlView {
    default void addPrivacyUrl(PackageDetailBean packageDetailBean) {}
}
