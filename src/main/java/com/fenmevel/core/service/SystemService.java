/*
 * Most calls go through postEncrypted with a TypeToken naming the expected BaseBean shape. The two
 * report methods instead send a GET to the report domain and only log the status. Calls that need
 * a login read uid and token from YLManager's user bean.
 */
package com.fenmevel.core.service;

import android.content.Context;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.ProtocolBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.network.HttpCallResult;
import com.fenmevel.core.network.HttpUtility;
import com.fenmevel.core.network.YJHttpUtils;
import com.fenmevel.core.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活、验证码、找回密码、上报等系统接口
 */
public class SystemService extends BaseService {

    /**
     * 激活游戏，获取包配置；失败时返回 null
     */
    public PackageDetailBean activateGame(Context context) {
        // GET_PACKAGES_DETAIL and GET_PROTOCOL are passed as they are, while the other endpoints
        // go through sdkUrl; no token is sent here.
        BaseBean<PackageDetailBean> baseBean = postEncrypted(GET_PACKAGES_DETAIL, new HashMap<String, Object>(), null,
                new TypeToken<BaseBean<PackageDetailBean>>() {
                });
        return resultOf(baseBean);
    }

    /**
     * 获取隐私政策与用户协议地址
     */
    public ProtocolBean inited(Context context) {
        BaseBean<ProtocolBean> baseBean = postEncrypted(GET_PROTOCOL, new HashMap<String, Object>(), null,
                new TypeToken<BaseBean<ProtocolBean>>() {
                });
        return resultOf(baseBean);
    }

    public RandomAccountBean getRandomAccount() {
        BaseBean<RandomAccountBean> baseBean = postEncrypted(sdkUrl(GET_RANDOMACCOUNT), new HashMap<String, Object>(), null,
                new TypeToken<BaseBean<RandomAccountBean>>() {
                });
        return resultOf(baseBean);
    }

    /**
     * 发送短信验证码
     */
    public BaseBean getVerificationCode(DriveEnum driveEnum, VerifyEnum verifyEnum, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", driveEnum.getValue());
        map.put("action", verifyEnum.getValue());
        map.put("value", phone);
        // The raw BaseBean is returned whole, so the caller reads code and msg itself.
        return postEncrypted(sdkUrl(VERIFICATION_CODE), map, null, new TypeToken<BaseBean>() {
        });
    }

    /**
     * 用手机验证码重设密码
     */
    public BaseBean forgetPassword(String phone, String password, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", password);
        map.put("verify", code);
        return postEncrypted(sdkUrl(FORGET_PASSWORD), map, null, new TypeToken<BaseBean>() {
        });
    }

    /**
     * 媒体数据上报，结果只记日志
     */
    public void reportedData(String media, String extension, String promotionId) {
        // getBaseParams supplies the shared fields and act picks the report kind. A null extension
        // or promotionId is dropped by toUrlEncodedFormParams.
        Map<String, Object> map = getBaseParams();
        map.put("act", "mediaReport");
        map.put("media", media);
        map.put("extension", extension);
        map.put("promotion_id", promotionId);
        report(map);
    }

    /**
     * 事件上报，结果只记日志
     */
    public void reportedEvent(String eventKey) {
        Map<String, Object> map = getBaseParams();
        map.put("act", "event");
        map.put("event", eventKey);
        report(map);
    }

    /**
     * 在线心跳
     */
    public BaseBean sendOnline() {
        Map<String, Object> map = new HashMap<>();
        // Needs a logged-in user: getUserBean is dereferenced twice, once for the uid and once for
        // the token.
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        return postEncrypted(sdkUrl(HEARTBEAT), map, YLManager.getInstance().getUserBean().getToken(),
                new TypeToken<BaseBean>() {
                });
    }

    private void report(Map<String, Object> map) {
        // The URL is the report domain from YLManager's packageDetailBean plus REPORTED_DATA, so
        // packageDetailBean must already be set. The encoded map and an empty string are passed
        // with GET.
        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getReport() + REPORTED_DATA,
                YJHttpUtils.toUrlEncodedFormParams(map), "", HttpUtility.HttpMethod.GET);
        // Only the status is logged, for example "report event: 200"; failures never reach the
        // caller.
        LogUtil.d("report " + map.get("act") + ": " + result.state);
    }

}
