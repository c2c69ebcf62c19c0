/*
 * Sends the account calls: registration, the uid/token, password, phone-code, WeChat and TapTap
 * logins, real-name verification, account cancellation and game-event reporting. Every method
 * except submitData encrypts its fields through getEncryptionMap and posts them to the sdk domain
 * taken from YLManager's packageDetailBean. Each of these parses a BaseBean only on HTTP 200 and
 * returns null otherwise, without checking the bean's own code. submitData instead sends plain
 * fields as a GET to the report domain and ignores the body. Methods that read the current uid or
 * token from YLManager's user bean need a logged-in user first.
 */
package com.fenmevel.core.service;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.network.HttpCallResult;
import com.fenmevel.core.network.HttpUtility;
import com.fenmevel.core.network.YJHttpUtils;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关
 */
public class LoginService extends BaseService {
    /**
     * 注册
     */
    public BaseBean<UserBean> accountRegist(String username, String password) {
        Map<String,Object> map=new HashMap<>();

        map.put("username", username);
        map.put("password", password);
        map=getEncryptionMap(map);

        // No token is passed here, unlike autoLogin, which sends one.
        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+ACCOUNT_REGISTER,
                YJHttpUtils.toUrlEncodedFormParams(map));

        if (result.state == SUCCESS) {
            LogUtil.d("result:" + result.result);
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
            // Returned even when the bean's own code is not 200, so callers must check that code,
            // for example through resultOf.
            return baseBean;
        }
        return null;
    }

    /**
     * uid登录
     */
    public BaseBean<UserBean> autoLogin(String token, String uid) {

        Map<String,Object>map=new HashMap<>();
        // Only uid goes into the encrypted body; the stored token travels as the separate third
        // argument.
        map.put("uid", uid);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+USER_LOGIN,
                YJHttpUtils.toUrlEncodedFormParams(map),token);

        if (result.state == SUCCESS) {
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
            return baseBean;
        }
        return null;
    }

    /**
     * 账号登录
     */
    public BaseBean<UserBean> accountLogin(String username, String password) {
        Map<String,Object>map=new HashMap<>();

        // Uses the same USER_LOGIN path as autoLogin and phoneLogin; the fields sent here are
        // username and password.
        map.put("username", username);
        map.put("password", password);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+USER_LOGIN,
                YJHttpUtils.toUrlEncodedFormParams(map));

        if (result.state == SUCCESS) {
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
            return baseBean;
        }
        return null;
    }

    /**
     * 手机登录
     */
    public BaseBean<UserBean> phoneLogin(String mobile, String verify) {
        Map<String,Object>map=new HashMap<>();

        // The phone number is sent under the username key, with type "mobile" added to set this
        // apart from a password login on the same endpoint.
        map.put("username", mobile);
        map.put("verify", verify);
        map.put("type", "mobile");
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+USER_LOGIN,
                YJHttpUtils.toUrlEncodedFormParams(map));

        if (result.state == SUCCESS) {
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
            return baseBean;
        }
        return null;
    }

    /**
     * 实名认证
     */
    public BaseBean realName(String name, String idCard, String userID, String token) {

        Map<String,Object>map=new HashMap<>();

        map.put("realname", name);
        map.put("idcard", idCard);
        map.put("uid", userID);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+REAL_NAME,
                YJHttpUtils.toUrlEncodedFormParams(map),token);

        if (result.state == SUCCESS) {
            // Parsed as a raw BaseBean.class, so the result field has no declared type.
            BaseBean baseBean = Utils.fromJson(result.result, BaseBean.class);
            return baseBean;
        }
        return null;
    }

    /**
     * 上报数据
     */
    public void submitData(YLUserExtraData gameCoreData) {
        Map<String, Object> map = new HashMap<>();
        // Any data type other than 2, 3 or 4 adds no "act" key, but the report is still sent.
        switch (gameCoreData.getDataType()) {
            case 2:
                map.put("act", "createRole");
                break;
            case 3:
                map.put("act", "enterGame");
                break;
            case 4:
                map.put("act", "roleUp");
                break;
        }
        map.put("appv", SDKConfig.APPV);
        // Dereferences the current user bean, so a user must be logged in before reporting.
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("roleid", gameCoreData.getRoleID());
        map.put("rolename", gameCoreData.getRoleName());
        map.put("rolelevel", gameCoreData.getRoleLevel());
        map.put("sid", gameCoreData.getServerID());
        map.put("servername", gameCoreData.getServerName());
        // Base fields are added last, so on a name clash they win, which is the reverse of
        // getEncryptionMap. Nothing here is encrypted.
        map.putAll(getBaseParams());

        // Sent as GET with an empty token; a non-200 result is only missing its log line, and no
        // error reaches the caller.
        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getReport()+REPORTED_DATA,
                YJHttpUtils.toUrlEncodedFormParams(map),"",HttpUtility.HttpMethod.GET);

        if (result.state == SUCCESS) {
            LogUtil.d("submitData success:" + gameCoreData.getDataType());
        }
    }

    /**
     * 取消账号--注销账号
     */
    public BaseBean cancelAccount() {
        Map<String, Object> map = new HashMap<>();
        // Both the uid and the token come from the current user bean.
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map = getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+USERS_CANCEL,
                YJHttpUtils.toUrlEncodedFormParams(map),YLManager.getInstance().getUserBean().getToken());

        if (result.state == SUCCESS) {
            BaseBean baseBean = Utils.fromJson(result.result, BaseBean.class);
            return baseBean;
        }
        return null;
    }

    /**
     * 微信登录
     */
    public BaseBean wxLogin(String code) {
        Map<String,Object>map=new HashMap<>();

        map.put("code", code);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+WX_LOGIN,
                YJHttpUtils.toUrlEncodedFormParams(map));

        if (result.state == SUCCESS) {
            // Parsed as BaseBean<UserBean> even though the method returns a raw BaseBean, so
            // callers must cast the result to reach the UserBean.
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<UserBean>>() {
            }.getType());
            return baseBean;
        }

        return null;
    }

    /**
     * TapTap登录
     */
    public BaseBean taptapLogin(String kid, String macKey) {

        Map<String,Object>map=new HashMap<>();

        map.put("kid", kid);
        map.put("mac_key", macKey);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getSdk()+TAPTAP_LOGIN,
                YJHttpUtils.toUrlEncodedFormParams(map));

        if (result.state == SUCCESS) {
            // Parsed the same way as wxLogin: a typed bean behind a raw return type.
            BaseBean<UserBean> baseBean = Utils.fromJson(result.result,
                    new TypeToken<BaseBean<UserBean>>() {
                    }.getType());
            return baseBean;
        }

        return null;
    }

}
