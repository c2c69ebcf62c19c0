/*
 * A single shared channel plugin that fronts the channel SDKs registered with PluginFactory under
 * MWChannels, plus any appended through addYyChannels. Only attachBaseContext, onApplicationInit
 * and the two init overloads reach every plugin; every other call goes to the first list element
 * alone. When the list is null or empty, calls do nothing, getters return an empty string or
 * false, and supplied callbacks are never invoked. Which factory-loaded plugin comes first follows
 * the factory's HashMap order.
 */
package com.plugin.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.DYShareModel;
import com.fenmevel.core.model.PayBean;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.IGmTopupCallback;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.MYRecordCallback;
import com.plugin.sdk.callback.PayStatusCallBack;
import com.plugin.sdk.callback.ServerCanEnterCallBack;
import com.plugin.sdk.constant.FunctionType;

import java.util.ArrayList;
import java.util.List;

public class XJChannels extends MWChannels {
    private static final XJChannels XJ_CHANNELS = new XJChannels();
    /**
     * Starts empty and is replaced wholesale by attachBaseContext, after which it may be null if
     * no channel was registered.
     */
    private List<MWChannels> sdkChannels = new ArrayList<>();

    private XJChannels() {
    }

    public static XJChannels getInstance() {
        return XJ_CHANNELS;
    }

    @Override
    public void attachBaseContext(Application application) {
        // Clearing and replacing discards anything added earlier through addYyChannels, so such
        // additions must come after this call to survive.
        if (null != sdkChannels) {
            sdkChannels.clear();
        }
        // The factory returns a fresh copy, so later additions to this list never change its
        // registry.
        sdkChannels = PluginFactory.getPluginInstance(MWChannels.class);
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            for (MWChannels sdkChannel : sdkChannels) {
                sdkChannel.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... parameter) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            for (MWChannels sdkChannel : sdkChannels) {
                sdkChannel.onApplicationInit(application, parameter);
            }
        }
    }

    /**
     * Appends to the end, so the added plugin becomes the target of single-plugin calls only if
     * the list was empty; there is no duplicate check, so adding one object twice makes it receive
     * each broadcast init twice.
     */
    public void addYyChannels(MWChannels mwChannels) {
        if (null == sdkChannels) sdkChannels = new ArrayList<>();
        sdkChannels.add(mwChannels);
    }

    /**
     * True when no channel plugin is loaded and false otherwise; a null list is first replaced by
     * an empty one.
     */
    public boolean isPrideVioSDK() {
        if (null == sdkChannels) sdkChannels = new ArrayList<>();
        return sdkChannels.size() <= 0;
    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        // Each plugin is initialised with the same arguments, in list order.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            for (MWChannels sdkChannel : sdkChannels) {
                sdkChannel.init(activity, isOpen, reportData, parameter);
            }
        }
    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, InitCallback initCallback, String... parameter) {
        // The same InitCallback is handed to every plugin.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            for (MWChannels sdkChannel : sdkChannels) {
                sdkChannel.init(activity, isOpen, reportData, initCallback, parameter);
            }
        }
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // With no plugins the loginCallBack is never called, so a caller awaiting a login result
        // gets no answer.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).login(activity, loginCallBack);
        }
    }

    @Override
    public void pay(YLPayParams params, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Only the first plugin can take payments; the params and PayBean pass through
            // unchanged.
            sdkChannels.get(0).pay(params, payBean, payStatusCallBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike XJADs, activity results reach only the first plugin, so a later plugin's own
        // requests get no result here.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Permission results follow the same single-plugin rule as activity results.
            sdkChannels.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void switchAccountLogin() {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Both switch-account overloads target the same first plugin.
            sdkChannels.get(0).switchAccountLogin();
        }
    }

    @Override
    public void switchAccountLogin(LoginCallBack loginCallBack) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).switchAccountLogin(loginCallBack);
        }
    }

    @Override
    public void creatingRole(YLUserExtraData extraData) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Role creation, role login and level events all go only to the first plugin, carrying
            // the same extra-data object.
            sdkChannels.get(0).creatingRole(extraData);
        }
    }

    @Override
    public void loginRole(YLUserExtraData extraData) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).loginRole(extraData);
        }
    }

    @Override
    public void levelLog(YLUserExtraData extraData) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).levelLog(extraData);
        }
    }

    @Override
    public void onSubmitData(Activity activity, YLUserExtraData extraData) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onSubmitData(activity, extraData);
        }
    }

    @Override
    public String sdkChannelNumber() {
        // An empty string rather than null when no channel is loaded, so callers can use the
        // result without a null check.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).sdkChannelNumber();
        }
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only the first plugin decides; with none loaded every method name counts as unsupported.
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).isSupportMethod(methodName);
        }
        return false;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Activity lifecycle callbacks from here to onDestroy are passed to the first plugin
            // only; later plugins receive none of them.
            sdkChannels.get(0).onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onNewIntent(intent);
        }
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // With no channel loaded, exitCallBack is never invoked, so the caller must not rely
            // on it to finish exiting.
            sdkChannels.get(0).exitGame(exitCallBack);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack serverCanEnterCallBack) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // serverCanEnterCallBack likewise gets no answer when the list is empty.
            sdkChannels.get(0).serverCanEnter(serverId, serverName, serverCanEnterCallBack);
        }
    }

    @Override
    public void openGMStore(FunctionType functionType, Activity activity, IGmTopupCallback iGmTopupCallback) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).openGMStore(functionType, activity, iGmTopupCallback);
        }
    }

    @Override
    public void agreementStatus(boolean status) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // The status is not stored here, so a plugin appended later never learns a status sent
            // before it was added.
            sdkChannels.get(0).agreementStatus(status);
        }
    }

    @Override
    public String getRiskControlInfo() {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Same empty-string fallback as sdkChannelNumber.
            return sdkChannels.get(0).getRiskControlInfo();
        }
        return "";
    }

    @Override
    public String getCHANNEL_ID() {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            return sdkChannels.get(0).getCHANNEL_ID();
        }
        return "";
    }

    @Override
    public void logout(Activity activity, LoginCallBack loginCallBack) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).logout(activity, loginCallBack);
        }
    }

    @Override
    public boolean isNativePay() {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Reports non-native pay when no channel is loaded.
            return sdkChannels.get(0).isNativePay();
        }
        return false;
    }

    @Override
    public void reportOSDkToken(String userid, String douYinAccessToken, String douYinOpenId) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).reportOSDkToken(userid, douYinAccessToken, douYinOpenId);
        }
    }

    @Override
    public void reportPay(String gameOrderId, long totalAmount, String productId, String productName, String productDesc) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // totalAmount is forwarded as given; no unit conversion happens here.
            sdkChannels.get(0).reportPay(gameOrderId, totalAmount, productId, productName, productDesc);
        }
    }

    @Override
    public void reportLoginResult(Context context, String code, String reason, int isfst, String userid) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // isfst and userid are forwarded untouched to the first plugin.
            sdkChannels.get(0).reportLoginResult(context, code, reason, isfst, userid);
        }
    }

    @Override
    public void startRecord(Activity activity) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // Recording start, stop and save all target the first plugin, so they act on one
            // recorder as long as the list is not changed between calls.
            sdkChannels.get(0).startRecord(activity);
        }
    }

    @Override
    public void stopRecord() {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            sdkChannels.get(0).stopRecord();
        }
    }

    @Override
    public void saveRecord(MYRecordCallback myRecordCallback) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // myRecordCallback is never invoked when no channel is loaded.
            sdkChannels.get(0).saveRecord(myRecordCallback);
        }
    }

    @Override
    public void share(Activity activity, DYShareModel myShareModel) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // The share model is forwarded unchanged to the first plugin.
            sdkChannels.get(0).share(activity, myShareModel);
        }
    }

    @Override
    public void doShowSuperStore(int storeID) {
        if (null != sdkChannels && !sdkChannels.isEmpty()) {
            // storeID is passed through without any range check.
            sdkChannels.get(0).doShowSuperStore(storeID);
        }
    }
}
