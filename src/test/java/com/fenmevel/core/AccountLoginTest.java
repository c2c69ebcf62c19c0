package com.fenmevel.core;

import static com.fenmevel.core.OwnPathTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmevel.core.dialog.YJLoginDialog;
import com.fenmevel.core.dialog.YJRegisterByAccountDialog;
import com.jw.ysgd.gb.stubs.UnityGame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account register and login on the SDK's own path, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @BeforeClass
    public static void apkWithoutChannelPlugin() {
        OwnPathTest.apkWithoutChannelPlugin();
    }

    @AfterClass
    public static void restore() {
        OwnPathTest.restore();
    }

    @Test
    public void registerThenLogoutThenWrongAndRightPassword() throws Exception {
        UnityGame game = new UnityGame();
        Dialog phone = OwnPathTest.loginDialog(game);
        OwnPathTest.<TextView>view(phone, "gr_account_reg").performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        assertTrue(register instanceof YJRegisterByAccountDialog);
        String account = "user" + System.nanoTime() % 1000000;
        OwnPathTest.<TextView>view(register, "gr_account_register_account_dialog").setText(account);
        OwnPathTest.<TextView>view(register, "gr_account_register_password_dialog").setText("secret1");
        OwnPathTest.<TextView>view(register, "et_account_register_confirm_password").setText("secret1");
        OwnPathTest.<CheckBox>view(register, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(register, "gr_account_register_log_dialog").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        String uid = game.token.getUserID();

        com.fenmevel.core.YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        game.token = null;
        game.login();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof YJLoginDialog);
        assertEquals(account, OwnPathTest.<TextView>view(login, "gr_account_login_account").getText().toString());

        OwnPathTest.<CheckBox>view(login, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(login, "gr_account_login_password").setText("wrong12");
        OwnPathTest.<TextView>view(login, "gr_account_login_log").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(10002, game.token.getCode());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        game.token = null;
        OwnPathTest.<TextView>view(login, "gr_account_login_password").setText("secret1");
        OwnPathTest.<TextView>view(login, "gr_account_login_log").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        assertEquals(uid, game.token.getUserID());
    }
}
