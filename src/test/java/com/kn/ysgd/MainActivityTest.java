package com.kn.ysgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

/**
 * What Unity asks MainActivity about the device, answered from the device Robolectric gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void deviceQueriesFromUnity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, activity.GetWIFISignalStrength());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf(info).setNetworkId(1);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(WifiManager.calculateSignalLevel(-50, 5), activity.GetWIFISignalStrength());
        assertTrue(activity.IsEmulator());

        assertEquals(0, activity.installAPK(new File(activity.getCacheDir(), "none.apk").getPath()));
        File apk = new File(activity.getExternalCacheDir(), "game.apk");
        assertTrue(apk.createNewFile());
        assertEquals(1, activity.installAPK(apk.getPath()));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
