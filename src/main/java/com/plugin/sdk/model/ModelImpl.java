/*
 * Sends the SDK's server requests for media reports, the privacy URL, phone change, account
 * cancellation, two login types, channel order creation and channel order notification. Most
 * methods start from the device and app map built by getCurrencyData, add their own fields and
 * pass the map to the requestAPI inherited from BaseModel. Calls that need a logged-in user read
 * the uid and token from YLManager's user bean, so they expect that bean to be set. Each call is
 * enqueued asynchronously inside a RequestCallBack that holds the listener and a success handler;
 * the handler usually turns the response string into a bean with JsonUtil and passes it to the
 * listener.
 */
package com.plugin.sdk.model;

import android.os.Build;

import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;
import com.plugin.sdk.base.BaseBeanCallBack;
import com.plugin.sdk.base.BaseModel;
import com.plugin.sdk.callback.RequestCallBack;
import com.plugin.sdk.plugins.XJChannels;
import com.plugin.sdk.utils.JsonUtil;
import com.plugin.sdk.utils.PhoneParameterUtils;
import com.plugin.sdk.utils.RSAUtil;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ModelImpl extends BaseModel implements DataLogModel, PrivacyUrlModel
        , AccountInformationModel, LoginModel, PayModel {

    /**
     * urlType is only forwarded to BaseModel, and its meaning is decided there.
     */
    public ModelImpl(int urlType) {
        super(urlType);
    }

    @Override
    public void loadReport(String sdkType, HashMap<String, String> extension, OnDataLogDetailListener listener) {
        HashMap<String, Object> paramsMap = getCurrencyData();
        paramsMap.put("aapv", "1.2");
        paramsMap.put("act", "mediaReport");
        paramsMap.put("media", sdkType);
        // The extension map is sent as one JSON string field rather than as separate keys, and
        // this map goes to getReport without RSAUtil.getEncryptionMap.
        paramsMap.put("extension", JsonUtil.serialize(extension));
        Call<ResponseBody> call = this.requestAPI.getReport(paramsMap);
        // The success handler ignores the response data and only signals that the report
        // succeeded.
        call.enqueue(new RequestCallBack(5001, listener,
                data -> listener.onSuccessReportLog()));
    }

    @Override
    public void loadPrivacyUrl(OnPrivacyUrlDetailListener l) {
        // This request builds its own small map instead of calling getCurrencyData, so it sends
        // only gameid, pkgbnd and pkgid.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gameid", Utils.getMetaData(SDKConfig.YL_GAME_ID));
        paramsMap.put("pkgbnd", Utils.getContext().getPackageName());
        try {
            String value = Utils.getAssetConfigs(Utils.getContext(), "pridevio_config.json");
            JSONObject jsonObject = new JSONObject(value);
            // Here pkgid comes from the pkgId key in a bundled asset file, while getCurrencyData
            // reads pkgid from metadata.
            paramsMap.put("pkgid", jsonObject.getString("pkgId"));
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent without pkgid.
            e.printStackTrace();
        }
        Call<ResponseBody> call = this.requestAPI.getPrivacyUrl(paramsMap);
        call.enqueue(new RequestCallBack(1, l,
                data -> {
                    PackageDetailBean bean = JsonUtil.deserialize(data, PackageDetailBean.class);
                    l.onSuccessPrivacyUrl(bean);
                }));
    }

    @Override
    public void changePhone(String phone, String code, String oldPhone, String action
            , OnAccountInformationDetailListener l) {

        HashMap<String, Object> paramsMap = getCurrencyData();
        paramsMap.put("uid", YLManager.getInstance().getUserBean().getUid());
        paramsMap.put("value", phone);
        // oldPhone must not be null; an empty string leaves out old_value, so for oldPhone "" the
        // map has no old_value key.
        if (!oldPhone.isEmpty()) {
            paramsMap.put("old_value", oldPhone);
        }
        paramsMap.put("action", action);
        paramsMap.put("verify", code);
        paramsMap.put("type", "mobile");
        // The user token travels as its own argument next to the processed parameter map.
        Call<ResponseBody> call = this.requestAPI.getChangePhone(
                YLManager.getInstance().getUserBean().getToken(),
                RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(3006, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                UserBean bean = JsonUtil.deserialize(data, UserBean.class);
                l.onSuccessChangePhone(bean);
            }
        }));
    }

    @Override
    public void accountCancellation(OnAccountInformationDetailListener l) {
        HashMap<String, Object> paramsMap = getCurrencyData();
        paramsMap.put("uid", YLManager.getInstance().getUserBean().getUid());
        Call<ResponseBody> call = this.requestAPI.getAccountCancellation(YLManager.getInstance().getUserBean().getToken(),
                RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(3007, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                // The response body is not parsed, because the listener only needs to know that
                // cancellation succeeded.
                l.onSuccessAccountCancellation();
            }
        }));
    }

    @Override
    public void loadPhoneNumberOperatorLogin(String token, String carrier, OnLoginDetailListener l) {
        HashMap<String, Object> paramsMap = getCurrencyData();
        // No user bean is read here. The token argument goes inside the parameter map, and no
        // separate token header argument is passed.
        paramsMap.put("token", token);
        paramsMap.put("carrier", carrier);
        Call<ResponseBody> call = this.requestAPI.getPhoneNumberOperatorLogin(RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(2007, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                UserBean bean = JsonUtil.deserialize(data, UserBean.class);
                l.onSuccessPhoneNumberOperatorLogin(bean);
            }
        }));
    }

    @Override
    public void loadChannelLogin(String chid, String type, String data, OnLoginDetailListener l) {
        HashMap<String, Object> paramsMap = getCurrencyData();
        paramsMap.put("type", type);
        paramsMap.put("data", data);
        paramsMap.put("chid", chid);
        // type is sent twice, once inside the map and once as the first argument to
        // getChannelLogin.
        Call<ResponseBody> call = this.requestAPI.getChannelLogin(type, RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(2006, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                // This data is the response string, which shadows the data argument of
                // loadChannelLogin.
                UserBean bean = JsonUtil.deserialize(data, UserBean.class);
                l.onSuccessChannelLogin(bean);
            }
        }));
    }

    @Override
    public void channelCreateOrder(YLPayParams params, String channelId, OnPayDetailListener l) {
        HashMap<String, Object> paramsMap = getCurrencyData();
        //登录返回数据
        paramsMap.put("uid", YLManager.getInstance().getUserBean().getUid());
        paramsMap.put("username", YLManager.getInstance().getUserBean().getUsername());
        //游戏通过SDK接口传递过来的值
        paramsMap.put("money", params.getMoney());
        paramsMap.put("cburl", params.getCburl());
        paramsMap.put("attach", params.getAttach());
        paramsMap.put("sid", params.getSid());
        paramsMap.put("servername", params.getServername());
        paramsMap.put("roleid", params.getRoleid());
        paramsMap.put("rolename", params.getRolename());
        paramsMap.put("productid", params.getProductid());
        paramsMap.put("productdesc", params.getProductdesc());
        paramsMap.put("productname", params.getProductname());
        paramsMap.put("vip", params.getVip());
        paramsMap.put("chid", channelId);
        // The channel user data held by YLManager and the risk info from XJChannels are sent with
        // the order.
        paramsMap.put("data", YLManager.getInstance().getChannelUserData());
        paramsMap.put("risk_control_info", XJChannels.getInstance().getRiskControlInfo());
        paramsMap.put("rolelevel", params.getRoleLevel());
        Call<ResponseBody> call = this.requestAPI.getChannelCreateOrder(
                YLManager.getInstance().getUserBean().getToken(),
                RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(4003, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                PayBean bean = JsonUtil.deserialize(data, PayBean.class);
                l.onSuccessChannelCreateOrder(bean);
            }
        }));
    }

    @Override
    public void channelOrderNotify(String chid, String type, String userChannelStr, PayBean payBean, OnPayDetailListener l) {

        HashMap<String, Object> paramsMap = getCurrencyData();
        paramsMap.put("data", userChannelStr);
        paramsMap.put("chid", chid);
        // payBean must not be null. Only its out_trade_no is sent, and type goes to
        // getChannelOrderNotify as a separate argument rather than in the map.
        paramsMap.put("out_trade_no", payBean.getOut_trade_no());
        Call<ResponseBody> call = this.requestAPI.getChannelOrderNotify(
                YLManager.getInstance().getUserBean().getToken(),
                type, RSAUtil.getEncryptionMap(paramsMap));
        call.enqueue(new RequestCallBack(4004, l, new BaseBeanCallBack() {
            @Override
            public void onSuccess(String data) {
                // The response becomes a new PayBean, separate from the payBean argument.
                PayBean bean = JsonUtil.deserialize(data, PayBean.class);
                l.onSuccessChannelOrderNotify(bean);
            }
        }));
    }

    /**
     * Each call returns a new map, so keys one request adds never leak into another request.
     */
    private HashMap<String, Object> getCurrencyData(){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devid", YLSharePreferences.getDevid(Utils.getContext()));
        hashMap.put("oaid", Utils.getOAID());
        hashMap.put("imei", PhoneParameterUtils.getInstance().getIMEI());
        hashMap.put("androidid", Utils.getAndroidID());
        hashMap.put("gameid", Utils.getMetaData(SDKConfig.YL_GAME_ID));
        hashMap.put("pkgbnd", Utils.getContext().getPackageName());
        hashMap.put("sdkver", SDKConfig.sdk_version);
        hashMap.put("os", SDKConfig.os);
        // This is the default locale's language code; for example, an English US locale gives
        // "en".
        hashMap.put("lang", Locale.getDefault().getLanguage());
        // osver is the Android release string and exmodel is the device model name, both taken
        // from android.os.Build.
        hashMap.put("osver", Build.VERSION.RELEASE);
        hashMap.put("exmodel", Build.MODEL);
        hashMap.put("versioncode", Utils.getAppVersionCode());
        hashMap.put("pkgid", Utils.getMetaData(SDKConfig.YL_PKG_ID));
        hashMap.put("promotion_id", YLManager.getInstance().getPromotionId());
        return hashMap;
    }

}
