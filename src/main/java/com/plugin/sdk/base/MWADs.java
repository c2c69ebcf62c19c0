/*
 * Base class for ad plugins. Every method is an empty no-op, so a concrete plugin overrides only
 * the ad, share and activity-forwarding hooks it supports. Callers can invoke any of them on any
 * plugin without checking support.
 */
package com.plugin.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.plugin.sdk.ADParams;
import com.plugin.sdk.bean.ADTypeParams;
import com.plugin.sdk.callback.ADCallback;
import com.plugin.sdk.callback.ADDataCallBack;

public abstract class MWADs implements MWPlugin {

    public void init(Activity context, ReportData reportData, ADTypeParams adTypeParams) {
    }

    /**
     * The default never calls callBack or dataCallBack, so a caller waiting on either gets nothing
     * from a plugin that does not override this.
     */
    public void protocolAssignment(final ADParams adParams, ADCallback callBack, final ADDataCallBack dataCallBack) {

    }

    /**
     * 激励广告
     */

    public void showRewardVideoAd(ADParams adParams, ADCallback callBack, ADDataCallBack dataCallBack) {
    }

    /**
     * 分享
     */
    public void shareUrl(String url, String title, String thumb, String description) {

    }

    /**
     * 广告回调
     */
    public void setADCallback(ADCallback callBack) {

    }

    /**
     * These hooks let the host forward activity results, permission results, new intents, saved
     * state and configuration changes; all of them do nothing by default.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }
}
