/*
 * Shows a full-screen WebView dialog that loads the URL passed to setUrl when the dialog is first
 * created. getCsturl and getGiftUrl build query-string URLs from the package detail bean, the user
 * bean, manifest metadata and device data. When the page closes itself, the dialog reopens the
 * user center, clears the manager's reference to it and cancels. File uploads pass through
 * OpenFileChromeClient into openFileInput, which stores the WebView's pending callback and opens a
 * picker from the host Activity. The host must forward its result to onActivityResult, which
 * answers that callback with the picked URIs or null.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.listener.ICloseListener;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.ScreenUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.view.weidgets.CustomWebView;

public class YJCustomDialog extends Dialog {
    /**
     * The context must be an Activity, since it is cast to Activity both to post the close work
     * and to start the picker.
     */
    private Context mContext;
    private String webUrl;
    private CustomWebView customWebView;
    /**
     * Only one pending upload callback of each kind is kept. The single-Uri one serves the legacy
     * chooser overloads and the Uri[] one serves onShowFileChooser.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst = null;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond = null;
    /**
     * onActivityResult uses this code to recognise its own picker result and ignores every other
     * request code.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 50000;

    public YJCustomDialog(Context context) {
        super(context, ResLoader.get(context).style("yl_customdialog_style"));
        setCancelable(true);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getContentLayoutId(), null);
        setContentView(view);
        // The layout is set after setContentView so that the window fills the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupView(view);
    }

    protected int getContentLayoutId() {
        return ResLoader.get(mContext).layout("yl_view_custom_dialog");
    }

    protected void setupView(View contentView) {
        customWebView = contentView.findViewById(ResLoader.get(getContext()).id("gr_custom_view"));
        // The close work is posted to the UI thread because it reopens the user center and cancels
        // the dialog, and both touch views.
        customWebView.setICloseListener(new ICloseListener() {
            @Override
            public void close() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YLManager.getInstance().openUsercenter();
                        YLManager.getInstance().mYjCustomDialog = null;
                        YJCustomDialog.this.cancel();
                    }
                });
            }
        });
        customWebView.setWebChromeClient(new OpenFileChromeClient());
        // This loads whatever setUrl stored before the dialog was first shown. The page is loaded
        // only here, so calling setUrl later does not reload it.
        customWebView.loadUrl(webUrl);
    }

    // 自定义聊天入口
    public String getCsturl() {
        // Pairs are appended right after the base URL, so that URL has to end in a separator such
        // as "?" for the first key to parse. A base ending in "?" becomes "…?gameid=…&pkgid=…&…".
        StringBuilder sb = new StringBuilder(YLManager.getInstance().getPackageDetailBean().getCsturl());
        sb.append("gameid=").append(Utils.getMetaData(SDKConfig.YL_GAME_ID)).append("&");
        sb.append("pkgid=").append(Utils.getMetaData(SDKConfig.YL_PKG_ID)).append("&");
        sb.append("pkgbnd=").append(Utils.getContext().getPackageName()).append("&");
        sb.append("uid=").append(YLManager.getInstance().getUserBean().getUid()).append("&");
        sb.append("os=").append(0).append("&");
        // Role and server pairs are added only when extra data exists. Only the two names are
        // passed through Uri.encode; the other values are appended as they are.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            YLUserExtraData extraData = YLManager.getInstance().getYLUserExtraData();
            sb.append("roleId=").append(extraData.getRoleID()).append("&");
            sb.append("roleName=").append(Uri.encode(extraData.getRoleName())).append("&");
            sb.append("roleLevel=").append(extraData.getRoleLevel()).append("&");
            sb.append("roleCreateTime=").append(extraData.getRoleCreateTime()).append("&");
            sb.append("serverId=").append(extraData.getServerID()).append("&");
            sb.append("serverName=").append(Uri.encode(extraData.getServerName())).append("&");
            sb.append("sex=").append(1).append("&");
        }
        sb.append("brand=").append(Build.BRAND).append("&");
        sb.append("model=").append(Build.MODEL).append("&");
        sb.append("sdkInt=").append(SDKConfig.sdk_version).append("&");
        sb.append("release=").append(Build.VERSION.RELEASE).append("&");
        // The last pair has no trailing "&". The resolution is written as width:height, for
        // example 1080:2340.
        sb.append("screenResolution=").append(ScreenUtils.getScreenWidth(getContext()) + ":" + ScreenUtils.getScreenHeight(getContext()));
        LogUtil.d("Csturl: " + sb.toString());
        return sb.toString();
    }

    // 礼包页面地址
    public String getGiftUrl() {
        // This base URL must also end in a separator. The token and uid are read from the user
        // bean, so a user must be logged in.
        StringBuilder sb = new StringBuilder(YLManager.getInstance().getPackageDetailBean().getSdk_gift_url());
        String token = YLManager.getInstance().getUserBean().getToken();
        sb.append("token=").append(token).append("&");
        sb.append("uid=").append(YLManager.getInstance().getUserBean().getUid()).append("&");
        sb.append("gameid=").append(Utils.getMetaData(SDKConfig.YL_GAME_ID)).append("&");
        sb.append("pkgid=").append(Utils.getMetaData(SDKConfig.YL_PKG_ID));
        // 日志中不输出 token
        LogUtil.d("GiftUrl: " + sb.toString().replace("token=" + token, "token=***"));
        return sb.toString();
    }

    public void setUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    private class OpenFileChromeClient extends WebChromeClient {

        /**
         * The three legacy overloads all end in the last one, which ignores acceptType and capture
         * and asks for a single file.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileInput(uploadMsg, null, false);
        }

        // For Android > 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Returning true commits this client to answering uploadMsg later. openFileInput or
            // onActivityResult does that, with URIs or null.
            boolean allowMultiple = (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
            openFileInput(null, uploadMsg, allowMultiple);
            return true;
        }
    }

    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {

        try {

            // A callback still pending from an earlier chooser is answered with null before being
            // replaced, so the WebView is not left waiting on it.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
            }
            mFileUploadCallbackFirst = fileUploadCallbackFirst;

            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }
            mFileUploadCallbackSecond = fileUploadCallbackSecond;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (allowMultiple) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

            ((Activity) mContext).startActivityForResult(i, REQUEST_CODE_FILE_PICKER);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The host Activity must call this from its own onActivityResult; nothing else delivers picker
     * results to the stored callbacks.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                try {
                    // The single-Uri callback takes priority. After it or the array callback is
                    // answered it is set to null, so a second result cannot answer it again.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(data.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {

                        Uri[] dataUris;

                        try {

                            // A single pick arrives as the data string and a multiple pick as
                            // ClipData; three selected files give an array of length 3. If neither
                            // is present, or reading them throws, the callback receives null.
                            if (data.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(data.getDataString())};
                            } else if (data.getClipData() != null) {

                                final int numSelectedFiles = data.getClipData().getItemCount();

                                dataUris = new Uri[numSelectedFiles];

                                for (int i = 0; i < numSelectedFiles; i++) {
                                    dataUris[i] = data.getClipData().getItemAt(i).getUri();
                                }

                            } else {
                                dataUris = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dataUris = null;
                        }

                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A cancelled or failed pick, or one that returns no data, still answers the
                // waiting callback with null, so the page can open a chooser again.
                try {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(null);
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        mFileUploadCallbackSecond.onReceiveValue(null);
                        mFileUploadCallbackSecond = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
