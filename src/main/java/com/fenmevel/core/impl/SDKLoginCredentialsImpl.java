/*
 * Keeps the logged-in user's credentials for the process and mirrors them to shared preferences.
 * Each successful login goes through setCurrentAccount, which saves the last account and then adds
 * it to a list of recent accounts capped at five. A name that is already in the list only has its
 * password updated. When the list is full, the oldest entry is dropped to make room. The session
 * token is held only in memory.
 */
package com.fenmevel.core.impl;

import android.content.Context;
import android.text.TextUtils;

import com.fenmevel.core.YLToken;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.utils.YLSharePreferences;

import java.util.List;

/**
 * 登陆凭据实现类
 */
public class SDKLoginCredentialsImpl {

    public static SDKLoginCredentialsImpl instance;
    private YLToken token;
    private Context context;
    private AccountInfo loginAccount; // 最后登陆的账号

    /**
     * Caps how many distinct account names saveAccountOnLocal keeps.
     */
    private final int maxLocalAccountCount = 5; //保存本地的账号最大数量
    private List<AccountInfo> accountInfoList; //登陆帐号列表

    /**
     * Creates the single instance lazily under the class lock; only the context passed on the
     * first call is kept, and later calls ignore their argument.
     */
    public static SDKLoginCredentialsImpl getInstance(Context context) {
        synchronized (SDKLoginCredentialsImpl.class) {
            if (instance == null) {
                instance = new SDKLoginCredentialsImpl(context);
            }
        }
        return instance;
    }

    private SDKLoginCredentialsImpl(Context context) {
        this.context = context;
        // Both the last account and the account list are read from preferences once, here; after
        // that the in-memory copies are changed and written back.
        loginAccount = YLSharePreferences.getAccount(context);
        accountInfoList = YLSharePreferences.initLocalAccount(context);
    }

    /**
     * 登陆账号存放到列表
     */
    private void saveAccountOnLocal(String name, String pwd) {
        // Empty names or passwords are never stored in the list.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) return;
        for (int i = 0; i < accountInfoList.size(); i++) {
            AccountInfo accountInfo = accountInfoList.get(i);
            // A name already in the list keeps its position and only has its password replaced, so
            // no duplicate entries appear.
            if (accountInfo != null && name.equals(accountInfo.getName())) {
                accountInfo.setPassword(pwd);
                accountInfoList.set(i, accountInfo);
                YLSharePreferences.storageAll(context, accountInfoList);
                return;
            }
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setName(name);
        accountInfo.setPassword(pwd);

        // At the cap, every entry shifts one place toward the front, dropping index 0, and the new
        // account goes last: for example, [a,b,c,d,e] plus f gives [b,c,d,e,f].
        if (accountInfoList.size() >= maxLocalAccountCount) {
            for (int i = 1; i < accountInfoList.size(); i++) {
                accountInfoList.set(i - 1, accountInfoList.get(i));
            }
            accountInfoList.set(accountInfoList.size() - 1, accountInfo);
        } else {
            accountInfoList.add(accountInfo);
        }
        YLSharePreferences.storageAll(context, accountInfoList);
    }

    //查询是否有本地账号存在
    public boolean isHaveLocalAccount() {
        return accountInfoList != null && !accountInfoList.isEmpty();
    }

    /**
     * 获取登陆成功的账号
     */
    public List<AccountInfo> getLocalAccountList() {
        // Returns the same list object this class modifies and persists, so later logins show up
        // in it.
        return accountInfoList;
    }

    /**
     * 获取token
     */
    public YLToken getToken() {
        return token;
    }

    public void setToken(YLToken token) {
        this.token = token;
    }

    /**
     * 设置登陆成功的账号密码
     */
    public void setCurrentAccount(String name, String pwd) {
        if (loginAccount == null) {
            loginAccount = new AccountInfo();
        }
        loginAccount.setName(name);
        loginAccount.setPassword(pwd);
        // Persists the last account first, then records it in the recent list.
        YLSharePreferences.saveAccount(context, loginAccount);
        saveAccountOnLocal(name, pwd);
    }

    /**
     * 获取最后登陆的账号
     */
    public AccountInfo getLastAccount() {
        return loginAccount;
    }

}
