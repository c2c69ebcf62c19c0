/*
 * Fans the host app's Application and Activity callbacks out to three plugin singletons, for
 * statistics, ads and channels, from one eagerly created instance. onAppAttachBaseContext scans
 * for and registers the plugin implementations and then gives each singleton the base context.
 * onApplicationInit hands over the Application, and the init methods set up each plugin with the
 * activity and report data. Lifecycle methods call the singletons in a fixed order, statistics
 * then ads then channels, and several callbacks reach only the ads and channel plugins or only the
 * channel plugin.
 */
package com.plugin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.plugin.sdk.base.MWADs;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.MWStatistics;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.bean.ADTypeParams;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.plugins.PluginFactory;
import com.plugin.sdk.plugins.XJADs;
import com.plugin.sdk.plugins.XJChannels;
import com.plugin.sdk.plugins.XJStatistics;
import com.plugin.sdk.utils.ClassUtils;

import java.util.Set;

public class XJSDK {
    private Context context;
    private Application application;

    /**
     * Built when the class loads, so getInstance needs no locking and returns the same object to
     * every caller.
     */
    private static final XJSDK xjsdk = new XJSDK();

    private XJSDK() {
    }
    public static XJSDK getInstance() {
        return xjsdk;
    }

    public void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter){
        this.context = activity;
    }
    /**
     * Registration runs before the three attachBaseContext calls, so the plugin scan has finished
     * by the time each singleton receives the Application.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        registerPlugin(application);
        XJStatistics.getInstance().attachBaseContext(application);
        XJADs.getInstance().attachBaseContext(application);
        XJChannels.getInstance().attachBaseContext(application);
    }

    /**
     * Sets up only the statistics plugin; the varargs parameter is handed through unchanged, so
     * callers may pass zero or more strings.
     */
    public void initMediaSDK(Activity activity, boolean isOpen, ReportData reportData, String... parameter){
        XJStatistics.getInstance().init(activity, isOpen, reportData, parameter);
    }

    /**
     * Ads setup takes an ADTypeParams in place of the open flag and string parameters used by the
     * other init methods.
     */
    public void initAD(Activity activity, ReportData reportData, ADTypeParams adTypeParams){
        XJADs.getInstance().init(activity, reportData, adTypeParams);
    }

    /**
     * Channel setup without a callback; the overload below passes an InitCallback to the channel
     * plugin along with the same arguments.
     */
    public void initChannel(Activity activity, boolean isOpen, ReportData reportData, String... parameter){
        XJChannels.getInstance().init(activity, isOpen, reportData, parameter);
    }

    public void initChannel(Activity activity, boolean isOpen,
                            ReportData reportData, InitCallback initCallback, String... parameter){
        XJChannels.getInstance().init(activity, isOpen, reportData, initCallback, parameter);
    }
    /**
     * Keeps the Application in a field, then gives it with the same parameters to statistics, ads
     * and channels in that order.
     */
    public void onApplicationInit(Application application, String... parameter){
        this.application = application;
        XJStatistics.getInstance().onApplicationInit(application, parameter);
        XJADs.getInstance().onApplicationInit(application, parameter);
        XJChannels.getInstance().onApplicationInit(application, parameter);
    }

    /**
     * Every forwarder from here to onDestroy keeps the order statistics, ads, channels, so a later
     * plugin sees each event after the earlier ones.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState){
        XJStatistics.getInstance().onCreate(activity, savedInstanceState);
        XJADs.getInstance().onCreate(activity, savedInstanceState);
        XJChannels.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity){
        XJStatistics.getInstance().onStart(activity);
        XJADs.getInstance().onStart(activity);
        XJChannels.getInstance().onStart(activity);
    }

    public void onResume(Activity activity){
        XJStatistics.getInstance().onResume(activity);
        XJADs.getInstance().onResume(activity);
        XJChannels.getInstance().onResume(activity);
    }

    public void onPause(Activity activity){
        XJStatistics.getInstance().onPause(activity);
        XJADs.getInstance().onPause(activity);
        XJChannels.getInstance().onPause(activity);
    }

    public void onStop(Activity activity){
        XJStatistics.getInstance().onStop(activity);
        XJADs.getInstance().onStop(activity);
        XJChannels.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity){
        XJStatistics.getInstance().onRestart(activity);
        XJADs.getInstance().onRestart(activity);
        XJChannels.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity){
        XJStatistics.getInstance().onDestroy(activity);
        XJADs.getInstance().onDestroy(activity);
        XJChannels.getInstance().onDestroy(activity);
    }

    /**
     * The statistics plugin is left out from here on: intent, activity-result, permission,
     * saved-state and configuration events reach only ads and channels, and none of these calls
     * carry an activity.
     */
    public void onNewIntent(Intent intent){
        XJADs.getInstance().onNewIntent(intent);
        XJChannels.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        XJADs.getInstance().onActivityResult(requestCode, resultCode, data);
        XJChannels.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        XJADs.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJChannels.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState){
        XJADs.getInstance().onSaveInstanceState(outState);
        XJChannels.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState){
        XJADs.getInstance().onRestoreInstanceState(savedInstanceState);
        XJChannels.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XJADs.getInstance().onConfigurationChanged(newConfig);
        XJChannels.getInstance().onConfigurationChanged(newConfig);
    }
    /**
     * Focus changes and back presses go to the channel plugin alone.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        XJChannels.getInstance().onWindowFocusChanged(hasFocus);
    }
    public void onBackPressed(Activity activity) {
        XJChannels.getInstance().onBackPressed(activity);
    }

    /**
     * Scans "com.pridevio.other.sdk" once and registers implementations of all three base types
     * from that one set of class names. Any of the listed exceptions is printed and swallowed. A
     * failed scan registers nothing, and a failure part-way skips the registrations after it.
     */
    private void registerPlugin(Application application) {
        try {
            String packageName = "com.pridevio.other.sdk";
            Set<String> classNamesSet = ClassUtils.getFileNameByPackageName(application, packageName);
            PluginFactory.registerPlugin(MWStatistics.class, classNamesSet);
            PluginFactory.registerPlugin(MWADs.class, classNamesSet);
            PluginFactory.registerPlugin(MWChannels.class, classNamesSet);
        } catch (PackageManager.NameNotFoundException | IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
