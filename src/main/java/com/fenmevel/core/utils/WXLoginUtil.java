/*
 * Starts WeChat login and image sharing through the WeChat Open SDK. Both paths go through
 * register, which builds and registers an API object with the app id from the package detail, and
 * stops with a toast when WeChat is not installed. regToWx keeps the container in sActionContainer
 * for the later authorization callback, then sends the auth request.
 */
package com.fenmevel.core.utils;

import android.app.Activity;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.model.WXShareModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享；授权结果由 WXEntryActivity 交给发起登录的界面 sActionContainer
 */
public class WXLoginUtil {
    public static IActionContainer sActionContainer;

    private static IWXAPI register(Activity activity) {
        String appId = YLManager.getInstance().getPackageDetailBean().getWechat_app().getAppid();
        // The true flag asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.toastShow(activity, "请先安装微信");
            return null;
        }
        return api;
    }

    /**
     * 注册到微信并发起授权
     */
    public static void regToWx(Activity activity, IActionContainer container) {
        IWXAPI api = register(activity);
        if (api == null) {
            return;
        }
        // Stored only after register succeeds, so a failed start leaves the previous container in
        // place.
        sActionContainer = container;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * 分享图片；itemType 为微信的场景（0 会话，1 朋友圈）
     */
    public static void shareToWx(Activity activity, WXShareModel model) {
        IWXAPI api = register(activity);
        if (api == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(model.getBitmap()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // The scene comes straight from the model's item type.
        req.scene = model.getItemType();
        api.sendReq(req);
    }
}
