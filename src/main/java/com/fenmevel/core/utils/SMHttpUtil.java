/*
 * Posts a JSON string as a form field to a path on the report host from YLManager, on a pool
 * thread from YLThreadManager. The body is data= followed by the URL-encoded JSON. Status 200
 * passes the body to onSuccess; any other status or any exception goes to onError, and both run on
 * the worker thread.
 */
package com.fenmevel.core.utils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.network.HttpCallResult;
import com.fenmevel.core.network.HttpUtility;
import com.fenmevel.core.network.YLThreadManager;

/**
 * 设备标识上报，发往上报域名
 */
public class SMHttpUtil {
    public static final String SAVE_DZ = "/users/saveDz";

    public interface Callback {
        void onSuccess(String response);

        void onError(Exception e);
    }

    /**
     * 在线程池中以 json 为 data 参数 POST，结果回调在该线程
     */
    public static void postJson(final String path, final String json, final Callback callback) {
        YLThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // callback must be non-null, because every path calls it without a check.
                try {
                    HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(
                            YLManager.getInstance().getReportUrl() + path,
                            "data=" + java.net.URLEncoder.encode(json, "UTF-8"));
                    if (result.state == 200) {
                        callback.onSuccess(result.result);
                    } else {
                        callback.onError(new Exception("state " + result.state + ": " + result.result));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }
}
