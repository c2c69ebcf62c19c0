/*
 * Shows an account name and user id passed to setData in a dialog that cannot be cancelled, inside
 * a layout resolved by name through the base dialog. Its left title button, if the layout has one,
 * calls YLManager's openUsercenter and then closes the dialog, so this screen returns to the user
 * center instead of just closing.
 */
package com.plugin.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.dialog.YJBaseDialog;

public class UserDataDialog extends YJBaseDialog implements View.OnClickListener {

    private TextView tvAccount, tvUserId;
    private View btnBack;

    public UserDataDialog(Context context) {
        super(context);
        // Cancelling is turned off, so a back press or outside touch leaves the dialog open.
        setCancelable(false);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("xj_view_user_data");
    }

    @Override
    protected void setupView(View contentView) {
        //用户资料
        setTitleText(loadString("xj_personal_center_user_data"));
        tvAccount = contentView.findViewById(loadId("xj_tv_account_dialog"));
        tvUserId = contentView.findViewById(loadId("xj_tv_user_id"));

        btnBack = contentView.findViewById(getLeftButtonId());
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
    }

    /**
     * This depends on setupView having found both text views first; an earlier call throws
     * NullPointerException.
     */
    public void setData(String userName, String userId) {
        tvAccount.setText(userName);
        tvUserId.setText(userId);
    }

    @Override
    public void onClick(View v) {
        // If the left button is missing, btnBack is null, so no click can reach this branch.
        if (v == btnBack) {
            YLManager.getInstance().openUsercenter();
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
