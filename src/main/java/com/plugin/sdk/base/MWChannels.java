/*
 * Base class for channel plugins, covering login, payment, account switching and logout, role and
 * payment reporting, screen recording, sharing and store entry points. Void methods default to
 * doing nothing, and the query methods return an empty string or false. A concrete channel
 * overrides only what it supports.
 */
package com.plugin.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.DYShareModel;
import com.fenmevel.core.model.PayBean;
import com.plugin.sdk.callback.IGmTopupCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.MYRecordCallback;
import com.plugin.sdk.callback.PayStatusCallBack;
import com.plugin.sdk.callback.ServerCanEnterCallBack;
import com.plugin.sdk.constant.FunctionType;

public abstract class MWChannels implements MWPlugin {

    /**
     * The default never calls callBack, so a login started on a channel that does not override
     * this gets no result.
     */
    public void login(Activity activity, LoginCallBack callBack) {
    }

    /**
     * 支付
     */
    public void pay(YLPayParams params, PayBean payBean, PayStatusCallBack statusCallBack) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The two switchAccountLogin overloads are separate no-ops; overriding one does not make the
     * other work.
     */
    public void switchAccountLogin() {

    }

    public void switchAccountLogin(LoginCallBack callBack) {

    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * 上报数据
     */
    public void onSubmitData(Activity context, YLUserExtraData data) {

    }

    /**
     * 上报数据
     * 创建角色时调用
     */
    public void creatingRole(YLUserExtraData data) {

    }

    /**
     * 上报数据
     * 进入游戏时调用
     */
    public void loginRole(YLUserExtraData data) {

    }

    /**
     * 上报数据
     * 等级更新时调用
     */
    public void levelLog(YLUserExtraData data) {

    }

    /**
     * 获取渠道ID
     */
    public String sdkChannelNumber() {
        // An empty string means the channel supplies no channel number.
        return "";
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 判断是否可以进入游戏
     */
    public void serverCanEnter(String serverId, String serverName, ServerCanEnterCallBack callback) {

    }

    /**
     * 打开GM商店
     */
    public void openGMStore(FunctionType functionType, Activity context, IGmTopupCallback callback) {

    }

    /**
     * Returns an empty string when the channel provides no risk-control data.
     */
    public String getRiskControlInfo() {
        return "";
    }

    /**
     * Returns an empty string unless a channel supplies its own ID.
     */
    public String getCHANNEL_ID() {
        return "";
    }

    /**
     * 注销登录
     */
    public void logout(Activity context, LoginCallBack callBack) {

    }

    /**
     * 上报登录结果
     */
    public void reportLoginResult(Context context, String code, String reason, int isfst, String userid) {
    }

    /**
     * 是否使用原生支付
     */
    public boolean isNativePay() {
        // False by default, so a channel reports native payment only if it overrides this.
        return false;
    }

    /**
     * 上报用户的 token 和 OpenId
     */
    public void reportOSDkToken(String userid, String douYinAccessToken, String douYinOpenId) {

    }

    /**
     * 上报支付数据
     */
    public void reportPay(String gameOrderId, long totalAmount, String productId, String productName, String productDesc) {

    }

    /**
     * 开始录屏
     */
    public void startRecord(Activity context) {

    }

    /**
     * 结束录屏
     */
    public void stopRecord() {

    }

    /**
     * 保存录屏
     */
    public void saveRecord(MYRecordCallback callback) {

    }

    /**
     * 分享
     */
    public void share(Activity context, DYShareModel model) {

    }

    /**
     * 打开超市
     */
    public void doShowSuperStore(int storeID) {

    }
}
