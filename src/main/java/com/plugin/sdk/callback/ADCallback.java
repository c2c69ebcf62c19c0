/*
 * Ad lifecycle listener in which every event method must be implemented, except the optional
 * message-carrying form of onRewardArrived.
 */
package com.plugin.sdk.callback;

public interface ADCallback {
    void onAdClose();

    void onAdShow();

    void onAdVideoBarClick();

    void onError(String msg);

    void onRewardArrived();

    void onSkippedVideo();

    void onVideoComplete();
    default void onRewardArrived(String msg) {
    }

}
