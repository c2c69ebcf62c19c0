/*
 * Broadcasts statistics events to every MWStatistics plugin that PluginFactory reports, while
 * acting as one MWStatistics itself through the single shared instance returned by getInstance.
 * attachBaseContext loads the plugin list and forwards the call, so it has to run before any other
 * method. Until it runs, or when the factory yields null or an empty list, every forwarding method
 * does nothing. Void calls reach each plugin in list order, while sdkType and isSupportMethod
 * answer from the first plugin alone.
 */
package com.plugin.sdk.plugins;

import android.app.Activity;
import android.app.Application;

import com.plugin.sdk.base.MWStatistics;
import com.plugin.sdk.base.ReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计
 */
public class XJStatistics implements MWStatistics {
    /**
     * Created eagerly, and the private constructor below prevents other instances, so all callers
     * share one plugin list.
     */
    private static final XJStatistics xjStatistics = new XJStatistics();

    private XJStatistics() {

    }

    public static XJStatistics getInstance() {
        return xjStatistics;
    }

    /**
     * Plugins currently receiving calls. attachBaseContext replaces the whole list and may leave
     * it null if the factory returns null, which is why every method checks for null before
     * iterating.
     */
    private List<MWStatistics> sdkStatistics = new ArrayList<>();

    @Override
    public void attachBaseContext(Application application) {
        // Empties the previous list before the reference is replaced, so a repeated
        // attachBaseContext leaves no stale plugins in the old list. The plugins are then loaded
        // anew and each one receives attachBaseContext.
        if (sdkStatistics != null)
            sdkStatistics.clear();
        sdkStatistics = PluginFactory.getPluginInstance(MWStatistics.class);
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... parameter) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            // Arguments, including the varargs array, are passed unchanged to each plugin in turn.
            // There is no try/catch, so a plugin that throws stops delivery to the plugins after
            // it, and the same holds for every forwarding method below.
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.onApplicationInit(application, parameter);
            }
        }

    }

    @Override
    public void init(Activity activity, boolean isOpen, ReportData reportData, String... parameter) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.init(activity, isOpen, reportData, parameter);
            }
        }


    }

    @Override
    public void registered(String wayToRegister, String uid) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.registered(wayToRegister, uid);
            }
        }


    }

    @Override
    public void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount, String orderNumber) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                // amount and the other payment values are forwarded exactly as received; nothing
                // is converted or validated here.
                sdkStatistic.pay(goodsName, goodsId, payChannel, isSuccess, amount, orderNumber);
            }
        }


    }

    @Override
    public void creatingRole(String roleName) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.creatingRole(roleName);
            }
        }


    }

    @Override
    public void levelLog(int level) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.levelLog(level);
            }
        }


    }

    @Override
    public void action(String event, HashMap<String, Object> params) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.action(event, params);
            }
        }


    }

    @Override
    public String sdkType() {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            // Only the first plugin's type is reported, so with two plugins loaded the second
            // one's sdkType is never consulted. Returns an empty string when nothing is loaded.
            return sdkStatistics.get(0).sdkType();
        }
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            // Follows the same first-plugin rule, so the answer ignores later plugins even though
            // void calls reach all of them. Returns false when no plugin is loaded.
            return sdkStatistics.get(0).isSupportMethod(methodName);
        }
        return false;
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.onResume(activity);
            }
        }


    }

    @Override
    public void onPause(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.onPause(activity);
            }
        }


    }

    @Override
    public void onDestroy(Activity activity) {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.onDestroy(activity);
            }
        }


    }

    @Override
    public void exitGame() {
        if (sdkStatistics != null && !sdkStatistics.isEmpty()) {
            for (MWStatistics sdkStatistic : sdkStatistics) {
                sdkStatistic.exitGame();
            }
        }

    }
}
