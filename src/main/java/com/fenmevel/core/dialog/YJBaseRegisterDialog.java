/*
 * Base for registration dialogs. setupView first lets the subclass build its content through
 * onCreateView, then adds the shared parts: the left close button, the agreement checkbox and
 * linked agreement text, the customer view's click handler, the logo/title choice, full-screen
 * flags and, when the package's TapTap config has status 1, the TapTap login button. The back
 * button returns to the login dialog. notifyDataChanged reacts to WeChat and TapTap registration
 * results by closing this dialog, and in the WeChat case opening an account dialog.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.fragment.YLRegisterAgreementDialogFragment;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.utils.TapLogin;
import com.fenmevel.core.utils.ToastUtils;

public abstract class YJBaseRegisterDialog extends YJBasePasswordDialog implements View.OnClickListener {

    public final static int REG_PATTERN_BY_ACCOUNT = 100;
    public final static int REG_PATTERN_BY_PHONE = 101;
    public final static int REG_AND_LOGIN_PATTERN_BY_PHONE = 102;
    protected View btnBack;
    protected CheckBox cbAgreement;
    protected TextView tvAgreement;

    private boolean showFooter = true;
    private View footerView;
    private View viewGuestLogin;
    private View tvCustomer;
    /**
     * Holds the same context as the inherited mContext; it is used for span colours and resources.
     */
    private Context mContext;

    public YJBaseRegisterDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void setupView(View contentView) {
        // Runs before the shared wiring below, so listeners set here on the back button or the
        // TapTap button are replaced.
        onCreateView(contentView);

        // -1 places the close button on the left and hides the right one; clicks go to onClick,
        // which treats it as back.
        btnBack = getCloseButton(contentView, -1);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        // Not null-checked, so every subclass layout must contain this checkbox. It starts
        // unchecked on each setupView, and unchecking it shows a toast.
        cbAgreement = (CheckBox) contentView.findViewById(loadId("gr_cbox_register_agreement"));
        cbAgreement.setChecked(false);
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.toastShow(getContext(), "为了您的账户安全，请确保同意用户协议！");
                }
            }
        });

        tvAgreement = (TextView) contentView.findViewById(loadId("gr_tv_register_agreement"));
        // In this 22-character string, indices 6–13 hold the service agreement title and 15–20 the
        // privacy policy title, both including their brackets.
        final SpannableString spannableString = new SpannableString("已阅读并同意《用户服务协议》与《隐私政策》。");
        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpAgreement(YLManager.getInstance().getPackageDetailBean().getProtocol());
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // The colour is resolved by name on every draw; setting underline to false makes
                // the link read as coloured text only.
                ds.setColor(mContext.getResources().getColor(ResLoader.get(mContext).color("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpAgreement(YLManager.getInstance().getPackageDetailBean().getPrivacy());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(ResLoader.get(mContext).color("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        };
        // End indices are exclusive: 14 stops before the connecting character at 14, and 21 stops
        // before the final full stop.
        spannableString.setSpan(serviceAgreementSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvAgreement != null) {
            tvAgreement.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
            // highlight hides the press background.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreement.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        }


        tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
        if (tvCustomer != null) {
            // Clicks land in onClick, which only handles the back button, so they do nothing
            // unless a subclass overrides onClick.
            tvCustomer.setOnClickListener(this);
        }


        // The logo is shown only when the meta-data flag read by isHideLogo is not 1; otherwise
        // the title text is shown.
        showLogo(!isHideLogo());
        applyDialogCompat();

        if(YLManager.getInstance().getPackageDetailBean().getTaptap() != null) {
            final PackageDetailBean.Taptap taptap= YLManager.getInstance().getPackageDetailBean().getTaptap();
            // With status 1, the layout must contain the TapTap view, because it is used without a
            // null check. This dialog is passed to TapLogin along with the activity and
            // credentials.
            if(taptap.getStatus() == 1){
                View tapLogin = contentView.findViewById(loadId("yj_tap_login"));
                tapLogin.setVisibility(View.VISIBLE);
                tapLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TapLogin.getInstance().loginToTapTap(getActivity(), taptap.getClientId(), taptap.getClientToken(), YJBaseRegisterDialog.this);
                    }
                });
            }
        }
    }

    public void setShowFooter(boolean b) {
        showFooter = b;
    }

    /**
     * The password observer callbacks are no-ops here; subclasses override them as needed.
     */
    @Override
    protected void initInputMap() {}

    @Override
    protected void updateView(EditText validET) {

    }

    @Override
    protected void onTextEmpty(EditText et) {

    }

    protected abstract void onCreateView(View contentView);

    protected void jumpAgreement(String url) {
        YLRegisterAgreementDialogFragment dialogFragment = new YLRegisterAgreementDialogFragment();
        dialogFragment.setUrl(url);
        dialogFragment.show(getActivity());
    }

    @Override
    public void onClick(View view) {
        if( view == btnBack){
            // The dialog is dismissed first, then the login dialog's shared instance is shown in
            // its place.
            dismiss();
            YJLoginDialog loginDialog = YJLoginDialog.getInstance(getActivity());
            loginDialog.show();
        }
    }

    protected void onRegisterSuccess(Object object, String account, String password) {
        // The arguments are ignored here; the base behaviour is only to close.
        close();

    }

    protected boolean checkRegisteredInfo() {
        // Registration is blocked with a toast until the agreement box is checked.
        if (!cbAgreement.isChecked()) {
            ToastUtils.toastShow(getContext(), "请勾选平台服务条款");
            return false;
        }
        return true;
    }

    @Override
    public void notifyDataChanged(int action, Object params) {
        switch (action) {
            // The WeChat sign-in answer opens the account dialog with params, which must be a
            // BaseBean, and then closes this one if it is still showing.
            case ActionCode.ACTION_REQUEST_REGISTER_BY_WECHAT_CODE:
                YJWxAccountDialog yjWxAccountDialog = new YJWxAccountDialog(getActivity());
                yjWxAccountDialog.setUserBean((BaseBean) params);
                yjWxAccountDialog.show();
                if(isShowing()) {
                    close();
                }
                break;
            // Reports a success event, then closes if still showing; any other action code is
            // ignored.
            case ActionCode.ACTION_REQUEST_REGISTER_BY_TAPTAP_CODE:
                SDKConnectorImpl.getInstance().reportedEvent("taptap_callback_success");
                if(isShowing()) {
                    close();
                }
                break;
        }
    }

}
