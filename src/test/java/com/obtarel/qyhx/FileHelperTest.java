/*
 * Tests FileHelper, an activity that asks for storage write permission for the game and reports
 * the answer to Unity as a message. Before each test, Unity's recorded messages are cleared and a
 * UnityPlayerActivity calls requestFilePermission with a target object and method. FileHelper is
 * then built from the intent that activity started, and its permission request is kept. The tests
 * deliver a grant, a denial and a mismatched request code, and they check the safe area on a
 * screen without a cutout.
 */
package com.obtarel.qyhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    private FileHelper helper;
    private ShadowActivity.PermissionsRequest request;

    @Before
    public void askFromTheGame() {
        // The recorded messages are static and shared between tests, so each test starts from an
        // empty list.
        UnityPlayer.sentMessages.clear();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        FileHelper.requestFilePermission(game, "GameObject", "OnPermission");
        Intent started = shadowOf(game).getNextStartedActivity();
        // Built from the started intent, as it would be when launched by the game.
        helper = Robolectric.buildActivity(FileHelper.class, started).setup().get();
        request = shadowOf(helper).getLastRequestedPermission();
    }

    @Test
    public void grantedPermissionSendsOneToUnity() {
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The message names the target object and method with 1 for granted, and the helper
        // finishes after answering.
        assertEquals("GameObject.OnPermission(1)", UnityPlayer.sentMessages.get(0));
        assertTrue(helper.isFinishing());
    }

    @Test
    public void deniedPermissionSendsZeroToUnity() {
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial sends 0 to the same method.
        assertEquals("GameObject.OnPermission(0)", UnityPlayer.sentMessages.get(0));
    }

    @Test
    public void resultForAnotherRequestIsIgnored() {
        // A code one off the helper's own request must produce no message at all.
        helper.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }

    @Test
    public void safeAreaIsZeroWithoutCutout() {
        // With no cutout, all four parts of the safe area are 0, joined by underscores.
        assertEquals("0_0_0_0", new NotchScreen(helper).GetSafeArea(1080));
    }
}
