/*
 * Receives WeChat callbacks for login and sharing. onCreate reads the WeChat app id from
 * YLManager's package details, then builds and registers the API. Finally it passes the launching
 * intent to handleIntent, which dispatches the result to onResp. A successful auth code is handed
 * to LoginPresent.wxLogin using the action container held in WXLoginUtil. Share results are only
 * logged, and the activity closes after each response.
 */
package com.prinonia.yzcs.tap.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.WXLoginUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Overwritten in onCreate from the package details before any use.
     */
    private static String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before createWXAPI, because the API is bound to this id. It assumes YLManager
        // already has package details with a WeChat app entry.
        APP_ID = YLManager.getInstance().getPackageDetailBean().getWechat_app().getAppid();

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
            // Only ERR_OK starts a login. A cancelled or denied auth falls through to finish with
            // no callback.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = resp.code;
                    LogUtil.d("wx code: " + code);
                    // Each successful auth creates a new presenter tied to this activity, wired to
                    // the shared action container so the login result reaches the waiting caller.
                    LoginPresent loginPresent = new LoginPresent(this);
                    loginPresent.setActionContainer(WXLoginUtil.sActionContainer);
                    loginPresent.wxLogin(code);
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtil.d("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtil.d("取消分享");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtil.d("分享被拒绝");
                    break;
                default:
                    LogUtil.d("分享失败");
                    break;
            }
        }
        // Runs for every response type, so this screen never stays open after WeChat returns.
        finish();
    }
}
