/*
 * Phone-number registration dialog. The user enters a phone number, asks for a verification code,
 * may enter a password, and registers with the code. The get-code button checks the number with
 * checkPhoneInput and then calls the protected hook sendReqVerificationCode. The register button
 * runs checkRegisteredInfo and then the protected hook sendRegAction. A 60-second CountDownTimer
 * together with updateCodeState locks the get-code button and shows the seconds left;
 * notifyDataChanged and dismiss unlock it.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.StringUtils;
import com.fenmevel.core.utils.ToastUtils;

public class YJRegisterByPhoneDialog extends YJBaseRegisterDialog {

    private static final String TAG = "YJRegisterByPhoneDialog";
    protected EditText etPhone;
    protected EditText etPassword;
    protected EditText etCode;
    protected Button btnGetCode;
    protected Button btnRegister;
    protected View viewRegAccount;
    private boolean isRegistering = false;
    /**
     * Counts down 60 s in 1 s ticks and writes the whole seconds left into the button label, so
     * 45,300 ms remaining shows as 45. When it finishes, updateCodeState(true) re-enables the
     * button. Only updateCodeState(false) starts it.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            updateCodeState(true);
        }
    };

    public YJRegisterByPhoneDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("");
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText(loadString("yj_title_register_phone_text"));
        etPhone = contentView.findViewById(loadId("yj_et_register_phone"));
        etCode = contentView.findViewById(loadId("yj_et_register_code"));
        btnGetCode = contentView.findViewById(loadId("yj_btn_get_verify_code"));
        btnGetCode.setOnClickListener(this);

        etPassword = contentView.findViewById(loadId("yj_et_register_password"));

        btnRegister = contentView.findViewById(loadId("yj_btn_register_phone"));
        btnRegister.setOnClickListener(this);

        viewRegAccount = contentView.findViewById(loadId("yj_layout_account_register"));
        // The account-register link is optional in the layout. Clicking it only dismisses this
        // dialog, and the dismiss override also resets the code button.
        if (viewRegAccount != null) {
            viewRegAccount.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btnGetCode) {
            if (checkPhoneInput()) {
                // Focus moves to the code field once the number passes the check, and the request
                // is sent.
                etCode.requestFocus();
                sendReqVerificationCode(etPhone.getText().toString());
            }
        } else if (view == btnRegister) {
            if (checkRegisteredInfo()) {
                etPhone.clearFocus();
                if (etPassword != null) {
                    etPassword.clearFocus();
                }
                etCode.clearFocus();
                // The second argument is the verification code, not the password; the password, if
                // its field exists, is only length-checked here and is passed on in
                // notifyDataChanged.
                toRegister(etPhone.getText().toString().trim(),
                        etCode.getText().toString().trim());
            }
        } else if (view == viewRegAccount) {
                dismiss();
        }
    }

    protected void sendReqVerificationCode(String phone) {
    }

    /**
     * An empty trimmed number gets one toast and a number rejected by StringUtils.isChinaPhone
     * gets a format toast; these are the only two checks.
     */
    protected boolean checkPhoneInput() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "请填写手机号码");
            return false;
        } else {
            if (!StringUtils.isChinaPhone(phone)) {
                ToastUtils.toastShow(getContext(), "手机号码格式错误");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in this order: phone, non-empty code, password length 6–18 when the password
     * field exists, then the base check. The code itself is checked only for emptiness.
     */
    @Override
    protected boolean checkRegisteredInfo() {
        if (!checkPhoneInput()) {
            return false;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            ToastUtils.toastShow(getContext(), "验证码不能为空");
            return false;
        }
        if (etPassword != null) {
            if (etPassword.getText().length() < 6
                    || etPassword.getText().length() > 18) {
                ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
                return false;
            }
        }
        return super.checkRegisteredInfo();
    }

    private void toRegister(String phone, String code) {
        sendRegAction(phone, code);
    }

    protected void sendRegAction(String phone, String code) {
    }

    /**
     * Every dismissal also clears the registering flag, re-enables the code button and cancels the
     * countdown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        exitRegister();
    }

    private void exitRegister() {
        isRegistering = false;
        updateCodeState(true);
    }

    /**
     * Passing true enables the button, restores its label and cancels the timer. Passing false
     * disables the button and starts the timer, whose onFinish calls this method again with true
     * after 60 s.
     */
    protected final void updateCodeState(boolean enable) {
        btnGetCode.setEnabled(enable);
        if (enable) {
            btnGetCode.setText(loadString("yj_get_verification_code_text"));
            if (timer != null) {
                timer.cancel();
            }
        } else {
            if (timer != null) {
                timer.start();
            }
        }
    }

    @Override
    public void notifyDataChanged(int action, Object result) {
        // The base class is notified first, whatever the action.
        super.notifyDataChanged(action, result);
        switch (action) {
            case ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE:
                BaseBean response = (BaseBean) result;
                // A null response or any code other than 200 unlocks the button at once so the
                // user can ask again; success only shows a "code sent" toast and leaves the
                // countdown running.
                if (response == null || response.getCode() != 200) {
                    updateCodeState(true);
                } else {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                }
                break;
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE:
                // The dialog is reset before onRegisterSuccess receives the trimmed phone and
                // password, or an empty string when there is no password field.
                exitRegister();
                onRegisterSuccess(result, etPhone.getText().toString().trim(),
                        etPassword != null ? etPassword.getText().toString().trim() : "");
                break;
        }
    }
}
