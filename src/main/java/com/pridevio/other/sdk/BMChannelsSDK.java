/*
 * Adapts the plugin framework's channel interface onto the union SDK's static API, forwarding
 * login, payment, role reporting, logout and exit calls to it and passing activity lifecycle
 * events through. The instance keeps the latest Activity in mActivity, which is set by init,
 * onCreate, onStart, onResume and onRestart, and is read by pay, logout, exit and the result
 * hooks. Role data from onSubmitData is kept in roleInfo and handed to the SDK again on exit.
 * Login registers the logout and account-switch listeners, so those events reach a LoginCallBack
 * only after login has run.
 */
package com.pridevio.other.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.utils.LogUtil;
import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.OnExitListener;
import com.jiaozi.sdk.union.api.OnLoginListener;
import com.jiaozi.sdk.union.api.OnLogoutListener;
import com.jiaozi.sdk.union.api.OnPayListener;
import com.jiaozi.sdk.union.api.OnTrumpetSwitchListener;
import com.jiaozi.sdk.union.api.PayInfo;
import com.jiaozi.sdk.union.api.RoleInfo;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.PayStatusCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BMChannelsSDK extends MWChannels {

    /**
     * Sent together with the JSON login data in every loginData call.
     */
    public final String CHANNEL_ID = "52";
    public final String CHANNEL_NAME = "banmaAndroid";
    private Activity mActivity;
    /**
     * Last role built by onSubmitData, whatever its data type; stays null until that method runs
     * and is passed to exitSdk.
     */
    private RoleInfo roleInfo;

    @Override
    public void onInitChannels(HashMap<String, Object> initChannelsSDKMap) {
        // Registers a fresh instance, not this one, so fields set on this object are not seen
        // through that entry.
        initChannelsSDKMap.put("BMChannelsSDK", new BMChannelsSDK());
    }

    @Override
    public void init(Activity at, boolean isInitSDK, ReportData reportData, final InitCallback initCallback, String... parameter) {
        // Stores the activity, accepts the privacy agreement and reports success at once;
        // isInitSDK, reportData and parameter are not read.
        this.mActivity = at;
        JzUnionSDK.agreePrivacy();
        initCallback.onSuccess();
    }

    @Override
    public void login(final Activity at, final LoginCallBack loginCallBack) {
        // 注册账号退出登录监听
        OnLogoutListener logoutListener = new OnLogoutListener() {
            @Override
            public void onLogout(Bundle bundle) {
                loginCallBack.onLogoutResult(0);
            }
        };
        JzUnionSDK.setOnSdkLogoutListener(logoutListener);
        // 注册账号切换登录监听
        OnTrumpetSwitchListener trumpetSwitchListener = new OnTrumpetSwitchListener() {
            // On an account switch the old session is reported as logged out first, then the new
            // user's id and token go out through loginData just as a fresh login would.
            @Override
            public void onTrumpetSwitch(Bundle bundle) {
                // 切换账号的回调
                loginCallBack.onLogoutResult(0);
                String userId = bundle.getString("key_user_id");
                String token = bundle.getString("key_token");
                LogUtil.d("登录成功. userId->" + userId);

                // Builds {"userid": ..., "token": ...}; a null id or token from the bundle leaves
                // that key out, since JSONObject.put with a null value removes the key.
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("userid", userId);
                    jsonObject.put("token",token);
                }catch (JSONException e){
                    // A JSONException is rethrown unchecked, so it ends the callback instead of
                    // reporting any login result.
                    throw new RuntimeException(e);
                }
                loginCallBack.loginData(CHANNEL_ID, CHANNEL_NAME, jsonObject.toString());
            }
        };
        JzUnionSDK.setOnTrumpetSwitchListener(trumpetSwitchListener);

        JzUnionSDK.login(at, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // Same bundle keys and JSON shape as in the switch listener.
                String userId = bundle.getString("key_user_id");
                String token = bundle.getString("key_token");
                LogUtil.d("登录成功. userId->" + userId);

                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("userid", userId);
                    jsonObject.put("token",token);
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                loginCallBack.loginData(CHANNEL_ID, CHANNEL_NAME, jsonObject.toString());
            }

            @Override
            public void onLoginFailed(String msg) {
                // A failed login is logged and reported as a cancelled login.
                LogUtil.d("登录失败. message=" + msg);
                loginCallBack.cancelLogin();
            }
        });
    }

    @Override
    public void pay(YLPayParams p, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        PayInfo payInfo = new PayInfo();
        //  元
        payInfo.setMoney(Integer.valueOf(payBean.getMoney()) / 100);
        payInfo.setOrderId(payBean.getOut_trade_no());

        payInfo.setServerId(p.getSid());    // 游戏服战id
        payInfo.setServerName(p.getServername());   // 游戏服战名
        payInfo.setRoleId(p.getRoleid());     // 游戏角色id
        payInfo.setRoleName(p.getRolename());   // 游戏角色名
        payInfo.setRoleLevel(String.valueOf(p.getRoleLevel())); // 游戏等级
        // The trade number is sent both as the order id and as the extension field.
        payInfo.setExt(payBean.getOut_trade_no());      // 扩展字段
        // The pay results below are only logged. payStatusCallBack is not called.
        JzUnionSDK.pay(mActivity, payInfo, new OnPayListener() {

            @Override
            public void onPaySuccess(Bundle bundle) {
                String orderId = bundle.getString("key_order_id");
                LogUtil.d("支付成功，orderId->" + orderId);
            }

            @Override
            public void onPayFailed(String msg) {
                LogUtil.d("支付失败，message->" + msg);
            }

            @Override
            public void onPayCancel() {
                LogUtil.d("支付取消");
            }
        });


    }

    @Override
    public void onSubmitData(Activity activity, YLUserExtraData extraData) {
        // A new RoleInfo is built on every call, including data types that are then not reported,
        // so exit uses the last submitted role even if it was never sent.
        roleInfo = new RoleInfo();
        roleInfo.setRoleId(extraData.getRoleID());     // 游戏角色id
        roleInfo.setRoleName(extraData.getRoleName());   // 游戏角色名
        roleInfo.setRoleLevel(String.valueOf(extraData.getRoleLevel())); // 游戏等级
        roleInfo.setServerId(extraData.getServerID());    // 游戏服战id
        roleInfo.setServerName(extraData.getServerName());   // 游戏服战名
        roleInfo.setRolePower(String.valueOf(extraData.getPower()));
        // 将数据类型映射为渠道的上报类型
        if (extraData.getDataType() == 2){
            // Data types map 2 to 1, 3 to 2, 4 to 3 and 5 to 5; any other type sends nothing.
            roleInfo.setType(1);
            JzUnionSDK.reportRoleInfo(roleInfo);
        }else if (extraData.getDataType() == 3){
            roleInfo.setType(2);
            JzUnionSDK.reportRoleInfo(roleInfo);
        }else if (extraData.getDataType() == 4){
            roleInfo.setType(3);
            JzUnionSDK.reportRoleInfo(roleInfo);
        }else if (extraData.getDataType() == 5){
            roleInfo.setType(5);
            JzUnionSDK.reportRoleInfo(roleInfo);
        }
    }

    @Override
    public void switchAccountLogin(LoginCallBack loginCallBack) {
        // Only asks the SDK to log out on the stored activity; the passed callback is not called
        // here, and only the listener set in login calls onLogoutResult.
        JzUnionSDK.logout(mActivity);
    }

    @Override
    public void logout(final Activity at, LoginCallBack loginCallBack) {
        // Uses the stored activity, not the at argument.
        JzUnionSDK.logout(mActivity);
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        // Passes the last submitted role, or null if onSubmitData never ran; when the SDK signals
        // exit the whole process is ended, and exitCallBack is not called.
        JzUnionSDK.exitSdk(mActivity, roleInfo, new OnExitListener() {
            @Override
            public void onSdkExit() {
                System.exit(0);
            }
        });
    }

    @Override
    public void onCreate(Activity at,Bundle bundle) {
        // activity生命周期回调
        this.mActivity = at;
        JzUnionSDK.onCreate(at);
    }
    @Override
    public void onStart(Activity at) {
        // activity生命周期回调
        this.mActivity = at;
        JzUnionSDK.onStart(at);
    }
    @Override
    public void onResume(Activity at) {
        // activity生命周期回调
        this.mActivity = at;
        JzUnionSDK.onResume(at);
    }
    @Override
    public void onRestart(Activity at) {
        // activity生命周期回调
        this.mActivity = at;
        JzUnionSDK.onRestart(at);
    }
    /**
     * Pause, stop and destroy forward the activity but do not update mActivity, so it keeps the
     * last activity seen by init, onCreate, onStart, onResume or onRestart.
     */
    @Override
    public void onPause(Activity at) {
        // activity生命周期回调
        JzUnionSDK.onPause(at);
    }
    @Override
    public void onStop(Activity at) {
        // activity生命周期回调
        JzUnionSDK.onStop(at);
    }
    @Override
    public void onDestroy(Activity at) {
        // activity生命周期回调
        JzUnionSDK.onDestroy(at);
    }
    /**
     * Forwards the stored activity because this hook receives no Activity.
     */
    @Override
    public void onNewIntent(Intent data) {
        // activity生命周期回调
        JzUnionSDK.onNewIntent(mActivity, data);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped until init or a lifecycle hook has stored an activity.
        if (mActivity != null) {
            // activity生命周期回调
            JzUnionSDK.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mActivity != null) {
            JzUnionSDK.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        }
    }
}
