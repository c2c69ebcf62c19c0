/*
 * Lets a logged-in user attach a phone number from a dialog that the back key and outside touches
 * cannot close. setupView wires the views, and onClick checks the input before handing a request
 * to a new presenter. Both server answers reach notifyDataChanged, which shares the timer and the
 * phone field with onClick. A code 200 answer to the code request locks the code button behind a
 * 60-second countdown. A successful bind writes the phone field into the user bean, resets the
 * button and closes the dialog; the back button reopens the user center instead.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.present.SystemPresent;
import com.fenmevel.core.present.UserCenterPresent;
import com.fenmevel.core.utils.StringUtils;
import com.fenmevel.core.utils.ToastUtils;

/**
 * Binds a phone number to the logged-in account. A code is requested, then phone and code are
 * submitted; both answers come back through notifyDataChanged.
 */
public class YJBindPhoneDialog extends YJBaseDialog implements View.OnClickListener {
    private View btnBack;
    private EditText et_phone, et_code;
    private TextView btnCode;
    private Button btn_bind_phone;
    private String phone;

    public YJBindPhoneDialog(Context context) {
        super(context);
        // Because the dialog is not cancelable, only the back button or a successful bind closes
        // it.
        setCancelable(false);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_view_bindphone");
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_personal_center_bindphone"));
        TextView tv_account = contentView.findViewById(loadId("gr_bindphone_tv_account_dialog"));
        btnCode = contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        et_phone = contentView.findViewById(loadId("gr_bind_phone_dialog"));
        et_code = contentView.findViewById(loadId("gr_code_bindphone_dialog"));
        btn_bind_phone = contentView.findViewById(loadId("gr_btn_bind_phone_dialog"));
        btnBack = contentView.findViewById(getLeftButtonId());

        // The user bean is read through a chained call with no null check, so YLManager must
        // already hold a user bean when the view is set up.
        tv_account.setText(YLManager.getInstance().getUserBean().getUsername());

        // getLeftButtonId comes from the base class and the layout may not contain that view, so
        // the listener is attached only when the lookup finds it.
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        btnCode.setOnClickListener(this);
        btn_bind_phone.setOnClickListener(this);

        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    /**
     * Emptiness is checked before format, so a blank field gets the "empty" toast rather than the
     * format one. The first failed check shows its toast and returns false, and callers then stop.
     */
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

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            // The user center is reopened before the countdown is stopped and the dialog closed,
            // so the user lands back where the dialog was opened from.
            YLManager.getInstance().openUsercenter();
            timer.cancel();
            dismiss();
            return;
        }

        if (v == btnCode) {
            // This local hides the phone field, so requesting a code never changes the number that
            // a later bind success writes into the user bean.
            String phone = et_phone.getText().toString().trim();
            if (!checkPhone(phone)) {
                return;
            }

            SystemPresent systemPresent = new SystemPresent(getActivity());
            systemPresent.setActionContainer(this);
            // The answer comes back through notifyDataChanged. The countdown starts only after the
            // server answers with code 200.
            systemPresent.getVerification(ActionCode.ACTION_VERIFY_BIND_PHONE_VERIFICATION_CODE, DriveEnum.MOBILE, VerifyEnum.BIND_PHONe, phone);
            return;
        }
        if (v == btn_bind_phone) {
            // Kept in a field rather than a local so the bind success branch can copy the bound
            // number into the user bean.
            phone = et_phone.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            if (!checkPhone(phone)) {
                return;
            }
            // The code is only checked for being present; any length or format rule is left to the
            // server.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            UserCenterPresent userCenterPresent = new UserCenterPresent(getActivity());
            userCenterPresent.setActionContainer(this);
            userCenterPresent.bindPhone(phone, code);
        }
    }

    /**
     * The countdown runs 60000 ms and ticks every 1000 ms. onTick shows whole seconds through
     * integer division, so 42500 ms left shows 42. onFinish re-enables the button and restores its
     * label.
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
        // Cancelling on dismiss stops onTick from writing to the button after the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        super.notifyDataChanged(action, data);
        // data must be a BaseBean or null, because any other type makes this cast throw.
        BaseBean baseBean = (BaseBean) data;
        switch (action) {
            //获取手机验证码
            case ActionCode.ACTION_VERIFY_BIND_PHONE_VERIFICATION_CODE:
                if (baseBean != null) {
                    // Only code 200 locks the button and starts the countdown; any other code, or
                    // a null bean, leaves the button usable so the user can ask again.
                    if (baseBean.getCode() == 200) {
                        btnCode.setEnabled(false);
                        timer.start();
                    }
                }
                break;
            //绑定手机
            case ActionCode.ACTION_REQUEST_BIND_PHONE:
                // On success the number comes from the field set by the last bind click. A failure
                // with a bean shows the server's message, and a null bean shows a generic failure
                // toast.
                if (baseBean != null && baseBean.getCode() == 200) {
                    if (!TextUtils.isEmpty(phone)) {
                        YLManager.getInstance().getUserBean().setMobile(phone);
                    }
                    timer.cancel();
                    btnCode.setEnabled(true);
                    btnCode.setText(loadString("yj_get_verification_code_text"));
                    Toast.makeText(this.mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else if (baseBean != null) {
                    Toast.makeText(this.mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.mContext, "绑定失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
