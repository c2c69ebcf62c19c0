/*
 * Each report is an SDK type name plus string key-value pairs.
 */
package com.plugin.sdk.base;

import java.util.HashMap;

/**
 * 插件向宿主上报数据
 */
public interface ReportData {
    void report(String sdkType, HashMap<String, String> map);
}
