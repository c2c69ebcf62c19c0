/*
 * Shows a notice as a web page. setupView loads the notice's web URL into a WebView, and the page
 * reports back through the JSObject bridge. A close call dismisses the dialog, notifies the
 * OnConfirmListener and, for nologin notices, ends the process. A jump call opens a URL in another
 * app, and a third call stores today's date in YLSharePreferences. The notice must be set before
 * setupView runs.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BZNoticeWebDialog extends YJBaseDialog{

    private PackageDetailBean.Notice notice;

    private WindowManager.LayoutParams lp;

    private OnConfirmListener onConfirmListener;
    public BZNoticeWebDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("bz_notice_web_dialog");
    }

    @Override
    protected void setupView(View contentView) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        WebView webView = findViewById(loadId("bz_notice_web"));
        initWebView(webView);
        // The notice must already be set; its web URL is loaded once, when the view is set up.
        webView.loadUrl(notice.getNotice_weburl());
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置背景色透明
        webView.setBackgroundColor(0);
        webView.requestFocus();
        //显示垂直滚动条
        webView.setVerticalScrollBarEnabled(true);

        //使用软件渲染
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // JavaScript has to stay enabled above, or the page cannot call this bridge.
        JSObject jsObject = new JSObject();
        // The page reaches JSObject as window.Native. Only the methods marked @JavascriptInterface
        // are callable from the page.
        webView.addJavascriptInterface(jsObject, "Native");
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Landscape takes 70% of the width by 90% of the height, and portrait takes 85% by 60%; a
        // 2400x1080 landscape screen gives 1680x972.
        if (width>height) {
            return new RelativeLayout.LayoutParams((int)(width*0.7f), (int)(height*0.9f));
        }else {
            return new RelativeLayout.LayoutParams((int)(width*0.85f), (int)(height*0.6));
        }
    }

    public void setNotice(PackageDetailBean.Notice notice){
        this.notice = notice;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel(View popContentView);
    }

    public static class Builder {
        /**
         * Builder creates the dialog immediately and its setters write into it, so build returns
         * that same instance.
         */
        private BZNoticeWebDialog bzNoticeWebDialog;

        public Builder(Context context) {
            bzNoticeWebDialog = new BZNoticeWebDialog(context);
        }

        public Builder setNotice(PackageDetailBean.Notice notice) {
            bzNoticeWebDialog.setNotice(notice);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener onConfirmListener) {
            bzNoticeWebDialog.setOnConfirmListener(onConfirmListener);
            return this;
        }

        public BZNoticeWebDialog build() {
            return bzNoticeWebDialog;
        }
    }

    /**
     * Bridge methods are invoked on a WebView background thread rather than the main thread, so
     * the two that touch UI post their work with runOnUiThread. That cast requires mContext to be
     * an Activity.
     */
    public class JSObject {
        @JavascriptInterface
        public void noticeClose(String msg) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same order as in BZNoticeDialog: close, notify the listener, then end the
                    // process only for nologin notices; msg is ignored.
                    close();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                    if (notice != null && notice.getNologin() == 1) {
                        System.exit(0);
                    }
                }
            });
        }

        @JavascriptInterface
        public void noticeJump(final String url) {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(url);
                    // Clearing component and selector leaves the target to be resolved from the
                    // action, the BROWSABLE category and the URL alone.
                    Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mContext.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void noticeTodayNoShow(String msg) {
            LogUtil.d("noticeTodayNoShow: "+msg);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
            String datetime = sdf.format(new Date());
            YLSharePreferences.setNoticeTip(Utils.getContext(), datetime);
        }
    }
}
