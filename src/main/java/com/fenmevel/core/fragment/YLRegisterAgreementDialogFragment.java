/*
 * Shows a registration service agreement as a full-screen dialog that hosts a WebView. The page
 * address is stored in the fragment arguments by setUrl and read back when the content view is
 * built. initWebView installs the download, page and progress callbacks before the page is loaded.
 * If a load error is reported, the WebView is hidden and an error panel shows the description, and
 * tapping the panel closes the dialog.
 */
package com.fenmevel.core.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.utils.LogUtil;

/**
 * 注册协议
 */
public class YLRegisterAgreementDialogFragment extends YLBaseFragment {

    private static String TAG = "YJRegisterAgreementDialogFragment";
    private String url;
    private static final String ARGUMENT_URL = "YJRegisterAgreementDialogFragment.url";

    /**
     * Replaces the whole argument bundle with one holding only the URL, so it must be called
     * before the dialog is shown and will overwrite any other arguments already set.
     */
    public void setUrl(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_URL, url);
        setArguments(arguments);
    }

    @Override
    protected int getThemeStyle() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getArguments() is only filled by setUrl, so showing the dialog without calling setUrl
        // first makes this line dereference null.
        url = getArguments().getString(ARGUMENT_URL);
        View view = inflater.inflate(loadLayout("yl_register_agreement"), container);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));
        final View errorView = view.findViewById(loadId("gr_game_error_layout"));
        final WebView mWebView = (WebView) view.findViewById(loadId("gr_webview_register_agreement"));
        ImageView mBackBtn = (ImageView) view.findViewById(loadId("gr_title_bar_button_left"));
        ImageView mBackBtnRight = (ImageView) view.findViewById(loadId("gr_title_bar_button_right"));
        TextView mTitle = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                YLRegisterAgreementDialogFragment.this.dismiss();
            }
        });
        mBackBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                YLRegisterAgreementDialogFragment.this.dismiss();
            }
        });
        mTitle.setText("服务协议");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        // Software rendering is chosen here together with the transparent background set above.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The clients must be installed before loadUrl below so that progress, errors and
        // downloads of the first page are caught.
        initWebView(errorView, mWebView, progressBar, true);
        mWebView.loadUrl(url);
        return view;
    }

    /**
     * 初始化webview
     */
    public void initWebView(final View errorView, final WebView webView, ProgressBar progressBar, boolean closeAble) {
        // The error panel is hidden on every call, even when webView is null and the method
        // returns straight away.
        errorView.setVisibility(View.GONE);
        if (webView == null) {
            return;
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Download links are not fetched inside the WebView; the URL is handed to whatever
                // activity handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is logged and loaded again in the same WebView, so links never
                // leave the dialog.
                LogUtil.i(TAG, "shouldOverrideUrlLoading: url->" + url);
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding, so the page is
                // not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the WebView for the error panel and shows the description the WebView
                // reported.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                TextView errorDesc = (TextView) errorView.findViewById(loadId("gr_error_desc"));
                errorDesc.setText(description);
                // Once an error has occurred, tapping anywhere on the panel calls close().
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: for example, 40 keeps the bar visible, while 100 or
                // any value outside 0 to 99 hides it.
                if (newProgress < 100 && newProgress >= 0) {

                    progressBar.setVisibility(View.VISIBLE);
                } else {

                    progressBar.setVisibility(View.GONE);

                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {

                return super.onJsConfirm(view, url, message, result);
            }
        };

        webView.setWebChromeClient(webChromeClient);
    }

}
