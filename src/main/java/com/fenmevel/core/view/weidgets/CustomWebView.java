/*
 * A WebView for a JavaScript page that talks to native code through a bridge object registered as
 * "Native". Page scripts can call closeCstsev to fire the close listener set through
 * setICloseListener. They can call deviceInfo to read game, user, role and device fields as a JSON
 * string, and copyText to put text on the system clipboard and show a toast. The settings turn on
 * JavaScript and DOM and database storage and turn off caching.
 */
package com.fenmevel.core.view.weidgets;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.listener.ICloseListener;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebView extends WebView {
    private final Context mContext;
    private ICloseListener listener;
    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The cast throws ClassCastException unless the view is built with an Activity context.
        // Page scripts reach the bridge methods through the global name "Native".
        addJavascriptInterface(new JsInterface((Activity) context),"Native");
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initSettings();
    }

    private void initSettings() {
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);

        // Clearing the existing cache and then using LOAD_NO_CACHE means every load is fetched
        // from the network and never from stored copies.
        clearCache(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        getSettings().setBuiltInZoomControls(false);

        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowContentAccess(true);
        // Compatibility mode lets some insecure subresources load on HTTPS pages and blocks
        // others.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setWebViewClient(new WebViewClient());
    }
    public void setICloseListener(ICloseListener listener){
        this.listener=listener;
    }
    class JsInterface {
        private Activity activity;
        @JavascriptInterface
        public void closeCstsev() {
            // The call does nothing until setICloseListener has given a listener.
            if (listener!=null){
                listener.close();
            }
        }
        @JavascriptInterface
        public String deviceInfo() {
           JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("gameid", Utils.getMetaData(SDKConfig.YL_GAME_ID));
                jsonObject.put("pkgbnd", Utils.getContext().getPackageName());
                // getUserBean() is used without a null check, so a user bean must exist before a
                // page calls deviceInfo.
                jsonObject.put("uid", YLManager.getInstance().getUserBean().getUid());
                jsonObject.put("os", SDKConfig.os);
                // Without extra data, every role and server field is set to the string "0". The
                // JSON then always has the same keys, whether or not role data exists.
                if (YLManager.getInstance().getYLUserExtraData()!=null) {
                    jsonObject.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
                    jsonObject.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
                    jsonObject.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
                    jsonObject.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
                    jsonObject.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
                    jsonObject.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
                    jsonObject.put("sex", YLManager.getInstance().getYLUserExtraData().getGender());
                }else {
                    jsonObject.put("roleId", "0");
                    jsonObject.put("roleName", "0");
                    jsonObject.put("roleLevel", "0");
                    jsonObject.put("roleCreateTime", "0");
                    jsonObject.put("serverId", "0");
                    jsonObject.put("serverName", "0");
                    jsonObject.put("sex", "0");
                }
                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("sdkInt", SDKConfig.sdk_version);
                jsonObject.put("relese", Build.VERSION.RELEASE);
                // This field is always an empty string.
                jsonObject.put("screenResolution", "");
            }catch (JSONException e){
                // A JSONException is rethrown as an unchecked exception, since the bridge method
                // cannot declare checked exceptions.
                throw new RuntimeException(e);
            }
            return jsonObject.toString();
        }

        public JsInterface(Activity activity) {
            super();
        }
        @JavascriptInterface
        public void copyText(String text) {
            try {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", text);//创建ClipData对象
                cmb.setPrimaryClip(clipData); //将ClipData内容放到系统剪贴板里
                // Success is judged only by whether the clipboard holds any clip after the set
                // call.
                if (cmb.hasPrimaryClip()){
                    ToastUtils.toastShow(mContext,"复制成功");
                }else {
                    ToastUtils.toastShow(mContext,"复制失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShow(mContext,"复制失败");
            }

        }

    }
}
