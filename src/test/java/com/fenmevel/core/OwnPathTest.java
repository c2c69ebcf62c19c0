/*
 * Drives the SDK's own phone login under Robolectric with the channel plug-in turned off through
 * the "plugin" system property. The class setup saves that property and sets it to "none" before
 * any test runs, and the class teardown restores it afterwards. The test calls init and login on
 * UnityGame and fills the login dialog's form by view name. It reads the SMS code that the game's
 * server recorded for the phone and waits until a token arrives.
 */
package com.fenmevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmevel.core.dialog.YJLoginByPhoneDialog;
import com.jw.ysgd.gb.stubs.UnityGame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The APK without the channel plug-in: the SDK's own dialogs and server.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPathTest {
    private static String plugin;

    @BeforeClass
    public static void apkWithoutChannelPlugin() {
        // Saved before it is overwritten so restore can put it back; null means the property was
        // unset.
        plugin = System.getProperty("plugin");
        System.setProperty("plugin", "none");
    }

    @AfterClass
    public static void restore() {
        // Cleared rather than set in this case, because System.setProperty throws
        // NullPointerException on a null value.
        if (plugin == null) {
            System.clearProperty("plugin");
        } else {
            System.setProperty("plugin", plugin);
        }
    }

    /**
     * initSDK has to run before login, and the dialog returned is the most recent one Robolectric
     * recorded.
     */
    static Dialog loginDialog(UnityGame game) {
        game.initSDK();
        game.login();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Resolves the id by its resource name in the dialog's package; an unknown name gives id 0 and
     * so a null view. The unchecked cast fails only when the caller uses the view as the wrong
     * type.
     */
    static <T> T view(Dialog dialog, String id) {
        return (T) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    @Test
    public void initThenPhoneLoginWithTheSmsCode() throws Exception {
        UnityGame game = new UnityGame();
        Dialog dialog = loginDialog(game);
        assertEquals(Integer.valueOf(0), game.initCode);
        assertTrue(dialog instanceof YJLoginByPhoneDialog);

        String phone = "13800138000";
        this.<TextView>view(dialog, "yj_et_register_phone").setText(phone);
        this.<TextView>view(dialog, "yj_btn_get_verify_code").performClick();
        // The code is produced asynchronously after the click, so the test polls until the server
        // holds one for this phone.
        UnityGame.await(() -> game.server.smsCode(phone) != null);
        this.<TextView>view(dialog, "yj_et_register_code").setText(game.server.smsCode(phone));
        this.<CheckBox>view(dialog, "gr_cbox_register_agreement").setChecked(true);
        this.<TextView>view(dialog, "yj_btn_register_phone").performClick();

        // The token is also set asynchronously, after the register click.
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        assertNotNull(game.token.getUserID());
    }
}
