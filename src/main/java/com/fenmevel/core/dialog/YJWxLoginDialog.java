/*
 * Offers a WeChat login entry point, with a switch to account registration. getInstance keeps a
 * single cached dialog and rebuilds it when none exists or when the caller's activity differs. The
 * WeChat button checks the registration info and then hands this dialog to WXLoginUtil. Any
 * notifyDataChanged call closes the dialog.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.view.View;

import com.fenmevel.core.utils.WXLoginUtil;

public class YJWxLoginDialog extends YJBaseRegisterDialog implements View.OnClickListener {

    private static YJWxLoginDialog instance;

    public static YJWxLoginDialog getInstance(Context context) {
        // The activity is compared by reference, so any other context object produces a fresh
        // dialog.
        if(instance == null || instance.getActivity() != context) {
            instance = new YJWxLoginDialog(context);
        }
        return instance;
    }

    private View wxLogin, moreLogin;

    public YJWxLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_wx_login");
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText("登  录");
        wxLogin = contentView.findViewById(loadId("gr_wx_login_log"));
        wxLogin.setOnClickListener(this);
        moreLogin = contentView.findViewById(loadId("gr_wx_login_more"));
        moreLogin.setOnClickListener(this);

        // When the close button is hidden, cancelling is disabled as well, so the user has to
        // choose one of the two actions.
        if(!isShowCloseButton()) {
            setCancelable(false);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == wxLogin) {
            // checkRegisteredInfo from the base class must pass before WXLoginUtil.regToWx is
            // called with this dialog.
            if(checkRegisteredInfo()) {
                WXLoginUtil.regToWx(getActivity(), this);
            }
        } else if(view == moreLogin) {
            // Closes this dialog before showing the account registration dialog, and that dialog's
            // close button is hidden too.
            close();
            YJRegisterByAccountDialog yjRegisterByAccountDialog = YJRegisterByAccountDialog.getInstance(getActivity());
            yjRegisterByAccountDialog.setShowCloseButton(false);
            yjRegisterByAccountDialog.show();
        }
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        super.notifyDataChanged(action, data);
        // Closes for every action code and every data value, without inspecting either.
        close();
    }
}
