/*
 * Collects device and app parameters once and serves them through getters on a single shared
 * instance. init stores the activity and then, on the first call only, reads IDs from a JSON
 * asset, the package name, the version name and app label, and the device and subscriber IDs.
 * Reading those last two depends on the API level and on the phone-state permission. Until init
 * runs, the fields hold their initial defaults. The class is also the permission callback:
 * onHasPermission reads the device IDs, and the two refusal callbacks do nothing.
 */
package com.plugin.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.fenmevel.core.utils.Utils;
import com.plugin.sdk.base.BaseMethodPasser;

import org.json.JSONObject;

/**
 * 手机相关参数的获取
 */
public class PhoneParameterUtils implements PermissionUtil.PermissionCheckCallBack {
    private static PhoneParameterUtils phoneParameter = new PhoneParameterUtils();
    public static String gameVersion = "";

    public static PhoneParameterUtils getInstance() {

        return phoneParameter;

    }

    @Override
    public void onHasPermission() {
        // Reads through the activity field that init sets, so it must not be reached before init
        // has stored one.
        obtainIMEI();
    }

    @Override
    public void onUserHasAlreadyTurnedDown(String... s) {
    }

    @Override
    public void onUserHasAlreadyTurnedDownAndDontAsk(String... s) {
    }

    private String SDK_VERSION = "1.0.3";
    private String IMEI = "";   //  设备id
    private String IMSI = "";   //  国际用户识别码
    private String packageName = "";    //  游戏包名
    private String appName = "";        //  游戏名称
    private String appVersionName = "";    //  游戏版本
    private String userAgent = "";      //  浏览器配置信息
    private String oaid = "";           //  oaid
    private String vaid = "";           //  vaid
    private String aaid = "";           //  aaid
    /**
     * Static flag that is cleared after the first init. Later init calls only replace the stored
     * activity, so the collected values are never refreshed within the process.
     */
    private static boolean isObtain = true;//  是否获取过
    private String gameid = "";
    private String adId = "";           //  广告id
    private String vestId = "";         //  包id
    private Activity activity;
    private String planId = "0";        //  计划id
    private String statisticsAppId = "0";//  统计appId
    private String statisticsAppName = "0";//  统计appName
    private String statisticsSerialNumber = "0";//  统计序列号
    private String txAppId = "0";
    private String csjAppId = "0";      //  穿山甲appid
    private String csjRewardVideoId = "0";//  穿山甲激励视频id


    public String getIMEI() {
        // TelephonyManager may hand back null for the device ID, so callers get an empty string
        // instead.
        return IMEI == null ? "" : IMEI;
    }


    public String getIMSI() {
        return IMSI == null ? "" : IMSI;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getGameVersion() {
        return appVersionName;
    }


    public String getAppName() {
        return appName;
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid == null ? "" : aaid;
    }

    public String getGameid() {
        return gameid == null ? "" : gameid;
    }

    public String getVestId() {
        return vestId == null ? "" : vestId;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlanId() {
        // planId and txAppId fall back to "0" rather than "", matching their initial values.
        return planId == null ? "0" : planId;
    }

    public String getStatisticsAppId() {
        return statisticsAppId == null ? "" : statisticsAppId;
    }

    public String getStatisticsAppName() {
        return statisticsAppName == null ? "" : statisticsAppName;
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber == null ? "" : statisticsSerialNumber;
    }

    public String getTxAppId() {
        return txAppId == null ? "0" : txAppId;
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    public String getCsjAppId() {
        String appId = BundleUtils.getADParamsValue(activity, "CSJ_AD_APPID");
        // A non-empty value from the ad parameters wins. Otherwise the csjAppId from the JSON
        // asset is used, or "0" if it was never read. The lookup uses the activity stored by init.
        return appId.length() > 0 ? appId : csjAppId;
    }

    public String getCsjRewardVideoId() {
        String id = BundleUtils.getADParamsValue(activity, "CSJ_AD_RVID");
        return id.length() > 0 ? id : csjRewardVideoId;
    }

    /**
     * 提前预先获取设备参数
     */
    public void init(final Activity activity) {
        // Stored before anything else because obtainIMEI(), including the call from a later
        // permission grant, reaches TelephonyManager through this field.
        this.activity = activity;
        //  如果未获取过（isObtain == true）就去获取，只获取一次
        if (isObtain) {
            obtainOtherID(activity);
            obtainPackageName(activity);
            obtainVersionName(activity);
            obtainIMEI(activity);
            isObtain = false;

        }
    }

    /**
     * 获取资源包中的id
     */
    public void obtainOtherID(Context context) {
        String s = Utils.getAssetConfigs(context, "pridevio_config.json");
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getString throws on the first missing key, and the catch ends parsing there. Fields
            // assigned before that key keep their new values and later ones keep their defaults.
            // For example, if "pId" is absent, gameid, adId and vestId are updated but planId
            // stays "0".
            gameid = jsonObject.getString("gameid");

            adId = jsonObject.getString("adId");
            vestId = jsonObject.getString("pkgId");
            planId = jsonObject.getString("pId");
            statisticsAppId = jsonObject.getString("statisticsAppId");
            statisticsAppName = jsonObject.getString("statisticsAppName");
            statisticsSerialNumber = jsonObject.getString("statisticsSerialNumber");
            csjAppId = jsonObject.getString("csjAppId");
            csjRewardVideoId = jsonObject.getString("csjRewardVideoId");
            txAppId = jsonObject.getString("txAppId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户的本地时间（秒级时间戳）
     */
    public String getUserLocalTime() {
        long timeStamp = System.currentTimeMillis();

        // Keeps the first ten digits of the millisecond count, which equals dividing by 1000 while
        // that count has thirteen digits: 1234567890123 becomes "1234567890".
        String ts = String.valueOf(timeStamp).substring(0, 10);
        return ts;
    }

    /**
     * 获取设备号、中转一下方法
     */
    private void obtainIMEI(Activity activity) {
        // Below Android M the IDs are read directly, since permissions are granted at install.
        // From M through P the phone-state permission is checked first and requested if missing.
        // From Q onward nothing is read, so IMEI and IMSI stay empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onHasPermission();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (PermissionUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE)) {  //  获取IMEI
                obtainIMEI();
            } else {
                PermissionUtil.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, "InitEquipment", new BaseMethodPasser() {
                    @Override
                    public void onPass() {
                        obtainIMEI();

                    }

                    @Override
                    public void onFail() {
                        // A refusal only records the permission status, and IMEI and IMSI remain
                        // empty strings.
                        SharedPreferencesUtil.setPermissionStatus(false);
                    }
                });

            }

        }


    }

    /**
     * 初始化包名
     */
    private void obtainPackageName(Activity activity) {
        //   获取当前包名
        packageName = activity.getPackageName();

    }


    /**
     * 初始化版本号
     */
    private void obtainVersionName(Activity activity) {
        //   获取版本号与名称
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            // versionName can be null when the package declares none, and getGameVersion returns
            // it unchanged.
            appVersionName = info.versionName;

            PackageManager packageManager = activity.getPackageManager();
            // A NameNotFoundException from the lookup above skips this line, leaving appName
            // empty.
            appName = String.valueOf(packageManager.getApplicationLabel(activity.getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     *  获取用户的UA信息
     * @param activity  上下文
     */
    private void obtainUserAgent(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userAgent = new WebView(activity).getSettings().getUserAgentString();
            }
        });
    }

    /**
     * 获取IMEI、IMSI
     */
    private void obtainIMEI() {
        // Guarded again because this is also reached through onHasPermission and the
        // permission-grant callback, not only through the branch in obtainIMEI(Activity).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tm.getDeviceId();
            IMSI = tm.getSubscriberId();
        }
    }


    /**
     * 获取oaid
     *
     * @param certificate 证书id
     */
    private void obtainOAId(String certificate) {
    }




}
