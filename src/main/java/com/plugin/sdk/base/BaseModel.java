/*
 * Builds a Retrofit client and a RequestAPI proxy against one of several backend base URLs, chosen
 * by a type code in the constructor. An OkHttp logging interceptor logs the calls, with more
 * detail when LogUtil.isOpenLog is on. Subclasses call requestAPI and use conversionData to build
 * a JSON body from sorted parameters plus a raw data fragment.
 */
package com.plugin.sdk.base;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.DomainUtils;
import com.plugin.sdk.commons.RequestAPI;
import com.plugin.sdk.interceptor.HttpLoggingInterceptor;
import com.plugin.sdk.utils.JsonUtil;
import com.plugin.sdk.utils.LogUtil;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class BaseModel {

    /**
     * Any other code, including 1, falls to the default branch and uses YLManager's SDK URL.
     */
    public static final int SDK_URL = 0, PAY_URL = 2, LOG_URL = 3;
    protected RequestAPI requestAPI;
    protected Retrofit retrofit;

    public BaseModel(int urlType) {
        String baseUrl = "";
        switch (urlType) {
            case SDK_URL:
                String sdkDomain = DomainUtils.getInstance().getSDKDomain();
                // A null or empty domain from DomainUtils falls back to the fixed SDK address.
                baseUrl = sdkDomain != null && !sdkDomain.isEmpty() ? sdkDomain : "https://sdk-api.example";
                break;
            case PAY_URL:
                baseUrl = YLManager.getInstance().getPayUrl();
                break;
            case LOG_URL:
                baseUrl = YLManager.getInstance().getReportUrl();
                break;
            default:
                baseUrl = YLManager.getInstance().getSDKUrl();
                break;
        }
        // Retrofit rejects a null or unparsable base URL, so a missing pay, report or SDK URL
        // makes this constructor throw.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(interceptor().build()).build();
        requestAPI = retrofit.create(RequestAPI.class);
    }

    /**
     * 打印请求的拦截器
     */
    protected OkHttpClient.Builder interceptor() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("PLUGIN_HTTP");
        // With logging on, BODY logs full request and response bodies; otherwise BASIC logs only
        // the summary lines.
        if (LogUtil.isOpenLog()) {
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);  // 打印所有的数据
        } else {
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        return builder;
    }

    /**
     * Copies each non-null parameter as its string value into a TreeMap, so keys serialize in
     * sorted order, and drops any "data" key. It then cuts the closing brace off the serialized
     * object and appends data verbatim, so data must already be valid JSON. Example: {b=2, a=x}
     * with data [1] yields {"a":"x","b":"2","data":[1]}, provided JsonUtil writes a plain object
     * ending in '}'.
     */
    protected String conversionData(SortedMap<String, Object> parameters, String data) {
        SortedMap<String, String> cloneMap = new TreeMap<>();
        for (String key : parameters.keySet()) {
            if (parameters.get(key) != null)
                cloneMap.put(key, parameters.get(key).toString());
        }
        cloneMap.remove("data");
        String dataString = JsonUtil.serialize(cloneMap);
        return dataString.substring(0, dataString.length() - 1) + ",\"data\":" + data + "}";
    }
}
