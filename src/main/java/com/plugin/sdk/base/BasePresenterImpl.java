/*
 * Receives results from the model listeners it implements and passes each success to the matching
 * view: privacy URL to privacyUrlView, phone change and account cancellation to
 * accountInformationView, operator and channel login to loginView, order creation and notification
 * to payView. The view fields are meant to be set by subclasses, and each must be assigned before
 * its callbacks arrive, because the methods use them directly.
 */
package com.plugin.sdk.base;

import android.content.Context;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;
import com.plugin.sdk.model.OnAccountInformationDetailListener;
import com.plugin.sdk.model.OnDataLogDetailListener;
import com.plugin.sdk.model.OnLoginDetailListener;
import com.plugin.sdk.model.OnPayDetailListener;
import com.plugin.sdk.model.OnPrivacyUrlDetailListener;
import com.plugin.sdk.view.AccountInformationView;
import com.plugin.sdk.view.LoginView;
import com.plugin.sdk.view.PayView;
import com.plugin.sdk.view.PrivacyUrlView;

public class BasePresenterImpl implements OnDataLogDetailListener,
        OnPrivacyUrlDetailListener, OnAccountInformationDetailListener,
        OnLoginDetailListener, OnPayDetailListener {

    protected Context context;
    protected PrivacyUrlView privacyUrlView;
    protected AccountInformationView accountInformationView;
    protected LoginView loginView;
    protected PayView payView;

    @Override
    public void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean) {
        privacyUrlView.addPrivacyUrl(packageDetailBean);
    }

    @Override
    public void onSuccessChangePhone(UserBean userBean) {
        accountInformationView.addChangePhone(userBean);
    }

    @Override
    public void onSuccessAccountCancellation() {
        accountInformationView.addAccountCancellation();
    }

    @Override
    public void onSuccessPhoneNumberOperatorLogin(UserBean userBean) {
        loginView.addTokenLogin(userBean);
    }

    @Override
    public void onSuccessChannelLogin(UserBean userBean) {
        loginView.addChannelLogin(userBean);
    }

    @Override
    public void onSuccessChannelCreateOrder(PayBean payBean) {
        payView.addChannelCreateOrder(payBean);
    }

    @Override
    public void onSuccessChannelOrderNotify(PayBean payBean) {
        payView.addChannelOrderNotify(payBean);
    }

    /**
     * Type 2007 also goes to loginView and type 3006 to accountInformationView; every other type
     * only shows the toast. The toast is shown for every failure and uses the context from Utils,
     * not the context field.
     */
    @Override
    public void onFailure(int type, int code, String msg) {
        switch (type) {
            case 2007:
                loginView.onFailure(msg);
                break;
            case 3006:
                accountInformationView.onFailure(msg);
                break;
        }
        ToastUtils.toastShow(Utils.getContext(), msg);
    }
}
