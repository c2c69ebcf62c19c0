/*
 * Shows a consent dialog that the back key cannot close. Its text holds two tappable links, one
 * for the user agreement and one for the privacy policy, above refuse and agree buttons. setupView
 * builds the link spans and asks SDKConnectorImpl for a ProtocolBean, whose two URLs fill the
 * public fields that the link handlers read later. Tapping a link opens
 * YLRegisterAgreementDialogFragment with the matching URL. Agreeing saves the consent flag, may
 * report it to XJChannels, and closes the dialog, while refusing opens YJAgreementConfirmDialog on
 * top.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.fragment.YLRegisterAgreementDialogFragment;
import com.fenmevel.core.model.ProtocolBean;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.utils.YLSharePreferences;
import com.plugin.sdk.plugins.XJChannels;

import java.lang.reflect.Method;

public class YJFirstAgreementDialog extends YJBaseDialog implements View.OnClickListener {

    private TextView contentTv;
    private Button refuseBtn;
    private Button agreeBtn;
    public String protocolUrl;
    public String privacyUrl;

    private String url = "http://www.baidu.com";
    private String content = "请您审慎阅读《用户协议》和《隐私政策》条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。";
    /**
     * Offset of the first link in content: with start 6, the spans assume each bracketed title
     * takes six characters and one character sits between them.
     */
    private int start = 6;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public YJFirstAgreementDialog(Context context, String url) {
        super(context, ResLoader.get(context).style("yj_common_dialog"));
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_agreement_layout");
    }

    @Override
    protected void setupView(View contentView) {
        // The back key does not dismiss this dialog.
        setCancelable(false);
        contentTv = (TextView) contentView.findViewById(loadId("yj_agreement_content"));

        SpannableString ss = new SpannableString(content);
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpDetailAgreement(protocolUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the dark blue colour resource with no underline; the privacy
                // span below uses the same look.
                ds.setColor(mContext.getResources().getColor(ResLoader.get(mContext).color("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the range [6, 12), the bracketed user agreement title, since the end
        // index is exclusive.
        ss.setSpan(protocolSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpDetailAgreement(privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(ResLoader.get(mContext).color("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        };
        // The joining character at index 12 is skipped, so the privacy title covers [13, 19).
        ss.setSpan(privacySpan, start + 7, start + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(ss);
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the spans
        // would not react.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint that would otherwise show while a link is
        // pressed.
        contentTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        refuseBtn = (Button) contentView.findViewById(loadId("yj_agreement_not_agree"));
        refuseBtn.setOnClickListener(this);
        agreeBtn = (Button) contentView.findViewById(loadId("yj_agreement_agree"));
        agreeBtn.setOnClickListener(this);

        // The URLs arrive through a callback, and only a non-null result overwrites them; until
        // then a link tap passes the current field value, which is null on a new instance.
        SDKConnectorImpl.getInstance().inited(getActivity(), new RequestCallback<ProtocolBean>() {
            @Override
            public void onRequestFinished(String taskName, ProtocolBean result) {
                if (result != null) {
                    protocolUrl = result.getProtocol();
                    privacyUrl = result.getPrivacy();
                }
            }

        });
    }

    /**
     * 跳转协议
     */
    private void jumpDetailAgreement(String url) {

        YLRegisterAgreementDialogFragment agreementDialogFragment = new YLRegisterAgreementDialogFragment();
        agreementDialogFragment.setUrl(url);
        agreementDialogFragment.show(getActivity());
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        Activity activity = getActivity();
        WindowManager wm = activity.getWindowManager();
        int screenW = wm.getDefaultDisplay().getWidth();
        int screenH = wm.getDefaultDisplay().getHeight();
        // In landscape the width wraps the content and the height is 85% of the screen, so a
        // 1920x1080 screen gives a height of 918 px.
        if (screenW > screenH) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenH * 0.85f));
        }
        // In portrait the dialog takes 85% of the width and 45% of the height, so a 1080x1920
        // screen gives 918 by 864 px.
        return new RelativeLayout.LayoutParams((int) (screenW * 0.85f), (int) (screenH * 0.45f));
    }

    @Override
    public void onClick(View v) {
        // Refusing stores nothing and leaves this dialog showing beneath the confirm dialog.
        if (v == refuseBtn) {//不同意 弹出二次确认弹窗
            YJAgreementConfirmDialog confirmDialog = new YJAgreementConfirmDialog(mContext);
            confirmDialog.show();
        } else if (v == agreeBtn) {//同意
            // The consent flag is written before any channel call, so it is saved whatever the
            // channel does.
            YLSharePreferences.setPrivacyAgreement(mContext, true);
            // The channel is told of the consent only when isPrideVioSDK returns false.
            if (!XJChannels.getInstance().isPrideVioSDK()) {
                XJChannels.getInstance().agreementStatus(true);
            }
            dismiss();
        }
    }

    /**
     * 通过反射通知乐变SDK隐私协议已同意
     */
    public void setPrivacyChecked(Application application) {
        try {
            // The class is looked up by name at run time, so this compiles without that library; a
            // missing class or method lands in the catch.
            Class<?> clazz = Class.forName("com.excelliance.lbsdk.LebianSdk");
            //如果该类或者该类中的方法没有被混淆，那么可以通过下面这行代码通过反射调用相应方法
            Method method = clazz.getDeclaredMethod("setPrivacyChecked", Application.class);
            method.invoke(clazz, application);
        } catch (Exception e) {
            // Any failure, whether in the lookup or the call itself, is printed and swallowed, so
            // callers never see an exception.
            e.printStackTrace();
        }
    }
}
