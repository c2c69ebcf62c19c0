/*
 * Delivers the fetched PackageDetailBean to PrivacyUrlView.addPrivacyUrl.
 */
package com.plugin.sdk.persenter;

import com.plugin.sdk.view.PrivacyUrlView;

public interface PrivacyUrlPresenter {
    void loadPrivacyUrl(PrivacyUrlView privacyUrlView);
}
