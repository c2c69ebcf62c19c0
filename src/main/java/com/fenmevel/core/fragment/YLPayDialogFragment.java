/*
 * Full-screen payment dialog that loads the order's payment page in a WebView, using the web setup
 * inherited from YLWebViewDialogFragment. The Builder sets the order and caches its trade number
 * in preferences. getContentView configures the page and loads the order URL, and the overridden
 * loadUrl hook adds a Referer header. Either title-bar button dismisses the dialog. onDismiss then
 * starts a recurring result check for the order, refreshes the voucher list and reports a pay
 * result code to the SDK callback.
 */
package com.fenmevel.core.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.present.UserCenterPresent;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.PayTimerTask;
import com.fenmevel.core.utils.StringUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class YLPayDialogFragment extends YLWebViewDialogFragment implements View.OnClickListener {
    private String payUrl;
    private PayBean payBean;

    public YLPayDialogFragment() {
        setCancelable(true);
        setDialogCancelable(false);
    }

    @Override
    protected int getThemeStyle() {
        return loadStyle("yj_paydialog_nofloating");
    }

    public void setUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPayBean(PayBean payBean) {
        this.payBean = payBean;
    }

    @Override
    protected View getContentView(final LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
        // The decor flags and the no-title feature are set on the dialog before the layout is
        // inflated, because requestWindowFeature must come before content is added.
        View decorView = getDialog().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(loadLayout("yl_pay_fragment"), container);
        ProgressBar progressBar = view.findViewById(loadId("gr_web_load_progress"));
        View errorView = view.findViewById(loadId("gr_game_error_layout"));
        WebView mWebView = (WebView) view.findViewById(loadId("yl_pay_webview"));
        ImageView mBackBtn = (ImageView)view.findViewById(loadId("gr_title_bar_button_left"));
        ImageView mCloseBtn = (ImageView) view.findViewById(loadId("gr_title_bar_button_right"));
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        TextView tv = (TextView)view.findViewById(loadId("gr_title_bar_title"));
        tv.setText("充值");
        // JavaScript is enabled and software rendering is forced before initWebView applies the
        // shared progress and error handling.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initWebView(errorView, mWebView, progressBar, true);
        // With no PayBean the WebView stays blank.
        if (payBean != null) {
            mWebView.loadUrl(payBean.getQzfUrl());
        }
        return view;
    }

    private void queryPayResult() {
        if (payBean != null) {
            Timer timer = new Timer();
            PayTimerTask payTimerTask = new PayTimerTask(timer, payBean.getOut_trade_no());
            // Polling starts at once and repeats every 10 seconds; the task is given the timer
            // along with the order number.
            timer.schedule(payTimerTask, 0, 10 * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Both title-bar buttons close the dialog; clicks from any other view are ignored.
        if (v.getId() == loadId("gr_title_bar_button_left")) {

        } else if (v.getId() == loadId("gr_title_bar_button_right")) {

        } else {
            return;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, however it happened, so result polling and the voucher refresh
        // follow even when the page is closed early.
        queryPayResult();
        UserCenterPresent userCenterPresent = new UserCenterPresent(Utils.getContext());
        userCenterPresent.userVoucherList();
        YLManager.getInstance().sdkCallBack.onPayResult(-152);
    }

    @Override
    public void loadUrl(WebView webView, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        // payBean must be set before any load. Its own referer is used when present; otherwise the
        // top-level domain of the payment URL is sent.
        if (!TextUtils.isEmpty(payBean.getReferer())) {
            extraHeaders.put("Referer", payBean.getReferer());
        } else {
            extraHeaders.put("Referer", StringUtils.extractTopLevelDomain(payBean.getQzfUrl()));
        }
        LogUtil.d("Referer:"+StringUtils.extractTopLevelDomain(payBean.getQzfUrl()));
        webView.loadUrl(url, extraHeaders);
    }

    public static class Builder {
        private final YLPayDialogFragment ylPayDialogFragment = new YLPayDialogFragment();

        public Builder setUrl(final String payUrl) {
            ylPayDialogFragment.setUrl(payUrl);
            return this;
        }

        /**
         * 充值实体类
         */
        public Builder setPayBean(final PayBean payBean) {
            // payBean must be non-null, because its trade number is saved to preferences right
            // away, before the dialog is shown.
            ylPayDialogFragment.setPayBean(payBean);
            //缓存支付订单
            YLSharePreferences.savePayOrder(Utils.getContext(), payBean.getOut_trade_no());
            return this;
        }

        public YLPayDialogFragment build() {
            return ylPayDialogFragment;
        }
    }
}
