/*
 * Turns the inherited phone-and-SMS register dialog into a phone login screen by swapping its
 * layout and title. It overrides the two request hooks, so the code request uses VerifyEnum.LOGIN
 * and submitting calls LoginPresent.phoneLogin. Both presenters report back to notifyDataChanged
 * through this dialog as action container; that method toasts, toggles the code button state, or
 * passes a result to onRegisterSuccess. The account login and account register links close this
 * dialog and open the matching dialog once YLManager's package flags allow it. A WeChat button
 * appears when the package's WeChat app status is nonzero.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.present.SystemPresent;
import com.fenmevel.core.utils.DevUtils;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.WXLoginUtil;

/**
 * 描述：手机登录验证界面
 */

public class YJLoginByPhoneDialog extends YJRegisterByPhoneDialog {

    private View accountLogin;//账号登录
    private View accountRegister;//新手注册
    private TextView kefuView;


    public YJLoginByPhoneDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_login_by_phone");
    }

    @Override
    protected void onCreateView(View contentView) {
        // The parent sets up the shared views first, and the fields here are then found in the
        // same content view.
        super.onCreateView(contentView);
        setTitleText(loadString("hx_phone_login"));
        accountLogin = contentView.findViewById(loadId("gr_account_login"));
        accountRegister = contentView.findViewById(loadId("gr_account_reg"));
        accountLogin.setOnClickListener(this);
        accountRegister.setOnClickListener(this);

        // Any exception here is ignored, which leaves kefuView or the footer as laid out; the
        // WeChat check below still runs.
        try {
            kefuView = contentView.findViewById(loadId("gr_tv_register_kefu"));
            View loginFooter = contentView.findViewById(loadId("yj_login_footer"));
            // An account-login allow flag of 0 hides the footer.
            if (YLManager.getInstance().getPackageDetailBean().getAllow_acc_login() == 0){
                loginFooter.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // Any nonzero status shows both the tip and the WeChat button, which passes this dialog to
        // WXLoginUtil.
        if (YLManager.getInstance().getPackageDetailBean().getWechat_app().getStatus() != 0){
            contentView.findViewById(loadId("tv_login_tip")).setVisibility(View.VISIBLE);
            View wxlogin = contentView.findViewById(loadId("yj_wx_login"));
            wxlogin.setVisibility(View.VISIBLE);
            wxlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXLoginUtil.regToWx(getActivity(), YJLoginByPhoneDialog.this);
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        // The parent sees every click first; this method adds handling for the two links only.
        super.onClick(v);
        if (v == accountLogin) {
            // The flag is checked again on tap, because the footer is hidden only when the earlier
            // lookup succeeded.
            if (YLManager.getInstance().getPackageDetailBean().getAllow_acc_login() == 0){
                ToastUtils.toastShow(getActivity(), "登录已关闭");
                return;
            }
            dismiss();
            YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(getActivity());
            yjLoginDialog.setShowCloseButton(false);
            yjLoginDialog.show();
        } else if (v == accountRegister) {
            // On an emulator, registering needs allow_simulate to be nonzero; this check runs
            // before the register flag, so the device message wins.
            if (DevUtils.isEmulator(getActivity()) && YLManager.getInstance().packageDetailBean.getAllow_simulate() == 0){
                ToastUtils.toastShow(getActivity(), "请使用手机设备注册！");
                return;
            }
            if (YLManager.getInstance().getPackageDetailBean().getAllow_acc_reg() == 0){
                ToastUtils.toastShow(getActivity(), "注册已关闭");
                return;
            }
            // This dialog closes before the next one is shown, and that dialog's close button is
            // hidden.
            dismiss();
            YJRegisterByAccountDialog yjRegisterByAccountDialog = YJRegisterByAccountDialog.getInstance(getActivity());
            yjRegisterByAccountDialog.setShowCloseButton(false);
            yjRegisterByAccountDialog.show();
        }
    }

    @Override
    protected void sendReqVerificationCode(String phone) {
        //请求验证码
        SystemPresent present = new SystemPresent(getActivity());
        present.setActionContainer(this);
        // Reuses the register action code, so the reply reaches the first case in
        // notifyDataChanged; VerifyEnum.LOGIN asks for a login code.
        present.getVerification(ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE, DriveEnum.MOBILE, VerifyEnum.LOGIN, phone);
    }

    @Override
    protected void sendRegAction(String phone, String sms) {
        LoginPresent present = new LoginPresent(getActivity());
        present.setActionContainer(this);
        // The result comes back to notifyDataChanged through this dialog as action container.
        present.phoneLogin(phone, sms);
    }


    @Override
    public void notifyDataChanged(int taskId, Object result) {
        // The parent handles every result first, then this switch adds the login-specific steps.
        super.notifyDataChanged(taskId, result);
        switch (taskId) {
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE://验证码请求结果
                BaseBean codeBean = (BaseBean) result;
                // A reply counts as sent only when it is non-null with code 200, which calls
                // updateCodeState(false); any other reply, null included, calls it with true.
                if (codeBean != null && codeBean.getCode() == 200) {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                    updateCodeState(false);
                } else {
                    updateCodeState(true);
                }
                break;
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER://验证码登录成功
                // The phone number is read from the field when the reply arrives, and an empty
                // string fills the third argument.
                onRegisterSuccess(result, etPhone.getText().toString(), "");
                break;
            default:
                break;
        }
    }
}
