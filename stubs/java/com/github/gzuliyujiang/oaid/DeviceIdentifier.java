package com.github.gzuliyujiang.oaid;

import android.app.Application;

/**
 * Small replacement for the device-identifier library (not served from our registries). The app
 * only registers with it once privacy is agreed; the registration is kept here.
 */
public final class DeviceIdentifier {
    private static Application registered;

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        registered = application;
    }
}
