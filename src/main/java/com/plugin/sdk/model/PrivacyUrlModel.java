/*
 * Fetches the privacy URL and replies only through the given listener.
 */
package com.plugin.sdk.model;

public interface PrivacyUrlModel {
    void loadPrivacyUrl(OnPrivacyUrlDetailListener listener);
}
