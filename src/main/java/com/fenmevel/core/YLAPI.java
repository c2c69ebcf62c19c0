/*
 * Public entry point a game uses to reach the SDK: a lazily created singleton whose constructor
 * builds an SDKPresentImpl and whose methods forward to that IPresenter. Besides init, login, pay,
 * account, share, ad and recording calls, it relays Activity lifecycle, configuration, permission
 * and activity-result events, most with a debug log line first. login and pay are synchronized and
 * drop rapid repeat taps before they reach the presenter. Permission requests are converted so the
 * game uses int request codes while the presenter receives string keys.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.base.IPresenter;
import com.fenmevel.core.model.DYShareModel;
import com.fenmevel.core.model.WXShareModel;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.PermissionHelper;
import com.fenmevel.core.utils.Utils;
import com.plugin.sdk.callback.MYRecordCallback;

public class YLAPI {
    /**
     * 定义一常量，当调用 #{@link #setScreenOrientation(int)} 时，设置竖屏
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;

    /**
     * 定义一常量，当调用 #{@link #setScreenOrientation(int)} 时，设置横屏
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;

    /**
     * 定义一常量，当调用 #{@link #setScreenOrientation(int)} 时，设置自动识别横竖屏
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * Created on the first getInstance call and never cleared in this class.
     */
    private static YLAPI singleton = null;

    /**
     * Set once in the constructor. Every public method below delegates to it, so it is non-null
     * for any instance obtained from getInstance.
     */
    private IPresenter mPresenter;

    /**
     * Implemented by the game and passed to initSDK, which hands it to the presenter's init.
     */
    public interface SDKCallBack {

        /**
         * 初始化SDK.
         *
         * @param code
         */
        void onInitResult(int code);

        /**
         * 登陆客户端.
         *
         * @param token 登陆成功后返回的用户信息.
         */
        void onLoginResult(YLToken token);

        /**
         * 支付客户端.
         *
         * @param code
         */
        void onPayResult(int code);

        /**
         * 注销.
         *
         * @param code
         */
        void onLogoutResult(int code);

        /**
         * 退出SDK.
         */
        void onExit();

    }
    /**
     * Registered through setEventCallback; each event arrives as a single int key.
     */
    public interface EventCallback{
        void onEvent(int key);
    }

    /**
     * Passed with showRewardVideoAd; receives whether the reward is valid along with the ad
     * parameters.
     */
    public interface ADTTCallback {
        void onRewardArrived(boolean isRewardValid, YLAdParams adParams);
    }

    /**
     * Fixes the presenter implementation to SDKPresentImpl; nothing in this class replaces it
     * later.
     */
    private YLAPI() {
        mPresenter = new SDKPresentImpl();
    }

    /**
     * Same locking pattern as the connector: creation happens under the class lock, so concurrent
     * first calls share one object.
     */
    public static YLAPI getInstance() {
        synchronized (YLAPI.class) {
            if (singleton == null) {
                singleton = new  YLAPI();
            }
        }
        return singleton;
    }

    /**
     * Hands the Activity and listener to the presenter's init.
     */
    public void initSDK(Activity context, final SDKCallBack listener) {
        mPresenter.init(context, listener);
    }

    /**
     * 设置游戏的横竖屏方向.
     * <ul>
     * <li>@link #{@link #SCREEN_ORIENTATION_PORTRAIT} : 设置为竖屏显示</li>
     * <li>@link #{@link #SCREEN_ORIENTATION_LANDSCAPE} : 设置为横屏显示</li>
     * <li>@link #{@link #SCREEN_ORIENTATION_AUTO} : 设置为自动识别横竖屏</li>
     * </ul>
     *
     * @param orientation ：设置值
     */
    public void setScreenOrientation(int orientation) {
        // The value is passed on unchecked; only the three SCREEN_ORIENTATION constants above are
        // documented.
        mPresenter.setScreenOrientation(orientation);
    }

    public boolean isLogged() {
        return mPresenter.isLogged();
    }

    public void setLogDebug(boolean isDebug) {
        mPresenter.setDebug(isDebug);
    }

    /**
     * 支付客户端
     *
     * @param context 当前 Activity
     * @param payInfo 计费信息
     */
    public synchronized void pay(Activity context, YLPayParams payInfo) {

        // Utils.isFastDoubleClick decides whether this tap follows the previous one too closely.
        // If so, the payment is dropped with a warning log. Because the method is synchronized,
        // two threads cannot pass this check together.
        if (Utils.isFastDoubleClick(context)) {
            LogUtil.w("click interval is fast");
            return;
        }

        mPresenter.pay(context, payInfo);
    }

    /**
     * 登录客户端
     *
     * @param context 当前 Activity
     */
    public synchronized void login(Activity context) {

        // Same fast-click guard as pay, but a dropped login is not logged.
        if (Utils.isFastDoubleClick(context)) {
            return;
        }

        mPresenter.login(context);
    }

    /**
     * 切换新账号客户端
     *
     * @param activity
     */
    public void switchAccount(Activity activity) {
        mPresenter.switchAccount(activity);
    }

    /**
     * 注销.
     *
     * @param activity 传入的参数
     */
    public void logout(Activity activity) {
        mPresenter.logout(activity);
    }

    /**
     * 退出SDK.
     *
     * @param activity 传入的参数
     */
    public void exit(Activity activity) {
        mPresenter.exit(activity);
    }

    /**
     * sdk 注销账号
     */
    public void cancleAccount(Activity activity) {
        // The public name is spelled cancleAccount, while the presenter method it calls is
        // cancelAccount.
        mPresenter.cancelAccount(activity);
    }

    /**
     * 获取登陆用户
     *
     * @return 登陆用户的信息
     */
    public YLToken getUserInfo() {
        return mPresenter.getUserInfo();
    }

    /**
     * 获取隐私协议地址
     *
     * @return 隐私协议地址
     */
    public String getPrivacy() {
        return mPresenter.getPrivacy();
    }

    /**
     * 获取用户协议地址
     *
     * @return 用户协议地址
     */
    public String getProtocol() {
        return mPresenter.getProtocol();
    }

    /**
     * 获取渠道id
     *
     * @return 渠道id
     */
    public int getChid() {
        // Returns the presenter's getChannelId value under the shorter name getChid.
        return mPresenter.getChannelId();
    }

    /**
     * 获取游戏id
     *
     * @return 游戏id
     */
    public int getGameId() {
        return mPresenter.getGameId();
    }

    public String getGameLoginUrl(String appVersion) {
        // appVersion is forwarded unchanged; the URL is built by the presenter.
        return mPresenter.getGameLoginUrl(appVersion);
    }

    public void onCreate(Activity context) {
        LogUtil.d("******onCreate******");
        mPresenter.onCreate(context);
    }

    public void onStart(Activity context) {
        LogUtil.d("******onStart******");
        mPresenter.onStart(context);
    }

    public void onPause(Activity context) {
        LogUtil.d("******onPause******");
        mPresenter.onPause(context);
    }

    public void onResume(Activity context) {
        LogUtil.d("******onResume******");
        mPresenter.onResume(context);
    }

    public void onNewIntent(Activity context, Intent intent) {
        LogUtil.d("******onNewIntent******");
        mPresenter.onNewIntent(context, intent);
    }

    public void onStop(Activity context) {
        LogUtil.d("******onStop******");
        mPresenter.onStop(context);
    }

    public void onDestroy(Activity context) {
        LogUtil.d("******onDestroy******");
        mPresenter.onDestroy(context);
    }


    public void onRestart(Activity context) {
        LogUtil.d("******onRestart******");
        mPresenter.onRestart(context);
    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        // Unlike most lifecycle relays here, this one and onSaveInstanceState write no log line.
        mPresenter.onConfigurationChanged(context, newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("******onWindowFocusChanged******");
        mPresenter.onWindowFocusChanged(hasFocus);
    }

    /**
     * 此方法请在 activity 的 onBackPressed 方法中调用
     *
     * @param context 传入的参数
     */
    public void onBackPressed(Activity context) {
        LogUtil.d("******onBackPressed******");
        mPresenter.onBackPressed(context);
    }

    public void onSaveInstanceState(Activity context, Bundle outState) {
        mPresenter.onSaveInstanceState(context, outState);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        LogUtil.d("******onActivityResult******");
        mPresenter.onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * 检查是否已拥有指定权限
     */
    public boolean hasPermission(String permission) {
        return mPresenter.hasPermission(permission);
    }

    /**
     * 申请权限，授权后以 requestCode 回调
     */
    public void requestPermission(Activity context, int requestCode, PermissionGrantedCallback callback,
                                  String... permissions) {

        // cb stays null when callback is null, so the presenter then receives no granted listener.
        PermissionHelper.PermissionGrantedCallback cb = null;
        if (callback != null) {
            cb = new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String key, String... permission) {
                    // Recovers the int code from the key built below: requestCode 42 is sent as
                    // "42" and parsed back to 42. A key that is not a decimal integer would make
                    // Integer.valueOf throw NumberFormatException.
                    callback.onPermissionGranted(Integer.valueOf(key));
                }
            };
        }

        // requestCode becomes a string key for the presenter, and the fourth argument is always
        // null here.
        mPresenter.requestPermission(context, String.valueOf(requestCode), cb, null, permissions);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the int requestCode and both arrays unchanged, without the string conversion
        // that requestPermission applies.
        mPresenter.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public void handleIntent(Activity context) {
        mPresenter.handleIntent(context);
    }

    public void submitExtendData(Activity activity, YLUserExtraData data) {
        mPresenter.submitExtendData(activity, data);
    }

    public Object call(String key, Object... params) {
        // Key-based dispatch: the key and params go straight to the presenter, and its return
        // value, possibly null, is passed back.
        return mPresenter.call(key, params);
    }

    public String getAgreementUrl() {
        // Returns the presenter's register-agreement URL under a shorter public name.
        return mPresenter.getRegisterAgreementUrl();
    }

    public void showRewardVideoAd(YLAdParams params, ADTTCallback callback) {
        mPresenter.showRewardVideoAd(params, callback);
    }

    public void startRecord(Activity context) {
        mPresenter.startRecord(context);
    }

    public void stopRecord() {
        mPresenter.stopRecord();
    }

    public void saveRecord(MYRecordCallback callback) {
        mPresenter.saveRecord(callback);
    }

    public void douyinShare(Activity context, DYShareModel douyinShareInfoModel) {
        mPresenter.dyShare(context, douyinShareInfoModel);
    }

    public void wxShare(Activity context, WXShareModel wxShareModel) {
        mPresenter.wxShare(context, wxShareModel);
    }

    public void openTaptapView() {
        mPresenter.openTaptapView();
    }
    public void setEventCallback(EventCallback callback) {
        mPresenter.setEventCallback(callback);
    }

    public void doShowSuperStore(int storeID) {
        mPresenter.doShowSuperStore(storeID);
    }

    public interface PermissionGrantedCallback {
        /**
         * 权限授予后回调，参数为申请时传入的 requestCode
         */
        void onPermissionGranted(int requestCode);
    }

    /**
     * Exposes the presenter itself; calls made through it skip the fast-click guard and logging of
     * this facade.
     */
    public IPresenter getmPresenter() {
        return mPresenter;
    }

}
