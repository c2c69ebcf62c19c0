/*
 * Starts each login-related request through SDKConnectorImpl and adapts the response for the
 * current screen. Most methods pass a LoginCallback subclass, so the shared post-login chain runs
 * first and the screen is then told through mActionContainer with an action code. realName uses a
 * plain DefaultCallback instead. setActionContainer must be called before a success arrives,
 * because the callbacks use the container without a null check.
 */
package com.fenmevel.core.present;

import android.app.Activity;
import android.content.Context;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.dialog.YJLoginDialog;
import com.fenmevel.core.impl.SDKLoginCredentialsImpl;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.network.callback.DefaultCallback;
import com.fenmevel.core.network.callback.LoginCallback;
import com.fenmevel.core.utils.StringUtils;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.YLSharePreferences;

public class LoginPresent {

    private IActionContainer mActionContainer;
    private Context mContext;

    public LoginPresent(Context context) {
        this.mContext = context;
    }

    public void setActionContainer(IActionContainer actionContainer) {
        this.mActionContainer = actionContainer;
    }

    public void register(final String username, final String password) {
        // Throws ClassCastException unless the presenter was built with an Activity. The same
        // holds for accountLogin, phoneLogin and realName.
        YLManager.getInstance().showProgress((Activity) mContext);
        SDKConnectorImpl.getInstance().registerByAccount(mContext, username, password, new LoginCallback<BaseBean<UserBean>>() {

            @Override
            protected void onSuccess(BaseBean data) {
                super.onSuccess(data);
                if (data != null) {
                    UserBean userBean = (UserBean) data.getResult();
                    // Runs after LoginCallback's chain with action code 0. A success with a null
                    // result still reaches here, passing a null userBean.
                    mActionContainer.notifyDataChanged(0,
                            userBean);
                    // Credentials are saved only on success, so a failed attempt never replaces
                    // the current account.
                    SDKLoginCredentialsImpl.getInstance(mContext).setCurrentAccount(
                            username, password);
                }
            }
        });
    }

    public void autoLogin(String token, String uid, final YLAPI.SDKCallBack sdkCallBack) {
        // No progress is shown for auto-login, though LoginCallback.onResult still calls
        // dismissProgress.
        SDKConnectorImpl.getInstance().autoLogin(mContext, token, uid, new LoginCallback<BaseBean<UserBean>>() {

            @Override
            public void onSuccess(BaseBean data) {
                super.onSuccess(data);
            }

            /*
              当token或者uid验证失败，则弹出输账号登录界面
             */
            @Override
            protected void onFailed(BaseBean data) {
                // super first shows the error toast or anti-addiction dialog and reports
                // callBackFail. If an account is stored, the login dialog then reopens, prefilled
                // and without a close button.
                super.onFailed(data);
                AccountInfo accountInfo = YLSharePreferences.getAccount(YLManager.getInstance().getActivity());
                if (accountInfo != null) {
                    YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(YLManager.getInstance().getActivity());
                    yjLoginDialog.setShowCloseButton(false);
                    yjLoginDialog.setAccountText(accountInfo.getName());
                    yjLoginDialog.setPasswordText(accountInfo.getPassword());
                    yjLoginDialog.show();
                }
            }
        });
    }

    public void accountLogin(final String username, final String password) {
        YLManager.getInstance().showProgress((Activity) mContext);
         SDKConnectorImpl.getInstance().login(mContext, username, password, new LoginCallback<BaseBean<UserBean>>() {

            @Override
            protected void onSuccess(BaseBean data) {
                super.onSuccess(data);
                if (data != null) {
                    UserBean userBean = (UserBean) data.getResult();
                    mActionContainer.notifyDataChanged(0,
                            userBean);
                    SDKLoginCredentialsImpl.getInstance(mContext).setCurrentAccount(
                            username, password);
                }
            }
        });
    }

    public void phoneLogin(String username, String verify) {
        YLManager.getInstance().showProgress((Activity) mContext);
        // Phone login can also register, so the register-by-phone action code is used, and no
        // credentials are stored.
        SDKConnectorImpl.getInstance().loginAndRegWithPhone(username, verify, new LoginCallback<BaseBean<UserBean>>() {

            @Override
            protected void onSuccess(BaseBean data) {
                super.onSuccess(data);
                if (data != null) {
                    UserBean userBean = (UserBean) data.getResult();
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER,
                            userBean);
                }
            }
        });
    }

    public void wxLogin(String code) {
        SDKConnectorImpl.getInstance().wxLogin(code, new LoginCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean data) {
                // super is not called, so none of LoginCallback's success chain runs here (notice,
                // channel reporting, callBackSuccess). The whole bean goes to the container.
                if (data != null) {
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_REQUEST_REGISTER_BY_WECHAT_CODE,
                            data);
                }
            }
        });
    }

    public void taptapLogin(String kid, String mackey) {
        SDKConnectorImpl.getInstance().taptapLogin(kid, mackey, new LoginCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean data) {
                // Unlike wxLogin, the shared chain runs first, and only for non-null data.
                if (data != null) {
                    super.onSuccess(data);
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_REQUEST_REGISTER_BY_TAPTAP_CODE,
                            data);
                }
            }
        });
    }

    /**
     * 个人实名认证请求
     */
    public void realName(final String realName, final String idcard, final UserBean userBean) {
        YLManager.getInstance().showProgress((Activity) mContext);
        // A plain DefaultCallback, so none of the login chain runs. Codes 13000 and 13001 still
        // open the anti-addiction dialog through onFailed.
        SDKConnectorImpl.getInstance().realNameVerify(realName, idcard, userBean.getUid(), userBean.getToken(), new DefaultCallback<BaseBean<?>>() {
            @Override
            protected void onSuccess(BaseBean<?> data) {
                super.onSuccess(data);
                if (data.getCode() == 12000) {
                    ToastUtils.toastShow(mContext, data.getMsg());
                    return;
                }
                // On success the caller's userBean is updated in place with the masked name and ID
                // number and isauth set to 1. The game is then told through callBackSuccess.
                UserBean.Auth auth = new UserBean.Auth();
                auth.setRealname(StringUtils.maskName(realName));
                auth.setCard(StringUtils.maskIdCard(idcard));
                userBean.setAuth(auth);
                userBean.setIsauth(1);

                YLManager.getInstance().callBackSuccess(userBean);
                mActionContainer.notifyDataChanged(0, data);

            }

            @Override
            protected void onFailed(BaseBean<?> data) {
                // super shows the failure toast or dialog. Success and failure both notify the
                // container with action code 0 and the raw bean.
                super.onFailed(data);
                YLManager.getInstance().callBackFail(data);
                mActionContainer.notifyDataChanged(0, data);
            }

            @Override
            public void onResult(String flag, BaseBean<?> data) {
                // Closes the progress for every outcome, including a null response.
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    public void submitData(YLUserExtraData userExtraData) {
        // Fire-and-forget: no callback is passed.
        SDKConnectorImpl.getInstance().submitData(userExtraData);
    }
}
