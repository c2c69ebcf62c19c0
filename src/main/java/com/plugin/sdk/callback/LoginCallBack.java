/*
 * Listener for login data, real-name verification, login cancel, account switch and logout
 * results; every method defaults to doing nothing.
 */
package com.plugin.sdk.callback;

public interface LoginCallBack {
    /**
     * 登录成功后回调渠道id、渠道名以及sdk登录返回的data
     */
     default void loginData(String channelId, String name, String loginData){

     }
    /**
     * This overload takes the channel name first plus a LoginDataCallBack and does not delegate to
     * the three-string form, so each overload must be overridden on its own.
     */
    default void loginData(String channelName,String channelId,String deviceName, LoginDataCallBack loginDataCallBack){

    }

    /**
     * 实名信息回调
     */
    default void verificationData(int code,String data){

    }
    /**
     * 取消登录
     */
    default void cancelLogin(){

    }
    /**
     * 切换账号
     */
    default void switchAccount(){

    }

    /**
     * 退出账号结果
     */
    default void onLogoutResult(int code){

    }



}
