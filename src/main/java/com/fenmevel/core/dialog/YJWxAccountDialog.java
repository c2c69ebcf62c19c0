/*
 * Shows the username and password from a WeChat login result in read-only fields. The login button
 * forwards that same result to LoginCallback.onWxSuccess. setUserBean must be called before the
 * view is set up, because setupView dereferences baseBean without a null check.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.network.callback.LoginCallback;

public class YJWxAccountDialog extends YJBaseDialog {

    private EditText etAccount;
    private EditText etPassword;
    private BaseBean<UserBean> baseBean;

    public YJWxAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_wx_account");
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText("使用微信账号成功登录");
        etAccount = (EditText) contentView.findViewById(loadId("gr_account_login_account"));
        etPassword = (EditText) contentView.findViewById(loadId("gr_account_login_password"));
        // If the result is null, the fields stay empty and editable.
        if(baseBean.getResult() != null){
            etAccount.setText(baseBean.getResult().getUsername());
            etPassword.setText(baseBean.getResult().getRealpwd());
            etAccount.setFocusable(false);
            etPassword.setFocusable(false);

            // Plain TYPE_CLASS_TEXT has no password variation, so the password is displayed as
            // readable text.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // With the left button hidden, the dialog can be left only through the right close button
        // or the login button.
        contentView.findViewById(getLeftButtonId()).setVisibility(View.GONE);
        View closeBtn = contentView.findViewById(getRightButtonId());
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        contentView.findViewById(loadId("gr_account_login_log")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. A new LoginCallback then receives the stored result
                // through onWxSuccess.
                dismiss();

                LoginCallback<BaseBean<UserBean>> loginCallback = new LoginCallback<>();
                loginCallback.onWxSuccess(baseBean);
            }
        });
    }

    public void setUserBean(BaseBean<UserBean> baseBean) {
        this.baseBean = baseBean;
    }
}
