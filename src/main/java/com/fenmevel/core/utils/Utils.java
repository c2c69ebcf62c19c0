/*
 * Holds the Application and the channel properties set by init, and offers static helpers:
 * manifest meta-data, assets properties, Gson parsing, device identifiers, version code, click
 * throttling, unit conversion, and permission or package checks. Helpers that read the stored
 * application, such as getMetaData, getAndroidID, getIMEI, getOAID and getAppVersionCode, need
 * init to have run first. getProperty instead returns an empty string until then.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.plugin.sdk.utils.FileObtainUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * SDK 公用工具：全局 Context、meta-data、assets 配置、json、设备标识等
 */
public class Utils {
    /**
     * 渠道打包写入的属性文件（cpsid、promotion_id）
     */
    private static final String CHANNEL_CONFIG = "yl_channel.properties";
    /**
     * 两次点击的最小间隔
     */
    private static final long CLICK_INTERVAL = 500;
    private static final Gson GSON = new Gson();
    private static Application application;
    private static Map<String, String> channelConfig;
    private static long lastClickTime;

    public static void init(Application app) {
        application = app;
        // A missing or unreadable properties file leaves channelConfig null, which getProperty
        // treats as every key being unset.
        channelConfig = getAssetPropConfig(app, CHANNEL_CONFIG);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 读取 application 的 meta-data，不存在时返回 ""
     */
    public static String getMetaData(String key) {
        Bundle metaData = getMetaDataBundle(application);
        Object value = metaData == null ? null : metaData.get(key);
        // Non-string values go through String.valueOf, so an integer value 5 comes back as the
        // text 5.
        return value == null ? "" : String.valueOf(value);
    }

    public static int getIntFromMetaData(Activity activity, String key) {
        return getIntFromMetaData(activity, key, 0);
    }

    public static int getIntFromMetaData(Activity activity, String key, int defaultValue) {
        Bundle metaData = getMetaDataBundle(activity);
        Object value = metaData == null ? null : metaData.get(key);
        // Numeric manifest values normally arrive as Integer. Other values are parsed as text: 12
        // gives 12, and abc gives defaultValue.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Bundle getMetaDataBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares none, and callers treat that like a
            // missing key.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取 assets 下的 properties 文件，不存在时返回 null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStream in = CommonUtils.getAssetsInputStream(context, fileName);
        if (in == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Map<String, String> configs = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            // Values are trimmed, so trailing spaces in the file never reach callers; keys are
            // kept as loaded.
            configs.put(name, properties.getProperty(name).trim());
        }
        return configs;
    }

    /**
     * 读取 assets 下文件的全部文本
     */
    public static String getAssetConfigs(Context context, String fileName) {
        return FileObtainUtil.getAssetConfigs(context, fileName);
    }

    /**
     * 渠道属性，未配置时返回 ""
     */
    public static String getProperty(String key) {
        String value = channelConfig == null ? null : channelConfig.get(key);
        return value == null ? "" : value;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 需要 READ_PHONE_STATE；无权限或系统不再提供时返回 ""
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOAID() {
        return DeviceIdentifier.getOAID(application);
    }

    /**
     * 由设备型号参数生成的稳定标识
     */
    @SuppressWarnings("deprecation")
    public static String getUniquePsuedoID() {
        // The left operand is a String, so each length mod 10 is appended as one digit rather than
        // summed; lengths 7, 12 and 4 add the digits 7, 2 and 4.
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The two int hash codes become the high and low halves of the UUID, so devices with equal
        // build values share this id.
        return new UUID(devIdShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static int getAppVersionCode() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 距上次调用不足 CLICK_INTERVAL 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick(Activity activity) {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime. Calls at 1000, 1300 and 1600 ms return
        // false, true, false: 1300-1000 is under 500, but 1600-1000 is not.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dip at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void applyDialogCompat(Dialog dialog) {
        if (dialog.getWindow() != null) {
            // The mask limits the change to the fullscreen bit, so other window flags are kept.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否已安装指定包名的应用
     */
    public static boolean isInstallPackageName(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 微信分享的图片不能超过 10M
     */
    public static boolean validateImageForShare(Bitmap bitmap) {
        // getByteCount is the uncompressed pixel size: 1920x1080 in ARGB_8888 is 8,294,400 bytes,
        // under the 10,485,760-byte limit.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getByteCount() <= 10 * 1024 * 1024;
    }
}
