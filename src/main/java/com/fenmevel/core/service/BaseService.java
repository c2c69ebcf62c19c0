/*
 * Builds and sends the SDK's signed or RSA-encrypted form requests, and defines the endpoint paths
 * that subclasses append to server domains. A subclass puts its fields in a map and passes it to
 * getEncryptionMap. That method merges in the device and package fields from getBaseParams(),
 * turns the whole map into JSON, RSA-encrypts it with a public key read from an asset, and sends
 * it as one envkeydata field. Private key, public key and UDID live on RSAContext.shareContext():
 * initPrivateKey must run before encryptUDID. A non-200 result either becomes an exception through
 * transformsException or null through postEncrypted.
 */
package com.fenmevel.core.service;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.exception.NetworkException;
import com.fenmevel.core.exception.TimeoutException;
import com.fenmevel.core.market.ChannleFactory;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PrivateKeyResult;
import com.fenmevel.core.network.HttpCallResult;
import com.fenmevel.core.network.HttpUtility;
import com.fenmevel.core.network.YJBase64;
import com.fenmevel.core.network.YJHttpUtils;
import com.fenmevel.core.service.utils.Base64;
import com.fenmevel.core.service.utils.MD5;
import com.fenmevel.core.service.utils.RSA;
import com.fenmevel.core.service.utils.RSAContext;
import com.fenmevel.core.utils.CommonUtils;
import com.fenmevel.core.utils.DomainUtils;
import com.fenmevel.core.utils.HWParamsUtil;
import com.fenmevel.core.utils.HonorParamsUtil;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService extends HttpUtility {

    /**
     * Read once when the class is loaded, and BASE_URL, GET_PROTOCOL and GET_PACKAGES_DETAIL are
     * built from it then, so a later change in DomainUtils does not reach these constants.
     */
    protected static final String DOMAIN = DomainUtils.getInstance().getDomain();
    public static final String PAY_DOMAIN = DomainUtils.getInstance().getPayDomain();
    public static final String SDK_DOMAIN = DomainUtils.getInstance().getSDKDomain();
    //上报地址
    public static final String REPORT_DOMAIN = DomainUtils.getInstance().getReportDomain();

    /**
     * Compared both against the HTTP state of a call and against the code field of a parsed
     * BaseBean.
     */
    protected static final int SUCCESS = 200;
    protected static final String BASE_URL = DOMAIN+"/member/passport.php";
    protected static final String GET_PROTOCOL = DOMAIN+"/packages/inited";//SDK初始化(获取游戏列表介绍)接口--路径

    /**
     * Paths that start with "/" carry no host; callers add them to a domain read from
     * packageDetailBean when the call is made. SUBMIT_DATA holds the same path.
     */
    protected static final String REPORTED_DATA = "/comapi";
    protected static final String PAY_ORDER = "/orders/create";
    protected static final String REAL_NAME = "/users/auths";//实名认证
    protected static final String GET_PACKAGES_DETAIL = DOMAIN+"/packages/detail";//游戏目录
    /**
     * 终端上报
     */
    protected static final String SUBMIT_DATA = "/comapi";

    /**
     * 注册
     */
    protected static final String ACCOUNT_REGISTER = "/users/reg";
    /**
     * 重置/忘记密码
     */
    protected static final String FORGET_PASSWORD = "/users/forgetPwd";
    /**
     * 设置密码
     */
    protected static final String RESET_PASSWORD = "/users/resetPwd";

    /**
     * 用户登录
     */
    protected static final String USER_LOGIN = "/users/login";

    /**
     * TapTap登录
     */
    protected static final String TAPTAP_LOGIN = "/users/loginTaptap";


    /**
     * 微信登录
     */
    protected static final String WX_LOGIN = "/users/loginWxapp";

    /**
     * 心跳包
     */
    protected static final String HEARTBEAT = "/users/heartbeat";

    protected static final String UNBIND_PHONE = "/users/unbind";

    protected static final String BIND_PHONE = "/users/bind";
    /**
     * 短信验证码
     */
    protected static final String VERIFICATION_CODE = "/users/sendVerifyCode";

    /**
     * 随机获取账号
     */
    protected static final String GET_RANDOMACCOUNT = "/users/random";
    /**
     * 取消账号
     */
    protected static final String USERS_CANCEL = "/users/cancel";
    /*
    获取代金券列表
     */
    protected static final String VOUCHER_LIST = "/voucher/userVoucherList";
    /*
    查询订单信息
     */
    protected static final String PAY_RESULT = "/orders/getOrder";


    /**
     * 检查返回的数据是否正常
     **/
    protected void transformsException(HttpCallResult objResult) throws Exception {
        // A 408 state is thrown as TimeoutException so callers can catch timeouts on their own;
        // any other non-200 state becomes NetworkException carrying the status and the raw body.
        if (objResult.state != SUCCESS) {
            if (objResult.state == 408) {
                throw new TimeoutException();
            } else {
                throw new NetworkException("服务器异常:" + objResult.state+"|result:"+objResult.result);
            }
        }
    }

    /**
     * Fetches over the network only when the UDID or the private key is missing, so repeat calls
     * after success cost nothing. UDID is set after createPrivateKey, so if the fetch or the key
     * creation throws, UDID keeps its old value.
     */
    public void initPrivateKey(int game_id, String app_key,String mdk_id) throws Exception {
        if (RSAContext.shareContext().UDID==null||RSAContext.shareContext().privateKey==null){
            String privateKey = getPrivateKey(game_id,app_key);
            RSAContext.shareContext().createPrivateKey(privateKey);
            RSAContext.shareContext().UDID = mdk_id;
        }
    }
    /**
     * Loads the asset key once into the shared context; a missing asset gives an empty string,
     * which is still passed to createPublicKey.
     */
    public void initPublicKey() throws Exception {
        if (RSAContext.shareContext().mPublicKey==null){
            String publicKey = getPublicKey(SDKConfig.PUBLIC_KEY);
            RSAContext.shareContext().createPublicKey(publicKey);
        }
    }

    /**
     * Needs initPrivateKey to have set both the private key and the UDID, otherwise it throws
     * IllegalArgumentException. The UDID bytes, in the platform default charset, are encrypted
     * with PKCS#1 v1.5 padding and Base64-encoded.
     */
    protected String encryptUDID() throws Exception {
        if (RSAContext.shareContext().privateKey == null)
            throw new IllegalArgumentException("私钥不能为空");
        if (TextUtils.isEmpty(RSAContext.shareContext().UDID))
            throw new IllegalArgumentException("UDID不能为空");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, RSAContext.shareContext().privateKey);
        byte[] enBytes = cipher.doFinal(RSAContext.shareContext().UDID.getBytes());
        String encryptedUdid = Base64.encode(enBytes);
        return encryptedUdid;
    }


    /**
     * 组合需要的参数
     *
     * @param sign sign签名
     * @param time 时间戳
     * @param doStr 操作类型
     */
    protected Map<String,Object>getBaseParams(String sign,long time, String doStr){
        // Passes null, so no channelkey entry is added.
        return  getBaseParams(sign,time,doStr,null);
    }
    /**
     *添加channelkey按要求进行添加，不需要传null
     */
    protected Map<String,Object>getBaseParams(String sign,long time, String doStr,String channelkey){
        Map<String,Object> params = new HashMap<>();
        params.put("sign",sign);
        params.put("time",time);
        params.put("do",doStr);
        // A null or empty channelkey leaves the key out entirely rather than sending a blank
        // value.
        if (!TextUtils.isEmpty(channelkey)){
            params.put("channelkey",channelkey);
        }
        return params;
    }

    protected Map<String,Object>getBaseParamsWithOS(String sign, long time, String doStr,String channelkey){
        Map<String,Object> params = getBaseParams(sign,time,doStr,channelkey);
        // Fixed to "android" here, while getBaseParams() with no arguments takes os from
        // SDKConfig.os.
        params.put("os", "android");
        return params;
    }
    protected Map<String,Object>getBaseParamsWithOS(String sign, long time, String doStr){
        return getBaseParamsWithOS(sign,time,doStr,null);
    }


    protected Map<String,Object>getGameIndexParams(String app_key, String sceneStr){
        Map<String,Object> params = new HashMap<>();
        if( !TextUtils.isEmpty(sceneStr)){
            params.put("action",sceneStr);
        }
        // Seconds, not milliseconds. The sign is MD5 of app_key followed by the decimal seconds:
        // app_key "k" at time 1000 signs "k1000".
        long time = System.currentTimeMillis()/1000;
        String sign = MD5.getMD5String(app_key+time);
        params.put("time", time);
        params.put("sign",sign);
        return  params;
    }


    /**
     * Device and package identity fields added to every encrypted request. They are read fresh on
     * each call, so a devid or OAID that appears later is picked up.
     */
    protected Map<String,Object>getBaseParams(){
        String devid = YLSharePreferences.getDevid(Utils.getContext());

        Map<String,Object> params = new HashMap<>();
        params.put("devid",devid);
        params.put("oaid", Utils.getOAID());
        params.put("imei", Utils.getIMEI());
        params.put("androidid", Utils.getAndroidID());
        params.put("gameid", Utils.getMetaData(SDKConfig.YL_GAME_ID));
        params.put("pkgbnd", Utils.getContext().getPackageName());
        params.put("sdkver", SDKConfig.sdk_version);
        params.put("os", SDKConfig.os);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("osver", Build.VERSION.RELEASE);
        params.put("exmodel", Build.BRAND + "." + Build.MODEL);
        params.put("versioncode", Utils.getAppVersionCode());
        params.put("promotion_id", ChannleFactory.getInstance().CreateChannle().getChannleId());
        params.put("pkgid", Utils.getMetaData(SDKConfig.YL_PKG_ID));
        params.put("cpsid", Utils.getProperty("cpsid"));
        params.put("hw_params", HWParamsUtil.getTrackId(Utils.getContext().getPackageName()));
        params.put("honor_params", HonorParamsUtil.getWiseParams(Utils.getContext().getPackageName()));
        return  params;
    }
    /**
     加密
     */
    protected Map<String,Object> getEncryptionMap(Map<String,Object>map) {
        Map<String,Object>encryptMap = new HashMap<String,Object>();
        try {
            Map<String, Object> params = getBaseParams();
            // The caller's entries go in after the base fields, so a caller key with the same name
            // replaces the base value; for example, a caller "os" replaces SDKConfig.os.
            params.putAll(map);
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // JSONObject.put with a null value drops the key, so fields whose getters return
                // null are absent from the payload rather than sent as null.
                jsonObject.put(entry.getKey(), params.get(entry.getKey()));
            }
            LogUtil.d("params keys:" + params.keySet());

            // Only envkeydata is sent. encryptByPublic returns "" on any failure, and that empty
            // string is then sent as is.
            encryptMap.put("envkeydata", encryptByPublic(jsonObject.toString()));

        }catch (JSONException  e){
            // Turns the checked JSONException from JSONObject.put into an unchecked one, so
            // callers of this method need no throws clause.
            throw new RuntimeException(e);
        }
        return encryptMap;
    }

    /**
     * 获取私钥-统一管理接口
     */
    protected String getPrivateKey(int game_id, String app_key) throws Exception {
        // Milliseconds here, unlike the seconds used in getGameIndexParams; the MD5 sign is over
        // app_key followed by this millisecond value.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(app_key + time);
        Map<String,Object>params = getBaseParamsWithOS(sign,time,"getprivkey");
        params.put("appid",game_id);
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        // POSTs do=getprivkey, with appid, to the passport URL. transformsException then turns any
        // non-200 state into an exception before the body is parsed.
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8",parameter, "", HttpUtility.HttpMethod.POST);
        transformsException(result);
        PrivateKeyResult keyResult = Utils.fromJson(result.result,PrivateKeyResult.class);

        // A body that parses to null yields "", and initPrivateKey still hands that to
        // createPrivateKey.
        if (keyResult == null)
            return "";
        else
            return keyResult.getPri_k2();
    }

    /**
     * Reads the whole asset in 1024-byte chunks and decodes it with the default charset through
     * toString. A missing asset returns "", and an IOException is rethrown unchecked.
     */
    protected String getPublicKey(String path) {

        try {
            InputStream in = CommonUtils.getAssetsInputStream(Utils.getContext(),path);
            if (in != null){
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                //读取数据
                while ((len = in.read(buffer)) != -1) {
                    //写入到ByteArrayOutputStream中
                    o.write(buffer, 0, len);
                }
                //关闭两个流
                o.close();
                in.close();
                //返回读取到的公钥字符串
                return o.toString();
            }else {
                return "";
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String encryptByPublic(String content) {
        try {
            // 加密
            String publicKey = getPublicKey(SDKConfig.PUBLIC_KEY);
            byte[] contentBytes = content.getBytes();

            byte[] rsaBytes = RSA.encryptWithPublicKeyBlock(contentBytes, publicKey);
            // The RSA output is Base64-encoded with YJBase64; any exception along the way is
            // printed and the method falls through to return "".
            return new String(YJBase64.encode(rsaBytes));
        }catch (Exception e){
            e.printStackTrace();
        }
     return  "";
    }

    /**
     * 加密后 POST，HTTP 200 时按 type 解析返回，否则返回 null
     */
    protected <T> T postEncrypted(String url, Map<String, Object> map, String token, TypeToken<T> type) {
        // The token goes as a separate argument and is not part of the encrypted payload. The type
        // must be a TypeToken subclass so that Gson keeps the generic type.
        HttpCallResult result = callHttpRequestAndResponse(url,
                YJHttpUtils.toUrlEncodedFormParams(getEncryptionMap(map)), token);
        if (result.state == SUCCESS) {
            return Utils.fromJson(result.result, type.getType());
        }
        return null;
    }

    /**
     * 成功返回（code 200）时的内容，否则为 null
     */
    protected <T> T resultOf(BaseBean<T> baseBean) {
        // A null bean and any code other than 200 both give null, so a successful response with a
        // null result looks the same as a failure.
        return baseBean != null && baseBean.getCode() == SUCCESS ? baseBean.getResult() : null;
    }

    /**
     * 激活返回的 sdk 域名下的接口地址
     */
    protected String sdkUrl(String path) {
        // Resolved at call time; it needs YLManager's packageDetailBean and its domain to be
        // loaded already, or this dereference fails.
        return YLManager.getInstance().packageDetailBean.getDomain().getSdk() + path;
    }
}
