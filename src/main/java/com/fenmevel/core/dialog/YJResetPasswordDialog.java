/*
 * Change-password dialog for the signed-in user, with fields for the old password, the new
 * password and its confirmation; each field has a checkbox that switches it between masked and
 * plain text. Confirm checks the input locally, then sends uid, old password, new password and
 * token from YLManager's user bean through a UserCenterPresent that has this dialog as its action
 * container. notifyDataChanged handles the reply. On code 200 it stores the new password for the
 * saved account, stores the returned user data, and dismisses; otherwise it only shows a toast.
 * The back view reopens the user center.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.present.UserCenterPresent;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

public class YJResetPasswordDialog extends YJBaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmNewPwd;
    private Button btnConfirm;
    private View btnBack;
    private CheckBox gr_cbox_cpwd;
    private CheckBox gr_cbox_npwd;
    private CheckBox gr_cbox_opwd;

    public YJResetPasswordDialog(Context context) {
        super(context);
        // Not cancelable, so the back key and outside touches do not close it; it closes through
        // the back view or after a successful change.
        this.setCancelable(false);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_view_resetpwd");
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_modify_pwd_text"));
        etOldPwd = contentView.findViewById(loadId("gr_old_pwd_dialog"));
        etNewPwd = contentView.findViewById(loadId("gr_new_pwd"));
        etConfirmNewPwd = contentView.findViewById(loadId("gr_confirm_new_pwd"));
        // The back view may be absent from the layout, hence the null check; the confirm button
        // and the three checkboxes are used without checks.
        btnBack = contentView.findViewById(getLeftButtonId());
        btnConfirm = contentView.findViewById(loadId("gr_account_forgetpwd_log_dialog"));
        gr_cbox_opwd = contentView.findViewById(loadId("gr_cbox_opwd"));
        gr_cbox_npwd = contentView.findViewById(loadId("gr_cbox_npwd"));
        gr_cbox_cpwd = contentView.findViewById(loadId("gr_cbox_cpwd"));

        if(btnBack != null){
            btnBack.setOnClickListener(this);
        }
        btnConfirm.setOnClickListener(this);
        gr_cbox_cpwd.setOnCheckedChangeListener(this);
        gr_cbox_opwd.setOnCheckedChangeListener(this);
        gr_cbox_npwd.setOnCheckedChangeListener(this);

        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            YLManager.getInstance().openUsercenter();
            dismiss();
        } else if (view == btnConfirm) {
            // All three inputs are trimmed before checking, so "  abc123 " counts as six
            // characters.
            String oldPwdStr = etOldPwd.getText().toString().trim();
            String confirmNewPwdStr = etConfirmNewPwd.getText().toString().trim();
            String newPwdStr = etNewPwd.getText().toString().trim();
            // 检查旧密码
            if (!checkPassword(oldPwdStr)) {
                return;
            }
            // 检查新密码和确认密码
            if (!checkNewPassword(newPwdStr, confirmNewPwdStr)) {
                return;
            }
            // 远程
            UserCenterPresent userCenterPresent = new UserCenterPresent(getActivity());
            userCenterPresent.setActionContainer(this);
            // The confirmation string is sent as the new password; at this point it equals the new
            // password because checkNewPassword passed.
            userCenterPresent.resetPassword(YLManager.getInstance().getUserBean().getUid(), oldPwdStr, confirmNewPwdStr, YLManager.getInstance().getUserBean().getToken());
        }
    }

    /**
     * Emptiness is reported before format, and both lengths are checked before the two are
     * compared. For example, "abc12" fails on length 5, while "abc123" and "abc124" pass the
     * length check but fail the equality check.
     */
    private boolean checkNewPassword(String newPwd, String confirmNewPwd) {
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmNewPwd)) {
            ToastUtils.toastShow(getContext(), "新密码不能为空");
            return false;
        } else {
            if (newPwd.length() < 6 || newPwd.length() > 18 || confirmNewPwd.length() < 6 || confirmNewPwd.length() > 18) {
                ToastUtils.toastShow(getContext(), "密码格式错误");
                return false;
            }
            if (!newPwd.equals(confirmNewPwd)) {
                ToastUtils.toastShow(getContext(), "新密码和确认密码不一致");
                return false;
            }
        }
        return true;
    }

    /**
     * Only length 6–18 is checked for the old password; no character rules apply here.
     */
    private boolean checkPassword(String oldPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.toastShow(getContext(), "旧密码不能为空");
            return false;
        } else {
            if (oldPwd.length() < 6 || oldPwd.length() > 18) {
                ToastUtils.toastShow(getContext(), "密码格式错误");
                return false;
            }
        }
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void notifyDataChanged(final int action, Object obj) {
        if(obj != "NULL"){
            BaseBean response =(BaseBean) obj;
            // On code 200 the server message is shown. The saved account for the current username
            // gets the new password read back from its field, and the result payload is converted
            // to JSON and saved as the cached user bean before the dialog closes.
            if (response != null && response.getCode() == 200) {
                Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                // 替换缓存的密码
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setName(YLManager.getInstance().getUserBean().getUsername());
                accountInfo.setPassword(etNewPwd.getText().toString().trim());
                YLSharePreferences.saveAccount(getActivity(),accountInfo);
                // 更新缓存的用户信息
                YLSharePreferences.saveUserBean(Utils.getContext(),Utils.toJson(response.getResult()));

                dismiss();
            } else if(response != null) {
                Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each checkbox affects only its own field: checked switches it to the visible-password
        // variation, unchecked masks it again.
        if (compoundButton == gr_cbox_opwd) {
            if (isChecked) {
                etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        if (compoundButton == gr_cbox_npwd) {
            if (isChecked) {
                etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        if (compoundButton == gr_cbox_cpwd) {
            if (isChecked) {
                etConfirmNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etConfirmNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
