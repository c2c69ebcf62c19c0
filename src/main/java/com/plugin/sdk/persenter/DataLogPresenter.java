/*
 * Takes no view, so the caller receives no result.
 */
package com.plugin.sdk.persenter;

import java.util.HashMap;

public interface DataLogPresenter {
    void loadReport(String sdkType, HashMap<String, String> data);
}
