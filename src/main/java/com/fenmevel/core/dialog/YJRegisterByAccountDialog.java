/*
 * Registration dialog for an account name and password. onCreateView binds the fields, clear icons
 * and navigation views, shows an extra login entry when the package settings enable it, and fills
 * the account and password fields with a random account fetched from the server. Typed characters
 * are limited to letters, digits and underscore. updateView stores a valid or invalid state for
 * each field, based on length and on whether the password and confirmation match. Register runs
 * checkRegisteredInfo, which reads those stored states, then passes the trimmed credentials to a
 * LoginPresent that has this dialog as its action container. One instance is cached per activity
 * and cleared after a result arrives.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.WXLoginUtil;

public class YJRegisterByAccountDialog extends YJBaseRegisterDialog {

    private static final String TAG = "YJRegisterByAccountDialog";

    /**
     * Cached dialog that getInstance reuses while it belongs to the same context;
     * notifyDataChanged sets it back to null so the next request builds a fresh dialog.
     */
    private static YJRegisterByAccountDialog instance;

    private EditText etAccount;
    private ImageView ivDeleteAccount;
    private EditText etPassword;
    private ImageView ivDeletePassword;
    private EditText etConfirm;
    private ImageView ivDeleteConfirm;
    private Button btnRegister;
    private View viewRegPhone;
    private View viewAccountLogin;
    private boolean isRegistering = false;


    public YJRegisterByAccountDialog(Context context) {
        super(context);
    }


    /**
     * Builds a new dialog when none is cached or the cached one was made for another context
     * (compared by reference), and does the check under the class lock so two callers cannot each
     * build one.
     */
    public static YJRegisterByAccountDialog getInstance(Context context) {
        synchronized (YJRegisterByAccountDialog.class) {
            if (null == instance || instance.getActivity() != context) {
                instance = new YJRegisterByAccountDialog(context);
            }
        }
        return instance;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_register");
    }

    @Override
    protected void onCreateView(View contentView) {
        LogUtil.i(TAG, "YJRegisterByAccountDialog onCreateView");
        setTitleText(loadString("yj_title_register_text"));

        etAccount = contentView.findViewById(loadId("gr_account_register_account_dialog"));
        etPassword = contentView.findViewById(loadId("gr_account_register_password_dialog"));
        etConfirm = contentView.findViewById(loadId("et_account_register_confirm_password"));
        ivDeleteAccount = contentView.findViewById(loadId("gr_register_del_account_dialog"));
        ivDeleteAccount.setOnClickListener(this);
        ivDeletePassword = contentView.findViewById(loadId("gr_register_del_password_dialog"));
        ivDeletePassword.setOnClickListener(this);
        ivDeleteConfirm = contentView.findViewById(loadId("iv_register_del_confirm_password"));
        // The confirm-password views are null-checked throughout the class, so the layout may
        // leave them out; the account and password views are used without such checks.
        if (ivDeleteConfirm != null) {
            ivDeleteConfirm.setOnClickListener(this);
        }

        // initEditText registers the fields through initInputMap, so it must run after the three
        // fields and their clear icons are looked up above.
        initEditText();

        btnRegister = contentView.findViewById(loadId("gr_account_register_log_dialog"));
        btnRegister.setOnClickListener(this);

        viewRegPhone = contentView.findViewById(loadId("yj_layout_phone_register"));
        viewRegPhone.setOnClickListener(this);

        viewAccountLogin = contentView.findViewById(loadId("yj_register_account_login"));
        viewAccountLogin.setOnClickListener(this);


        // A nonzero status on the package's wechat_app setting makes the tip text and the extra
        // login view visible; with status 0 both keep the visibility set in the layout.
        if (YLManager.getInstance().getPackageDetailBean().getWechat_app().getStatus() != 0) {
            contentView.findViewById(loadId("tv_login_tip")).setVisibility(View.VISIBLE);
            View wxlogin = contentView.findViewById(loadId("yj_wx_login"));
            wxlogin.setVisibility(View.VISIBLE);
            wxlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXLoginUtil.regToWx(getActivity(), YJRegisterByAccountDialog.this);
                }
            });
        }


        // The random account arrives later through the callback; a null result leaves the fields
        // as they are, while a non-null one replaces whatever text is already in them.
        SDKConnectorImpl.getInstance().getRandomAccount(getActivity(), new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (object != null) {
                    RandomAccountBean randomAccountBean = (RandomAccountBean) object;
                    etAccount.setText(randomAccountBean.getUsername());
                    etPassword.setText(randomAccountBean.getPassword());
                }
            }
        });

    }


    /**
     * When a field becomes empty its state is reset to true; the confirm field is then set true if
     * it is also empty, or else rechecked through updateView so a mismatch stays flagged.
     */
    @Override
    protected void onTextEmpty(EditText target) {
        if (target != null && TextUtils.isEmpty(target.getText())) {
            updateState(true, target);
            if (etConfirm != null) {
                if (TextUtils.isEmpty(etConfirm.getText())) {
                    updateState(true, etConfirm);
                } else {
                    updateView(etConfirm);
                }
            }
        }
    }

    /**
     * Example: a 5-character account is set false and a 12-character one true. A password or
     * confirmation outside 6–18 characters is set false. Otherwise the target is set true, and if
     * both password fields hold text, confirm is set false unless the two are equal, so "abc123"
     * against "abc124" flags it.
     */
    @Override
    protected void updateView(EditText target) {
        if (target == etAccount) {
            if (target.getText().length() < 6 || target.getText().length() > 20) {
                updateState(false, etAccount);
            } else {
                updateState(true, etAccount);
            }
        } else if ((target == etPassword || target == etConfirm)
                && target != null && (target.getText().length() < 6 || target.getText().length() > 18)) {

            updateState(false, target);
        } else {
            updateState(true, target);

            if (etConfirm != null && !TextUtils.isEmpty(etPassword.getText())
                    && !TextUtils.isEmpty(etConfirm.getText())) {
                if (!etPassword.getText().toString().equals(etConfirm.getText().toString())) {
                    updateState(false, etConfirm);
                } else {
                    updateState(true, etConfirm);
                }
            }
        }
    }

    @Override
    protected void initInputMap() {
        addEditText(etAccount, ivDeleteAccount);
        addEditText(etPassword, ivDeletePassword);
        if (etConfirm != null) {
            addEditText(etConfirm, ivDeleteConfirm);
        }
    }

    private void initEditText() {
        initInputMap();

        LoginFilter.UsernameFilterGeneric usernameFilter = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                // A typed character is kept only if it appears in this list of ASCII letters,
                // digits and underscore; the generic username filter drops every other character.
                String allowedStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                return allowedStr.indexOf(c) != -1;
            }
        };
        // setFilters replaces any filters the layout declared, such as a length limit, and all
        // three fields share the same filter instance.
        etAccount.setFilters(new InputFilter[]{usernameFilter});
        etPassword.setFilters(new InputFilter[]{usernameFilter});
        if (etConfirm != null) {
            etConfirm.setFilters(new InputFilter[]{usernameFilter});
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the branches below compare views by
        // reference.
        super.onClick(view);
        if (view == ivDeleteAccount) {
            etAccount.setText("");
            // Clearing a field by its icon also resets its stored state to true, so an empty field
            // is not left marked invalid.
            updateState(true, etAccount);
        } else if (view == ivDeletePassword) {
            etPassword.setText("");
            updateState(true, etPassword);
        } else if (view == ivDeleteConfirm) {
            etConfirm.setText("");
            updateState(true, etConfirm);
        } else if (view == btnRegister) {
            if (checkRegisteredInfo()) {
                etAccount.clearFocus();
                etPassword.clearFocus();
                if (etConfirm != null) {
                    etConfirm.clearFocus();
                }
                // Focus is cleared only after every check passes, and the presenter receives
                // trimmed text.
                toRegister(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
            }
        } else if (view == viewRegPhone) {
                // Switching to phone login closes this dialog and opens a new phone login dialog
                // with no close button.
                dismiss();
                YJLoginByPhoneDialog yjLoginByPhoneDialog = new YJLoginByPhoneDialog(getActivity());
                yjLoginByPhoneDialog.setShowCloseButton(false);
                yjLoginByPhoneDialog.show();
        } else if(view == viewAccountLogin){
            // An allow_acc_login value of 0 shows a "login closed" toast and keeps this dialog
            // open instead of switching.
            if (YLManager.getInstance().getPackageDetailBean().getAllow_acc_login() == 0) {
                ToastUtils.toastShow(getActivity(), "登录已关闭");
                return;
            }

            dismiss();
            YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(getActivity());
            yjLoginDialog.setShowCloseButton(false);
            yjLoginDialog.show();
        }
    }


    /**
     * Checks the account, then the password, then the confirmation, stopping at the first failure
     * with a toast. Each check reads the state stored earlier by updateView or updateState and
     * does not recompute lengths. The account message is formatted with the bounds 6 and 20. When
     * all checks pass, the base class makes the final decision.
     */
    @Override
    protected boolean checkRegisteredInfo() {
        if (TextUtils.isEmpty(etAccount.getText()) || !getEditState(etAccount)) {
            ToastUtils.toastShow(getContext(), String.format(getContext().getString(loadString("yj_account_must_be_text")),
                    6, 20));
            updateView(etAccount);
            return false;
        }

        if (TextUtils.isEmpty(etPassword.getText()) || !getEditState(etPassword)) {
            ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
            updateView(etPassword);
            return false;
        }

        if (etConfirm != null) {
            if (TextUtils.isEmpty(etConfirm.getText())) {
                ToastUtils.toastShow(getContext(), getEnterPasswordAgainTips());
                // An empty confirmation is marked invalid directly; a non-empty one fails only if
                // its stored state is false, which updateView sets on a length error or a
                // mismatch.
                updateState(false, etConfirm);
                return false;
            } else {
                if (!getEditState(etConfirm)) {
                    ToastUtils.toastShow(getContext(), getPasswordNotIdenticalTips());
                    updateState(false, etConfirm);
                    return false;
                }
            }
        }
        return super.checkRegisteredInfo();
    }

    /**
     * A new presenter is created for each attempt and given this dialog, so the reply comes back
     * through notifyDataChanged.
     */
    private void toRegister(String username, String password) {
        final LoginPresent loginPresent = new LoginPresent(getActivity());
        loginPresent.setActionContainer(this);
        loginPresent.register(username, password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isRegistering = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRegister();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitRegister() {

    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * The action code is not examined. The fields are read at call time, so they must still hold
     * the registered credentials. The base notification then runs, and the cached instance is
     * dropped.
     */
    @Override
    public void notifyDataChanged(int action, Object result) {
        onRegisterSuccess(result, etAccount.getText().toString(), etPassword.getText().toString());
        super.notifyDataChanged(action, result);
        instance = null;
    }

}
