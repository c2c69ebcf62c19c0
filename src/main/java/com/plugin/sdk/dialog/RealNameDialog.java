/*
 * Shows two strings passed to setData in a dialog that cannot be cancelled, using the layout and
 * title resources loaded by the base dialog. When the layout has the base dialog's left button,
 * clicking it reopens the user center through YLManager and then closes this dialog.
 */
package com.plugin.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.dialog.YJBaseDialog;

public class RealNameDialog extends YJBaseDialog implements View.OnClickListener {

    private View btnBack;
    private TextView tvRealName, tvRealIdCard;

    public RealNameDialog(Context context) {
        super(context);
        // Back key and outside touches cannot close the dialog, so it closes only through the left
        // button or a caller's dismiss().
        setCancelable(false);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("xj_view_real_name_layout");
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_fcm_title"));
        tvRealName = contentView.findViewById(loadId("tv_real_name"));
        tvRealIdCard = contentView.findViewById(loadId("tv_real_idCard"));

        btnBack = contentView.findViewById(getLeftButtonId());
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
    }

    /**
     * The two text views are assigned only in setupView, so calling this before setupView runs
     * throws NullPointerException.
     */
    public void setData(String realName, String realIdCard) {
        tvRealName.setText(realName);
        tvRealIdCard.setText(realIdCard);
    }

    @Override
    public void onClick(View v) {
        // This is a reference comparison; if the layout has no left button, btnBack stays null and
        // this branch never runs.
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
