/*
 * Resets a forgotten password in a dialog whose back button closes it and reopens the login
 * dialog. onClick checks the phone number, and for the confirm button the password and code too,
 * before calling a new SystemPresent. notifyDataChanged handles both answers using the shared
 * 60-second timer. A code 200 answer to the code request locks the code button until the countdown
 * ends. A successful reset resets that button, closes this dialog through closeWithParent and
 * shows the login dialog.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.present.SystemPresent;
import com.fenmevel.core.utils.StringUtils;
import com.fenmevel.core.utils.ToastUtils;

/**
 * Resets a password by phone. A code is requested, then phone, new password and code are
 * submitted; both answers come back through notifyDataChanged.
 */
public class YJFindPasswordDialog extends YJBaseDialog implements View.OnClickListener {
    private View btnBack, viewCustomer;
    private Button btnConfirm;
    private EditText etPhone, etCode, etPassword;
    private TextView btnCode;

    public YJFindPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_view_findpwd");
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_find_pwd_text"));
        etPhone = contentView.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        etCode = contentView.findViewById(loadId("gr_code_forgetpwd_dialog"));
        etPassword = contentView.findViewById(loadId("gr_forgetpwd_password_dialog"));
        btnBack = contentView.findViewById(getLeftButtonId());
        btnCode = contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        btnConfirm = contentView.findViewById(loadId("gr_account_forgetpwd_log_dialog"));

        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        btnCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View v) {
        if (v == viewCustomer) {
            showCustomerDialog();
            return;
        }
        if (v == btnBack) {
            dismiss();
            // getInstance hands back the login dialog for this Activity, and it is shown after
            // this dialog has been dismissed.
            YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(getActivity());
            yjLoginDialog.show();
            return;
        }
        if (v == btnCode) {
            String phone = etPhone.getText().toString().trim();
            if (!checkPhone(phone)) {
                return;
            }

            SystemPresent systemPresent = new SystemPresent(getActivity());
            // The answer arrives in notifyDataChanged under
            // ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE.
            systemPresent.setActionContainer(this);
            // The answer comes back through notifyDataChanged. Only code 200 starts the countdown.
            systemPresent.getVerification(ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE, DriveEnum.MOBILE, VerifyEnum.FORGET_PASSWOR, phone);
            return;
        }
        if (v == btnConfirm) {
            String phone = etPhone.getText().toString().trim();
            String pwd = etPassword.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // The || stops at the first failed check, so only one toast appears; the password is
            // checked only when the phone number passes.
            if (!checkPhone(phone) || !checkPassword(pwd)) {
                return;
            }

            // The code is only checked for being present; whether it is correct is decided by the
            // server.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            SystemPresent systemPresent = new SystemPresent(getActivity());
            systemPresent.setActionContainer(this);
            systemPresent.findPasswordByVerify(phone, pwd, code);
        }
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }

    /**
     * Length is measured after the caller's trim, and 6 to 18 characters are accepted: a
     * 5-character password fails and an 18-character one passes.
     */
    private boolean checkPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toastShow(getContext(), "密码不能为空");
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtils.toastShow(getContext(), "密码格式错误");
            return false;
        }
        return true;
    }

    /**
     * The countdown runs 60000 ms and ticks every 1000 ms, showing whole seconds left, so 42500 ms
     * shows 42. onFinish re-enables the button and restores its label.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setText(loadString("yj_get_verification_code_text"));
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling on dismiss keeps the timer from updating the button after the dialog has
        // closed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        // Both answers are handled here without calling the superclass version, and data must be a
        // BaseBean or null for the cast to succeed.
        BaseBean baseBean = (BaseBean) data;
        switch (action) {
            //获取找回密码验证码
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE:
                if (baseBean != null) {
                    // Only code 200 locks the button and starts the countdown; any other answer
                    // leaves it enabled.
                    if (baseBean.getCode() == 200) {
                        btnCode.setEnabled(false);
                        timer.start();
                    }
                }
                break;
            //找回密码
            case ActionCode.ACTION_FIND_PASSWORD:
                if (baseBean != null) {
                    // Only code 200 does anything here; other codes and a null bean leave the
                    // dialog open with no message.
                    if (baseBean.getCode() == 200) {
                        // The countdown and button are reset before the dialog closes, so the
                        // timer stops updating the button once the login dialog takes over.
                        timer.cancel();
                        btnCode.setEnabled(true);
                        btnCode.setText(loadString("yj_get_verification_code_text"));
                        closeWithParent();
                        YJLoginDialog.getInstance(getActivity()).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
