/*
 * Sends one report of sdkType and extension pairs and answers through the listener.
 */
package com.plugin.sdk.model;

import java.util.HashMap;

public interface DataLogModel {
    void loadReport(String sdkType, HashMap<String, String> extension, OnDataLogDetailListener listener);
}
