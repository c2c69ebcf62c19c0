/*
 * A single shared ad plugin that forwards each MWADs call to every ad plugin registered with
 * PluginFactory under MWADs. attachBaseContext loads the plugin list and must run first; init then
 * marks the composite ready, and most later calls do nothing until that has happened. Ad requests
 * made before init, or with no plugins, report the error through the supplied ADCallback instead.
 */
package com.plugin.sdk.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.plugin.sdk.ADParams;
import com.plugin.sdk.base.MWADs;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.bean.ADTypeParams;
import com.plugin.sdk.callback.ADCallback;
import com.plugin.sdk.callback.ADDataCallBack;

import java.util.ArrayList;
import java.util.List;

public class XJADs extends MWADs {

    private static final XJADs XJ_ADS = new XJADs();
    private List<MWADs> sdkADs = new ArrayList<>();
    /**
     * Becomes true only when init runs with at least one plugin, and is never reset, even if
     * attachBaseContext reloads the list.
     */
    private boolean isInit = false;

    private XJADs() {
    }

    public static XJADs getInstance() {
        return XJ_ADS;
    }

    /**
     * Returns true when no ad plugin is loaded and false otherwise; a null list is first replaced
     * by an empty one.
     */
    public boolean hasADS() {
        if (null == sdkADs) {
            sdkADs = new ArrayList<>();
        }
        return sdkADs.size() <= 0;
    }

    @Override
    public void attachBaseContext(Application application) {
        if (null != sdkADs) {
            // The factory returns a new list each time, so clearing the old one does not affect
            // the list loaded next.
            sdkADs.clear();
        }
        // Null when nothing was registered under MWADs; every method below checks for null before
        // use.
        sdkADs = PluginFactory.getPluginInstance(MWADs.class);
        if (null != sdkADs && !sdkADs.isEmpty()) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.attachBaseContext(application);
            }
        }
    }

    @Override
    public void onApplicationInit(Application application, String... parameter) {
        // No isInit check, so plugins receive this before init has run.
        if (null != sdkADs && !sdkADs.isEmpty()) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onApplicationInit(application, parameter);
            }
        }
    }

    @Override
    public void init(Activity activity, ReportData reportData, ADTypeParams adTypeParams) {
        if (null != sdkADs && !sdkADs.isEmpty()) {
            for (MWADs sdkAD : sdkADs) {
                // Set before the plugin's init call, so it stays true even if that call throws.
                isInit = true;
                sdkAD.init(activity, reportData, adTypeParams);
            }
        }
    }

    @Override
    public void protocolAssignment(ADParams adParams, ADCallback adCallBack, ADDataCallBack adDataCallBack) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.protocolAssignment(adParams, adCallBack, adDataCallBack);
            }
        } else {
            // adCallBack must be non-null on this path; when plugins are ready, the same callbacks
            // are handed to each of them instead.
            adCallBack.onError("暂无广告");
        }
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallBack, ADDataCallBack adDataCallBack) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.showRewardVideoAd(adParams, adCallBack, adDataCallBack);
            }
        } else {
            adCallBack.onError("暂无广告");
        }
    }

    @Override
    public void shareUrl(String url, String title, String thumb, String description) {
        // Without init, share requests are dropped with no error reported.
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.shareUrl(url, title, thumb, description);
            }
        }
    }

    @Override
    public void setADCallback(ADCallback adCallBack) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.setADCallback(adCallBack);
            }
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Asks only the first plugin, in the order the factory returned, and does not wait for
        // init.
        if (null != sdkADs && !sdkADs.isEmpty()) {
            return sdkADs.get(0).isSupportMethod(methodName);
        }
        return false;
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle events before init are dropped rather than queued, so plugins never see them
        // later.
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onPause(activity);
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onDestroy(activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every ad plugin receives the same result, whichever one started the request.
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != sdkADs && !sdkADs.isEmpty() && isInit) {
            for (MWADs sdkAD : sdkADs) {
                sdkAD.onConfigurationChanged(newConfig);
            }
        }
    }
}
