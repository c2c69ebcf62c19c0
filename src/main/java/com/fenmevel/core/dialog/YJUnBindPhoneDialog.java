/*
 * Runs the two-step removal of the mobile number from the signed-in account. The user enters the
 * phone number and requests a verification code, then submits the phone number and the code.
 * onClick checks the input and sends each request through SystemPresent or UserCenterPresent, with
 * this dialog as the action container. Results come back through notifyDataChanged, which picks
 * the branch by action code. A shared 60-second CountDownTimer locks the code button after a code
 * is sent, and dismiss cancels it.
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

public class YJUnBindPhoneDialog extends YJBaseDialog implements View.OnClickListener {
    private EditText et_phone, et_code;
    private Button btn_un_bind_phone;
    private TextView btnCode;
    private View btnBack;
    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_view_bindphone");
    }

    public YJUnBindPhoneDialog(Context context) {
        super(context);
        // The dialog cannot be cancelled, so it closes only through the back button or a
        // successful unbind.
        setCancelable(false);
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_unbind_phone_text"));
        TextView tv_account = (TextView) contentView.findViewById(loadId("gr_bindphone_tv_account_dialog"));
        btnCode = (TextView) contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        et_phone = (EditText) contentView.findViewById(loadId("gr_bind_phone_dialog"));
        et_code = (EditText) contentView.findViewById(loadId("gr_code_bindphone_dialog"));
        btn_un_bind_phone = (Button) contentView.findViewById(loadId("gr_btn_bind_phone_dialog"));
        btnBack = contentView.findViewById(getLeftButtonId());
        // Reads the username from YLManager's current user bean, so a user must already be signed
        // in when the view is built.
        tv_account.setText(YLManager.getInstance().getUserBean().getUsername());
        // The back handler is attached only when the layout contains the left title button. A null
        // btnBack would also never match a clicked view in onClick.
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        btnCode.setOnClickListener(this);
        btn_un_bind_phone.setOnClickListener(this);
        showLogo(!isHideLogo());
        applyDialogCompat();
    }
    /**
     * Both request paths call this before any network call. It shows a toast and returns false for
     * blank input. The emptiness test runs first, so StringUtils.isPhone never sees an empty
     * string.
     */
    private boolean checkPhone(String phone) {
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        }
        if(!StringUtils.isPhone(phone)){
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;

    }
    @Override
    public void onClick(View view) {
        if(view == btnBack) {
            // Reopens the user center before this dialog closes, so the user returns to the
            // account menu.
            YLManager.getInstance().openUsercenter();
            timer.cancel();
            dismiss();
            return;
        }
        if(view == btnCode) {
            String phone = et_phone.getText().toString().trim();
            if (!checkPhone(phone)) {
                return;
            }
            SystemPresent systemPresent = new SystemPresent(getActivity());
            systemPresent.setActionContainer(this);
            // Tagging the request with ACTION_VERIFY_UN_BIND_PHONE_VERIFICATION_CODE sends its
            // result to the first case in notifyDataChanged. The button stays enabled until that
            // result reports success.
            systemPresent.getVerification(ActionCode.ACTION_VERIFY_UN_BIND_PHONE_VERIFICATION_CODE, DriveEnum.MOBILE,VerifyEnum.UN_BIND_PHONE,phone);
            return;
        }
        if (view == btn_un_bind_phone) {
            String phone = et_phone.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            if (!checkPhone(phone)) {
                return;
            }
            // The code is only checked for being non-empty. Whether it is correct is left to the
            // unbind request.
            if(TextUtils.isEmpty(code)) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                return;
            }
            UserCenterPresent userCenterPresent = new UserCenterPresent(getActivity());
            userCenterPresent.setActionContainer(this);
            // The success and failure handling for this request is in the
            // ACTION_REQUEST_UN_BIND_PHONE branch of notifyDataChanged.
            userCenterPresent.unbindPhone(phone, code);
            return;
        }


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Field initializers run after the superclass constructor. If dismiss were reached from
        // there, timer would still be null, and this guard covers that case.
        if(timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs for 60 s and ticks once a second. onTick shows the remaining whole seconds: a tick at l
     * = 42000 gives 42000/1000 = 42 in the retry text.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            btnCode.setText(String.format(getString("yj_retry_interval_text"),l/1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its normal label is
            // restored.
            btnCode.setEnabled(true);
            btnCode.setText(loadString("yj_get_verification_code_text"));
        }
    };

    @Override
    public void notifyDataChanged(int action, Object data) {
            super.notifyDataChanged(action, data);
            // The cast expects every action to deliver a BaseBean or null. Any other type would
            // throw ClassCastException.
            BaseBean baseBean = (BaseBean) data;
            switch (action) {
                case ActionCode.ACTION_VERIFY_UN_BIND_PHONE_VERIFICATION_CODE:
                    // Only code 200 locks the button and starts the countdown. A failed send
                    // leaves the button usable so the user can retry right away.
                    if(baseBean != null && baseBean.getCode() == 200) {
                        btnCode.setEnabled(false);
                        timer.start();
                    }
                    break;
                case ActionCode.ACTION_REQUEST_UN_BIND_PHONE:
                    if(baseBean != null && baseBean.getCode() == 200) {
                        // Clearing the cached mobile means YJUserCenterDialog.initData, which
                        // tests getMobile for emptiness, next offers the bind item instead of the
                        // unbind item.
                        YLManager.getInstance().getUserBean().setMobile("");
                        timer.cancel();
                        btnCode.setEnabled(true);
                        btnCode.setText(loadString("yj_get_verification_code_text"));
                        Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else if (baseBean != null) {
                        Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "解绑失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
    }
}
