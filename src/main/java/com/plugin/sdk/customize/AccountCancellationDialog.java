/*
 * Account-deletion dialog with cancel and confirm buttons. Confirm opens a second AlertDialog on
 * the SDK manager's current activity and dismisses this dialog straight away. Only that second
 * dialog's positive button creates a PresenterImpl and asks it to load the cancellation, passing
 * this dialog as its AccountInformationView. addAccountCancellation is the view callback for
 * success: it shows a toast and logs the user out.
 */
package com.plugin.sdk.customize;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLManager;
import com.plugin.sdk.base.BaseDialog;
import com.plugin.sdk.persenter.AccountInformationPresenter;
import com.plugin.sdk.persenter.PresenterImpl;
import com.plugin.sdk.utils.MappingDerUtil;
import com.plugin.sdk.view.AccountInformationView;

public class AccountCancellationDialog extends BaseDialog implements View.OnClickListener, AccountInformationView {
    private TextView accountCancelCancellation;
    private TextView accountConfirmCancellation;
    private Context context;
    /**
     * Never changed in this class, so show() always reaches super.show().
     */
    private boolean isPrompt = true;

    public AccountCancellationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and ids are looked up by name through MappingDerUtil. bindView must run after
        // setContentView, or findViewById has no views to find.
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_account_cancellation_layout"));

        setCancelable(true);
        bindView();
    }

    private void bindView() {
        accountCancelCancellation = findViewById(MappingDerUtil.getResource(context, "id", "tv_account_cancel_cancellation"));
        accountConfirmCancellation = findViewById(MappingDerUtil.getResource(context, "id", "tv_account_confirm_cancellation"));
        accountCancelCancellation.setOnClickListener(this);
        accountConfirmCancellation.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (isPrompt) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountCancelCancellation) {
            dismiss();
        }
        if (v == accountConfirmCancellation) {
            // The confirmation is its own window on the manager's activity, so dismissing this
            // dialog right after builder.show() leaves the confirmation on screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(YLManager.getInstance().getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("是否确认要注销该账号？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {
                    dialoginterface.dismiss();
                    AccountInformationPresenter accountInformationPresenter = new PresenterImpl();
                    // The view handed to the presenter is this dialog, even though it was
                    // dismissed when the confirmation opened.
                    accountInformationPresenter.loadAccountCancellation(AccountCancellationDialog.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface, int i) {
                    dialoginterface.dismiss();
                }
            });
            builder.show();
            dismiss();
        }
    }

    @Override
    public void addAccountCancellation() {
        Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
        // Logout goes through the manager's activity, so it does not depend on this dismissed
        // dialog's window.
        YLAPI.getInstance().logout(YLManager.getInstance().getActivity());
    }
}
