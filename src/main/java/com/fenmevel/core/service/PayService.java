/*
 * Creates payment orders and polls their status against the pay domain taken from YLManager's
 * packageDetailBean. Both calls send the logged-in user's uid in the body and token as a separate
 * argument. Both encrypt their fields through getEncryptionMap and parse a typed BaseBean only
 * when the HTTP status is 200, returning null otherwise.
 */
package com.fenmevel.core.service;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.network.HttpCallResult;
import com.fenmevel.core.network.YJHttpUtils;
import com.fenmevel.core.utils.DevUtils;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关
 */
public class PayService extends BaseService {
    /**
     * Asset properties file whose entries are added to each order-status query.
     */
    private final static  String MEDIA_CONFIG="media_config.properties";

    /**
     * 获取支付订单
     */
    public BaseBean<PayBean> getPayOrder(YLPayParams payParams) {
        Map<String,Object>map=new HashMap<>();

        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("money", payParams.getMoney());
        map.put("cburl", payParams.getCburl());
        map.put("attach", payParams.getAttach());
        map.put("sid", payParams.getSid());
        map.put("servername", payParams.getServername());
        map.put("roleid", payParams.getRoleid());
        map.put("rolename", payParams.getRolename());
        map.put("rolelevel", payParams.getRoleLevel());
        map.put("productid", payParams.getProductid());
        map.put("productdesc", payParams.getProductdesc());
        map.put("productname", payParams.getProductname());
        map.put("vip", payParams.getVip());
        // Sent as 1 or 0, not as a boolean.
        map.put("isEmulator", DevUtils.isEmulator(Utils.getContext())?1:0);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getPay()+PAY_ORDER,
                YJHttpUtils.toUrlEncodedFormParams(map),YLManager.getInstance().getUserBean().getToken());

        if (result.state == SUCCESS) {
            LogUtil.d("result:" + result.result);
            BaseBean<PayBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<PayBean>>() {
            }.getType());
            return baseBean;
        }
        return null;
    }

    /**
     * 轮训获取订单结果
     */
    public BaseBean<PayResultBean> getPayResult(String orderID) {
        // Read again on every poll; a null map is skipped.
        Map<String, String> mediaConfigs = Utils.getAssetPropConfig(Utils.getContext(),MEDIA_CONFIG);

        Map<String,Object>map=new HashMap<>();

        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("out_trade_no", orderID);
        // Added after uid and out_trade_no, so a config entry with the same name replaces them;
        // getEncryptionMap then lets all of these override base fields.
        if (mediaConfigs!=null)map.putAll(mediaConfigs);
        map=getEncryptionMap(map);

        HttpCallResult result = callHttpRequestAndResponse(
                YLManager.getInstance().packageDetailBean.getDomain().getPay()+PAY_RESULT,
                YJHttpUtils.toUrlEncodedFormParams(map),YLManager.getInstance().getUserBean().getToken());

        if (result.state == SUCCESS) {
            BaseBean<PayResultBean> baseBean = Utils.fromJson(result.result, new TypeToken<BaseBean<PayResultBean>>() {
            }.getType());
            return baseBean;
        }
        return null;
    }

}
