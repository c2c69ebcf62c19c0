/*
 * Checks, under Robolectric, the device queries MainActivity answers for the game, and the
 * permission flow through YLAPI. The first test reads the Wi-Fi signal level before and after it
 * sets connection info on the shadow WifiManager. It then checks emulator detection and installs
 * first a missing APK path and then an existing one. The second test grants storage first, so only
 * the game's camera request is pending, and feeds the result back through
 * onRequestPermissionsResult.
 */
package com.kn.ysgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.pm.PackageManager;

import com.fenmevel.core.YLAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What Unity asks MainActivity about the device, answered from the device Robolectric gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void deviceQueriesFromUnity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no connection info set yet, the strength is 0.
        assertEquals(0, activity.GetWIFISignalStrength());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf(info).setNetworkId(1);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // The expected level comes from the same platform function with 5 levels, not from a
        // written number.
        assertEquals(WifiManager.calculateSignalLevel(-50, 5), activity.GetWIFISignalStrength());
        assertTrue(activity.IsEmulator());

        // A path with no file behind it returns 0; an existing file in the external cache returns
        // 1 and starts an install intent.
        assertEquals(0, activity.installAPK(new File(activity.getCacheDir(), "none.apk").getPath()));
        File apk = new File(activity.getExternalCacheDir(), "game.apk");
        assertTrue(apk.createNewFile());
        assertEquals(1, activity.installAPK(apk.getPath()));
        // The started intent is read from the application's shadow, and its type must be the APK
        // MIME type.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void permissionAskedByTheGameIsAnsweredWithItsRequestCode() {
        // storage is granted, so MainActivity's own request at start is not pending
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> granted = new ArrayList<>();
        // Camera is not yet granted at this point, so hasPermission must be false before the
        // request.
        assertFalse(YLAPI.getInstance().hasPermission(Manifest.permission.CAMERA));
        // 100 is the game's own request code. The code Android receives is read back from the
        // shadow and passed to onRequestPermissionsResult, and the callback must still get 100.
        YLAPI.getInstance().requestPermission(activity, 100, granted::add, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Nothing may reach the callback before the result comes back.
        assertTrue(granted.isEmpty());
        // Granted on the shadow before the result is delivered, so hasPermission reports true
        // afterwards.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(100), granted);
        assertTrue(YLAPI.getInstance().hasPermission(Manifest.permission.CAMERA));
    }
}
