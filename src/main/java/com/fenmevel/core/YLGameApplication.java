/*
 * Application subclass that prepares the SDK when the process starts. It forwards
 * attachBaseContext to XJSDK. In onCreate it initialises Utils, suppresses the hidden-API warning
 * dialog, then, depending on privacy state and metadata, either hooks Instrumentation or registers
 * DeviceIdentifier. Finally it initialises the channel object and starts XJSDK with values from
 * PhoneParameterUtils. Utils.init must run first because the privacy check reads Utils.getContext
 * and manifest metadata.
 */
package com.fenmevel.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.fenmevel.core.market.BaseChannle;
import com.fenmevel.core.market.ChannleFactory;
import com.fenmevel.core.utils.Hooker;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;
import com.plugin.sdk.XJSDK;
import com.plugin.sdk.plugins.XJChannels;
import com.plugin.sdk.utils.PhoneParameterUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YLGameApplication extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when XJSDK receives it.
        XJSDK.getInstance().onAppAttachBaseContext(this, base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        disableAPIDialog();
        // Instrumentation is hooked only when privacy has not been agreed and the "show_privacy"
        // metadata is "0". In every other case DeviceIdentifier is registered, and only when
        // XJChannels reports isPrideVioSDK.
        if (!YLSharePreferences.isPrivacyAgreement(Utils.getContext()) && Utils.getMetaData("show_privacy").equals("0")) {
            Hooker.hookInstrumentation();
        } else {
            if (XJChannels.getInstance().isPrideVioSDK()) {
                DeviceIdentifier.register(this);
            }
        }

        // CreateChannle is called here and again below; this id is used only in the log line.
        String channleId = ChannleFactory.getInstance().CreateChannle().getChannleId();


        LogUtil.d("YJApplication onCreate" + channleId);
      // Cast to BaseChannle to reach initApplication, which is given the application context.
      BaseChannle baseChannle = (BaseChannle) ChannleFactory.getInstance().CreateChannle();
            baseChannle.initApplication(getApplicationContext());
        // Runs after the channel's initApplication. All four arguments come from
        // PhoneParameterUtils.
        XJSDK.getInstance().onApplicationInit(this,
                PhoneParameterUtils.getInstance().getStatisticsAppId(),
                PhoneParameterUtils.getInstance().getStatisticsAppName(),
                PhoneParameterUtils.getInstance().getStatisticsSerialNumber(),
                PhoneParameterUtils.getInstance().getVestId());

    }

    // Suppresses the hidden-API warning dialog on Android P and later via reflection
    private void disableAPIDialog() {
        // Returns at once below API level 28 (P).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Any reflection failure, such as a missing class, method or field or denied access, is
        // swallowed, so startup continues.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as the receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the flag on the current ActivityThread, as if the warning had already been
            // shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Logs only, after the framework's own handling in super.
        LogUtil.d("YJApplication onConfigurationChanged");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.i("YJApplication onTerminate");
    }
}
