package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

/**
 * Small replacement for the device-identifier library (not served from our registries). The app
 * registers with it once privacy is agreed and then asks for the OAID, which only a phone maker's
 * identifier service can give: this device has none, so the answer is empty, as the library's is there.
 */
public final class DeviceIdentifier {
    private static Application registered;

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        registered = application;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
