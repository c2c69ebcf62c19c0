/*
 * Abstract fragment base that wires a WebView to an error view and a progress bar. Subclasses call
 * initWebView before loading a page, and every link the page follows is routed through loadUrl,
 * which a subclass can override.
 */
package com.fenmevel.core.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内嵌网页的弹窗：加载时显示进度条，出错时显示错误页（点击关闭）；页面内跳转经 loadUrl
 */
public abstract class YLWebViewDialogFragment extends YLBaseFragment {

    /**
     * Resets visibility so a reused layout starts with the page shown and the error view hidden.
     */
    public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar, final boolean closeAble) {
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(view, url);
                // Returning true tells the WebView not to load the URL itself, because loadUrl has
                // already done so.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ((TextView) errorView.findViewById(loadId("gr_error_desc"))).setText(description);
                if (closeAble) {
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 keeps the bar visible; only 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
