/*
 * Default channel that reports SDK events to a connector. The connector is built by reflection
 * from a fixed class name. Initialization, registration, payment and permission results are each
 * sent as JSON through reportedData, tagged with the channel type and channel id. If the connector
 * cannot be built, it stays null and every reporting method returns without sending anything. The
 * remaining hooks are left empty here.
 */
package com.fenmevel.core.market;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fenmevel.core.base.CommonConnector;
import com.fenmevel.core.model.BaseMedia;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.utils.Utils;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseChannle implements IChannle {
    public String channelType;
    public boolean isSDKReport = true;
    public BaseMedia mBaseMedia;
    public String appid;
    public String appkey;

    public CommonConnector connector;

    /**
     * The connector class is looked up by name and its no-argument constructor is made accessible.
     * Any failure is only printed, so connector can stay null.
     */
    public BaseChannle() {
        try {
            Class<?> mClass = Class.forName("com.fenmevel.core.SDKConnectorImpl");
            Constructor<?> constructor = mClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            connector = (CommonConnector) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChannleId() {
        return "official";
    }

    @Override
    public void init(Activity context) {
        if (connector == null) {
            return;
        }
        // The init payload holds the appid, PrivacyStatus set to true and init set to true. appid
        // is whatever was assigned to the public field before this call.
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appid);
            object.put("PrivacyStatus", true);
            object.put("init", true);
            connector.reportedData(getChannelType(), object.toString(), getChannleId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Activity context, String PrivacyStatus) {
        if (connector == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appid);
            // PrivacyStatus is sent as the literal true, so the payload is identical to the one
            // from init(Activity).
            object.put("PrivacyStatus", true);
            object.put("init", true);
            connector.reportedData(getChannelType(), object.toString(), getChannleId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Activity context, BaseMedia baseMedia) {
        // Reports exactly as init(Activity) does; baseMedia is not stored or sent.
        init(context);
    }

    public void initApplication(Context context) {

    }

    @Override
    public void registSuccess() {
        if (connector == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appid);
            object.put("regist", true);
            connector.reportedData(getChannelType(), object.toString(), getChannleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserUniqueID(String userUniqueId) {

    }

    @Override
    public void pay(final String payAmount, final float coinCount) {

    }

    @Override
    public void pay(final String payAmount, final float coinCount, final String cpOrderId) {

    }

    @Override
    public void pay(final String payAmount, final float coinCount, final String cpOrderId, final int actualCount, final long taxRate) {

    }

    @Override
    public void pay(PayResultBean payResultBean) {
        if (connector != null) {
            // The payment bean is serialized as a whole by Utils.toJson and sent as the payload.
            connector.reportedData(getChannelType(), Utils.toJson(payResultBean), getChannleId());
        }
    }

    /**
     * 传入数据
     */
    @Override
    public void submitExtraData(Activity context, String... datas) {

    }

    /**
     * 退出
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (connector == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // PrivacyStatus is only set for request code 1024. For other codes the payload carries
            // just appid and init.
            if (requestCode == 1024) {
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        // A denial earlier in the results stays reported.
                        object.put("PrivacyStatus", object.optBoolean("PrivacyStatus", true));
                    } else {
                        // A single denial makes the result false: [granted, denied, granted]
                        // reports false, while all granted reports true.
                        object.put("PrivacyStatus", false);
                    }
                }
            }
            object.put("appid", appid);
            object.put("init", true);
            connector.reportedData(getChannelType(), object.toString(), getChannleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the type and the id passed to reportedData are "official" in this class.
     */
    public String getChannelType() {
        return "official";
    }
}
