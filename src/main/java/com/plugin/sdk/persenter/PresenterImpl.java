/*
 * Routes requests for data logs, the privacy URL, account changes, logins and channel payments to
 * model objects, passing itself to every model call so results come back through this presenter.
 * Each model field is created on the first request of its kind and then reused, and every one is a
 * ModelImpl that differs only in its constructor argument. Except for loadReport, each method
 * first stores the caller's view in an inherited view field, so that field always holds the view
 * from the most recent request of that kind.
 */
package com.plugin.sdk.persenter;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.plugin.sdk.base.BaseModel;
import com.plugin.sdk.base.BasePresenterImpl;
import com.plugin.sdk.model.AccountInformationModel;
import com.plugin.sdk.model.DataLogModel;
import com.plugin.sdk.model.LoginModel;
import com.plugin.sdk.model.ModelImpl;
import com.plugin.sdk.model.PayModel;
import com.plugin.sdk.model.PrivacyUrlModel;
import com.plugin.sdk.view.AccountInformationView;
import com.plugin.sdk.view.LoginView;
import com.plugin.sdk.view.PayView;
import com.plugin.sdk.view.PrivacyUrlView;

import java.util.HashMap;

/**
 * 主导器
 */
public class PresenterImpl extends BasePresenterImpl implements DataLogPresenter, PrivacyUrlPresenter, AccountInformationPresenter
        , LoginPresenter, PayPresenter {

    /**
     * Null until the first request that needs it and never reset, so a model built once serves
     * every later request of its kind.
     */
    private DataLogModel dataLogModel;
    private PrivacyUrlModel privacyUrlModel;
    /**
     * Shared by loadChangePhone and loadAccountCancellation; whichever runs first builds it.
     */
    private AccountInformationModel accountInformationModel;
    /**
     * Shared by both login methods; whichever runs first builds it.
     */
    private LoginModel loginModel;
    private PayModel payModel;

    @Override
    public void loadReport(String sdkType, HashMap<String, String> data) {
        // Reports carry no view, so this is the only request that leaves every view field
        // untouched.
        if (null == dataLogModel) {
            dataLogModel = new ModelImpl(BaseModel.LOG_URL);
        }
        dataLogModel.loadReport(sdkType, data, this);
    }

    @Override
    public void loadPrivacyUrl(PrivacyUrlView privacyUrlView) {
        // Stored before the model call, so the view is already in place if the model answers
        // through this presenter during the call itself.
        this.privacyUrlView = privacyUrlView;
        if (null == privacyUrlModel) {
            privacyUrlModel = new ModelImpl(BaseModel.SDK_URL);
        }
        privacyUrlModel.loadPrivacyUrl(this);
    }

    @Override
    public void loadChangePhone(String phone, String code, String oldPhone, String action, AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (null == accountInformationModel) {
            accountInformationModel = new ModelImpl(1);
        }
        accountInformationModel.changePhone(phone, code, oldPhone, action, this);
    }

    @Override
    public void loadAccountCancellation(AccountInformationView accountInformationView) {
        this.accountInformationView = accountInformationView;
        if (null == accountInformationModel) {
            accountInformationModel = new ModelImpl(1);
        }
        accountInformationModel.accountCancellation(this);
    }

    @Override
    public void loadPhoneNumberOperatorLogin(String token, String carrier, LoginView loginView) {
        this.loginView = loginView;
        if (null == loginModel) {
            loginModel = new ModelImpl(1);
        }
        loginModel.loadPhoneNumberOperatorLogin(token, carrier, this);
    }

    @Override
    public void loadChannelLogin(String channelId, String channelName, String data, LoginView loginView) {
        this.loginView = loginView;
        if (null == loginModel) {
            loginModel = new ModelImpl(1);
        }
        loginModel.loadChannelLogin(channelId, channelName, data, this);
    }

    @Override
    public void loadChannelCreateOrder(YLPayParams ylPayParams, String channelId, PayView payView) {
        this.payView = payView;
        // Shared with loadChannelOrderNotify, so both payment steps reuse one PAY_URL model.
        if (null == payModel) {
            payModel = new ModelImpl(BaseModel.PAY_URL);
        }
        payModel.channelCreateOrder(ylPayParams, channelId, this);
    }

    @Override
    public void loadChannelOrderNotify(String channelId, String channelName, String data, PayBean payBean, PayView payView) {
        this.payView = payView;
        if (null == payModel) {
            payModel = new ModelImpl(BaseModel.PAY_URL);
        }
        payModel.channelOrderNotify(channelId, channelName, data, payBean, this);
    }
}
