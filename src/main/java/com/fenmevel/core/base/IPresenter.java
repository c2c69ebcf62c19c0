/*
 * Defines the contract a presenter implements so a host game can drive the SDK through one object.
 * Activity lifecycle, result and permission callbacks are forwarded in. Account flows such as
 * init, login, logout, switch, cancel and pay run against a passed Activity, and getters expose
 * channel, game, device and agreement settings. Asynchronous results come back through the
 * SDKCallBack handed to init or init_sdk and the EventCallback set separately. Only five members
 * have default bodies; every other method must be implemented.
 */
package com.fenmevel.core.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLAdParams;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLToken;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.DYShareModel;
import com.fenmevel.core.model.WXShareModel;
import com.fenmevel.core.utils.PermissionHelper;
import com.plugin.sdk.callback.MYRecordCallback;

public interface IPresenter {

    void onConfigurationChanged(android.app.Activity activity, Configuration config);

    <T> void addCustomData(String key, T value);

    /**
     * Generic entry point that takes an operation name and variable arguments and returns an
     * untyped Object, so callers must cast the result themselves.
     */
    Object call(String name, Object... args);

    void cancelAccount(android.app.Activity act);

    void clear(boolean isInit);

    void dispatchEvent(int eventType, Bundle data);

    void doShowSuperStore(int superStoreType);

    void exit(android.app.Activity act);

    String getAgentId();

    String getAppKey();

    int getChannelId();

    String getChannelKey();

    <T> T getCustomData(String key, T defaultValue);

    String getDeviceId();

    Bundle getExtra();

    int getGameId();

    String getGameLoginUrl(String url);

    String getGameVersion();

    String getH5WebUrl();

    int getLoginType();

    String getPrivacy();

    String getProtocol();

    String getRegTime();

    String getRegisterAgreementUrl();

    String getRegisterAgreementUrl(String title);

    YLAPI.SDKCallBack getSDKCallBack();

    boolean hasPermission(String permission);

    String getSiteId();

    YLToken getUserInfo();

    void init_sdk(android.app.Activity act, YLAPI.SDKCallBack callback);

    boolean isLogged();

    void login(android.app.Activity act);

    void logout(android.app.Activity act);

    void handleIntent(Activity act);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity act);

    void onCreate(Activity act);

    void onDestroy(Activity act);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity act);

    void onRestart(Activity act);

    void onResume(Activity act);

    void onSaveInstanceState(Activity act, Bundle bundle);

    void onStart(Activity act);

    void onStop(Activity act);

    /**
     * The only lifecycle hook here that receives no Activity.
     */
    void onWindowFocusChanged(boolean hasFocus);

    IConnector openConnection();

    void openTaptapView();

    void pay(android.app.Activity act, YLPayParams params);

    /**
     * One permission is required and otherPermissions may add more; the outcome is reported
     * through the granted or denied callback rather than a return value.
     */
    void requestPermission(Activity activity, String permission, PermissionHelper.PermissionGrantedCallback grantedCallBack, PermissionHelper.PermissionDeniedCallback deniedCallBack, String... otherPermissions);

    void setAccount(String account, String token);

    void setDebug(boolean debug);

    void setEventCallback(YLAPI.EventCallback callback);

    void setScreenOrientation(int screenOrientationFlag);

    void showRewardVideoAd(final YLAdParams params, final YLAPI.ADTTCallback callback);

    void submitExtendData(android.app.Activity act, YLUserExtraData extraData);

    void switchAccount(Activity act);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void init(Activity act, YLAPI.SDKCallBack callback);

    /**
     * The recording and sharing hooks below default to empty bodies, so implementations override
     * only what they support; on the rest the call does nothing, and saveRecord never invokes its
     * callback.
     */
    default void startRecord(Activity act) {

    }

    default void stopRecord() {

    }

    default void saveRecord(MYRecordCallback myRecordCallback) {

    }

    default void dyShare(Activity act, DYShareModel model) {

    }

    default void wxShare(Activity act, WXShareModel model) {

    }


}
