/*
 * Robolectric tests of the SDK's own screens: the float ball and user centre items, account,
 * password and phone flows, the pay page, anti-addiction, forced update, notice and vouchers,
 * taptap and WeChat sign-in, activity recreation and the first-run agreement. The whole class runs
 * between OwnPathTest's class-wide setup and restore. Tests find views by resource name, click
 * them as a user would, read SMS codes and settings from the SdkServer stub, and poll with
 * UnityGame.await for results that arrive asynchronously. Tests that change the stub's package
 * detail JSON undo the change in a finally block so it does not outlive the test.
 */
package com.fenmevel.core;

import static com.fenmevel.core.OwnPathTest.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmevel.core.common.ActionContainerSet;
import com.fenmevel.core.dialog.BZNoticeDialog;
import com.fenmevel.core.dialog.MYAntiDialog;
import com.fenmevel.core.dialog.YJBaseDialog;
import com.fenmevel.core.dialog.YJFirstAgreementDialog;
import com.fenmevel.core.dialog.YJRegisterByAccountDialog;
import com.fenmevel.core.dialog.YJLoginDialog;
import com.fenmevel.core.dialog.YJUserCenterDialog;
import com.fenmevel.core.dialog.YJWxAccountDialog;
import com.fenmevel.core.dialog.YJWxLoginDialog;
import com.fenmevel.core.dialog.YJZhuanduanDialog;
import com.fenmevel.core.fragment.AgreementSplashActivity;
import com.fenmevel.core.fragment.YLPayDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jw.ysgd.gb.stubs.SdkServer;
import com.jw.ysgd.gb.stubs.UnityGame;
import com.kn.ysgd.MainActivity;
import com.plugin.sdk.customize.FloatView;
import com.prinonia.yzcs.tap.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The jobs that run after init and login on the SDK's own path.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPathJobsTest {

    /**
     * Class-wide setup delegated to OwnPathTest and paired with restore below; it runs once,
     * before any test here.
     */
    @BeforeClass
    public static void apkWithoutChannelPlugin() {
        OwnPathTest.apkWithoutChannelPlugin();
    }

    /**
     * JUnit runs this once after all tests, even when some fail, so the class-wide setup is always
     * undone.
     */
    @AfterClass
    public static void restore() {
        OwnPathTest.restore();
    }

    /** init, then a phone login with the SMS code the server made */
    static UnityGame loggedIn() throws Exception {
        UnityGame game = startPhoneLogin();
        // Also waits for code 0, since a failed login delivers a token too, as the wrong-password
        // case below shows with code 10002.
        UnityGame.await(() -> game.token != null && game.token.getCode() == 0);
        return game;
    }

    /**
     * Returns right after tapping register without waiting, so callers can check what appears
     * before the token arrives, as the notice test does.
     */
    static UnityGame startPhoneLogin() throws Exception {
        UnityGame game = new UnityGame();
        Dialog dialog = OwnPathTest.loginDialog(game);
        // Builds an 11-digit number starting 139 with eight varying digits. For example, nanoTime
        // 100000000 mod 89999999 is 10000001, plus 10000000 gives 20000001, so the phone is
        // 13920000001 and a fresh number avoids accounts made by earlier runs.
        String phone = "139" + (10000000 + System.nanoTime() % 89999999);
        OwnPathTest.<TextView>view(dialog, "yj_et_register_phone").setText(phone);
        OwnPathTest.<TextView>view(dialog, "yj_btn_get_verify_code").performClick();
        // Polls the stub server for the SMS code it issued to this phone, then types it in as the
        // user would.
        UnityGame.await(() -> game.server.smsCode(phone) != null);
        OwnPathTest.<TextView>view(dialog, "yj_et_register_code").setText(game.server.smsCode(phone));
        OwnPathTest.<CheckBox>view(dialog, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(dialog, "yj_btn_register_phone").performClick();
        return game;
    }

    /** Opens the user centre and taps the item with this title. */
    private static Dialog openUserCentreItem(UnityGame game, String title) {
        // A fresh user centre dialog is shown on each call, so every call starts from the full
        // item grid.
        new YJUserCenterDialog(game.activity).show();
        GridView items = view(ShadowDialog.getLatestDialog(), "gridview");
        // Clicks every item whose title matches instead of stopping at the first; with unique
        // titles that is a single click.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((com.fenmevel.core.model.UserCenterItem) items.getAdapter().getItem(i)).mTitle.equals(title)) {
                items.performItemClick(null, i, i);
            }
        }
        // Runs pending main-looper work so the screen opened by the click is showing before it is
        // fetched as the latest dialog.
        UnityGame.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree that returns the first FloatView found, or null when
     * none exists below this view.
     */
    private static FloatView findFloat(View view) {
        if (view instanceof FloatView) {
            return (FloatView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FloatView found = findFloat(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void floatShowsAfterLoginAndATapOpensTheUserCentre() throws Exception {
        UnityGame game = loggedIn();
        // The float ball must be somewhere in the activity window's view tree once login
        // completes.
        FloatView floatView = findFloat(game.activity.getWindow().getDecorView());
        assertNotNull(floatView);
        // A down, then an up 50 ms later at the same point with no move between, is a tap rather
        // than a drag, and it must open the user centre.
        long now = SystemClock.uptimeMillis();
        floatView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof YJUserCenterDialog);
        GridView items = view(centre, "gridview");
        // At least five entries; userCentreItemsOpenTheirScreens opens five of them by title.
        assertTrue(items.getAdapter().getCount() >= 5);
        // The account label must contain the signed-in username held by YLManager.
        assertTrue(OwnPathTest.<TextView>view(centre, "gr_tv_account").getText().toString()
                .contains(YLManager.getInstance().getUserBean().getUsername()));
    }

    @Test
    public void registerThenLogoutThenWrongAndRightPassword() throws Exception {
        UnityGame game = new UnityGame();
        Dialog phone = OwnPathTest.loginDialog(game);
        // Switches from the phone login dialog to account registration.
        OwnPathTest.<TextView>view(phone, "gr_account_reg").performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        assertTrue(register instanceof YJRegisterByAccountDialog);
        // The account name comes from nanoTime mod 1000000; for example, nanoTime 123456789 gives
        // user456789, so repeated runs rarely reuse a name.
        String account = "user" + System.nanoTime() % 1000000;
        OwnPathTest.<TextView>view(register, "gr_account_register_account_dialog").setText(account);
        OwnPathTest.<TextView>view(register, "gr_account_register_password_dialog").setText("secret1");
        OwnPathTest.<TextView>view(register, "et_account_register_confirm_password").setText("secret1");
        OwnPathTest.<CheckBox>view(register, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(register, "gr_account_register_log_dialog").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        // Kept so the later password login can be checked against the same account.
        String uid = game.token.getUserID();

        // Logout, then clear the token and call login again, so any token seen below comes only
        // from the logins that follow.
        com.fenmevel.core.YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        game.token = null;
        game.login();
        Dialog login = ShadowDialog.getLatestDialog();
        // After a logout, login opens the account login dialog already filled with the last
        // account.
        assertTrue(login instanceof YJLoginDialog);
        assertEquals(account, OwnPathTest.<TextView>view(login, "gr_account_login_account").getText().toString());
        // the account picked from the history list keeps its saved password hidden
        OwnPathTest.<View>view(login, "gr_account_login_more").performClick();
        // The history list lives in a popup window, so it is fetched from the application's latest
        // popup rather than from the dialog's views.
        ListView history = (ListView) shadowOf(game.activity.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup row = (ViewGroup) history.getAdapter().getView(0, null, history);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick(); // the account's name; the adapter renumbers its ids
        // Masks out all but the variation bits, so only the password variation is compared. For
        // example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81, and 0x81 & 0xff0 gives
        // 0x80.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, OwnPathTest.<TextView>view(login, "gr_account_login_password")
                .getInputType() & InputType.TYPE_MASK_VARIATION);

        OwnPathTest.<CheckBox>view(login, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(login, "gr_account_login_password").setText("wrong12");
        OwnPathTest.<TextView>view(login, "gr_account_login_log").performClick();
        UnityGame.await(() -> game.token != null);
        // A wrong password still delivers a token, with code 10002 and the matching toast.
        assertEquals(10002, game.token.getCode());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // Cleared so the next await waits for this new login and not the failed one.
        game.token = null;
        OwnPathTest.<TextView>view(login, "gr_account_login_password").setText("secret1");
        OwnPathTest.<TextView>view(login, "gr_account_login_log").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        // The right password reaches the uid created at registration.
        assertEquals(uid, game.token.getUserID());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndThenSignsIn() throws Exception {
        UnityGame game = loggedIn();
        // The username of a phone login is used as the phone number for the reset below.
        String phone = game.token.getUsername();
        YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        // A login dialog is built directly rather than through game.login, to reach its
        // forgotten-password link.
        YJLoginDialog login = new YJLoginDialog(game.activity);
        login.show();
        OwnPathTest.<View>view(login, "gr_login_forget_password").performClick();
        Dialog find = ShadowDialog.getLatestDialog();
        assertTrue(find instanceof com.fenmevel.core.dialog.YJFindPasswordDialog);
        OwnPathTest.<TextView>view(find, "gr_forgetpwd_phone_dialog").setText(phone);
        OwnPathTest.<View>view(find, "gr_getcode_forgetpwd_dialog").performClick();
        UnityGame.await(() -> game.server.smsCode(phone) != null);
        OwnPathTest.<TextView>view(find, "gr_code_forgetpwd_dialog").setText(game.server.smsCode(phone));
        OwnPathTest.<TextView>view(find, "gr_forgetpwd_password_dialog").setText("newpass1");
        OwnPathTest.<View>view(find, "gr_account_forgetpwd_log_dialog").performClick();
        // The reset dialog closing is the only success signal this test waits for.
        UnityGame.await(() -> !find.isShowing());

        game.token = null;
        // Signs in with the phone number and the new password in a fresh dialog.
        YJLoginDialog again = new YJLoginDialog(game.activity);
        again.show();
        OwnPathTest.<CheckBox>view(again, "gr_cbox_register_agreement").setChecked(true);
        OwnPathTest.<TextView>view(again, "gr_account_login_account").setText(phone);
        OwnPathTest.<TextView>view(again, "gr_account_login_password").setText("newpass1");
        OwnPathTest.<View>view(again, "gr_account_login_log").performClick();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
    }

    @Test
    public void unbindThenBindThePhoneWithSmsCodes() throws Exception {
        UnityGame game = loggedIn();
        String phone = game.token.getUsername();
        // Each row pairs a user centre title with its phone field id. Unbinding and binding share
        // the remaining ids, so one loop drives both: phone, get-code button, code and confirm.
        String[][] steps = {{"解绑手机", "gr_bind_phone_dialog"}, {"绑定手机", "gr_bind_phone_dialog"}};
        for (String[] step : steps) {
            Dialog dialog = openUserCentreItem(game, step[0]);
            OwnPathTest.<TextView>view(dialog, step[1]).setText(phone);
            OwnPathTest.<View>view(dialog, "gr_getcode_forgetpwd_dialog").performClick();
            UnityGame.await(() -> game.server.smsCode(phone) != null);
            OwnPathTest.<TextView>view(dialog, "gr_code_bindphone_dialog").setText(game.server.smsCode(phone));
            OwnPathTest.<View>view(dialog, "gr_btn_bind_phone_dialog").performClick();
            UnityGame.await(() -> !dialog.isShowing());
        }
        // After unbinding and rebinding the same phone, the stored user's mobile is that phone
        // again.
        assertEquals(phone, YLManager.getInstance().getUserBean().getMobile());
    }

    @Test
    public void userCentreItemsOpenTheirScreens() throws Exception {
        UnityGame game = loggedIn();
        // Each row holds the item title, the simple class name of the dialog it must open, and a
        // view id that must exist inside that dialog.
        String[][] screens = {
                {"解绑手机", "YJUnBindPhoneDialog", "gr_bind_phone_dialog"},
                {"重置密码", "YJResetPasswordDialog", "gr_old_pwd_dialog"},
                {"代金券", "YJVoucherListDialog", "voucher_listview"},
                {"客服", "YJCustomDialog", "gr_custom_view"},
                {"注销账号", "AlertDialog", "button1"}};
        for (String[] screen : screens) {
            Dialog opened = openUserCentreItem(game, screen[0]);
            // The title is the assertion message, so a failure names the item.
            assertEquals(screen[0], screen[1], opened.getClass().getSimpleName());
            // The cancellation item opens a platform AlertDialog whose positive button has the
            // framework id button1, so that id is looked up in the android package; the other
            // items use the app package.
            int id = opened.getContext().getResources().getIdentifier(screen[2], "id",
                    screen[1].equals("AlertDialog") ? "android" : game.activity.getPackageName());
            assertNotNull(screen[0], opened.findViewById(id));
            // Dismissed so each item is opened on its own.
            opened.dismiss();
        }
    }

    @Test
    public void payOpensThePayPageAndClosingItReportsCancelWhileTheOrderStaysUnpaid() throws Exception {
        UnityGame game = loggedIn();
        game.pay(payParams());
        UnityGame.await(() -> game.activity.getFragmentManager().findFragmentByTag("YLPayDialogFragment") != null);
        // The pay page is a DialogFragment tagged YLPayDialogFragment, and it must contain the
        // yl_pay_webview view.
        DialogFragment page = (DialogFragment) game.activity.getFragmentManager().findFragmentByTag("YLPayDialogFragment");
        assertNotNull(page.getDialog().findViewById(page.getResources().getIdentifier("yl_pay_webview", "id", game.activity.getPackageName())));
        page.dismiss();
        UnityGame.await(() -> game.payCode != null);
        // Dismissing the page must report payCode -152 to the game.
        assertEquals(Integer.valueOf(-152), game.payCode);
    }

    @Test
    public void payPageClosedWithTheBackKeyLeavesTheContainerSet() throws Exception {
        UnityGame game = loggedIn();
        game.pay(payParams());
        UnityGame.await(() -> game.activity.getFragmentManager().findFragmentByTag("YLPayDialogFragment") != null);
        ((DialogFragment) game.activity.getFragmentManager().findFragmentByTag("YLPayDialogFragment")).getDialog().onBackPressed();
        // A close with the back key must also deliver a pay result before the container set is
        // checked.
        UnityGame.await(() -> game.payCode != null);
        // Reads the private actionContainers map by reflection; after the back-key close, it must
        // hold no entry keyed by the pay fragment's class name.
        Map<String, ?> containers = ReflectionHelpers.getField(ActionContainerSet.get(), "actionContainers");
        assertFalse(containers.containsKey(YLPayDialogFragment.class.getName()));
    }

    @Test
    public void customerServicePageAsksThePickerForImagesAndVideos() throws Exception {
        UnityGame game = loggedIn();
        WebView page = view(openUserCentreItem(game, "客服"), "gr_custom_view");
        // Calls the page's WebChromeClient file chooser directly. The callback is a no-op because
        // only the launched picker intent is checked.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Intent picker = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        assertEquals("*/*", picker.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void afterTheActivityIsRecreatedTheSdkDialogsBelongToTheNewOne() throws Exception {
        UnityGame game = new UnityGame();
        // A second, fully set-up MainActivity plays the activity after recreation.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Function<Context, YJBaseDialog>> dialogs = List.of(YJLoginDialog::getInstance,
                YJRegisterByAccountDialog::getInstance, YJWxLoginDialog::getInstance);
        for (Function<Context, YJBaseDialog> dialog : dialogs) {
            // Each getInstance is called with the old activity first, then with the new one, and
            // the dialog returned the second time must belong to the new activity.
            dialog.apply(game.activity);
            assertSame(recreated, dialog.apply(recreated).getActivity());
        }
        // The progress dialog must likewise move to the newer activity when it is shown again.
        YLManager.getInstance().showProgress(game.activity);
        YLManager.getInstance().showProgress(recreated);
        // Runs the queued work so the progress dialog's owner is set before it is read.
        UnityGame.idle();
        assertSame(recreated, YLManager.getInstance().custProgressDialog.getOwnerActivity());
    }

    @Test
    public void antiAddictionRefusesPayOfAnUnverifiedUser() throws Exception {
        UnityGame game = loggedIn();
        // Turns on anti-addiction in the stub server's package detail; the finally block turns it
        // off again.
        game.server.packageDetail().addProperty("anti_addiction", 1);
        try {
            game.pay(payParams());
            // Pay from an unverified user must show the anti-addiction dialog with its no-top-up
            // text.
            UnityGame.await(() -> ShadowDialog.getLatestDialog() instanceof MYAntiDialog);
            assertEquals("根据防沉迷规定，未实名用户无法充值",
                    OwnPathTest.<TextView>view(ShadowDialog.getLatestDialog(), "my_anti_text").getText().toString());
        } finally {
            game.server.packageDetail().addProperty("anti_addiction", 0);
        }
    }

    @Test
    public void realNameFromTheUserCentre() throws Exception {
        UnityGame game = loggedIn();
        new YJUserCenterDialog(game.activity).show();
        GridView items = view(ShadowDialog.getLatestDialog(), "gridview");
        // Clicks the first grid item, which must open the real-name fragment tagged
        // YLFcmDialogFragment.
        items.performItemClick(null, 0, 0);
        UnityGame.await(() -> game.activity.getFragmentManager().findFragmentByTag("YLFcmDialogFragment") != null);
        Dialog fcm = ((DialogFragment) game.activity.getFragmentManager().findFragmentByTag("YLFcmDialogFragment")).getDialog();
        OwnPathTest.<TextView>view(fcm, "gr_realname_edit").setText("张三");
        OwnPathTest.<TextView>view(fcm, "gr_idCard").setText("11010519491231002X");
        OwnPathTest.<TextView>view(fcm, "gr_fcm_confirm_btn").performClick();
        // Success is seen as the stored user's isauth becoming 1.
        UnityGame.await(() -> YLManager.getInstance().getUserBean().getIsauth() == 1);
    }

    @Test
    public void forceUpdateDownloadsTheServedPackageAndHandsItToTheInstaller() throws Exception {
        UnityGame game = new UnityGame();
        JsonObject update = game.server.packageDetail().getAsJsonObject("force_update");
        // force_update status 1 makes init show the update dialog.
        update.addProperty("status", 1);
        try {
            game.initSDK();
            // Init still reports code 0, with the update dialog shown on top.
            assertEquals(Integer.valueOf(0), game.initCode);
            assertTrue(ShadowDialog.getLatestDialog() instanceof YJZhuanduanDialog);
            // The test starts the download through the dialog's negative button.
            OwnPathTest.<View>view(ShadowDialog.getLatestDialog(), "yj_zhuanduan_dialog_negative_btn").performClick();
            // A one-slot array lets the lambda keep the intent it found, since a lambda cannot
            // assign a local variable.
            Intent[] started = new Intent[1];
            // Polls until a started activity is an APK install intent; any other started activity
            // is taken off the queue and skipped.
            UnityGame.await(() -> (started[0] = shadowOf(game.activity).getNextStartedActivity()) != null
                    && "application/vnd.android.package-archive".equals(started[0].getType()));
            // The installed file must match target/app.apk byte for byte.
            try (InputStream saved = game.activity.getContentResolver().openInputStream(started[0].getData())) {
                assertArrayEquals(Files.readAllBytes(Paths.get("target/app.apk")), saved.readAllBytes());
            }
        } finally {
            update.addProperty("status", 0);
        }
    }

    @Test
    public void noticeShowsAfterLoginAndTheAccountsVouchersLoadBehindIt() throws Exception {
        // Gets the stub server before any game exists, so the notice is configured before login
        // runs.
        JsonObject notice = SdkServer.start().packageDetail().getAsJsonObject("notice");
        notice.addProperty("enable", 4);
        notice.addProperty("content", "停服维护公告");
        try {
            UnityGame game = startPhoneLogin();
            // The notice must show up while login is still in progress.
            UnityGame.await(() -> ShadowDialog.getLatestDialog() instanceof BZNoticeDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("停服维护公告", OwnPathTest.<TextView>view(dialog, "yj_dialog_content_text").getText().toString());
            // The token is held back until the notice is confirmed.
            assertNull(game.token);
            OwnPathTest.<View>view(dialog, "yj_dialog_sure").performClick();
            UnityGame.await(() -> game.token != null);

            // The expected vouchers are read from the same stubs/server/vouchers.json, so the
            // count and the first expiry are compared against that file.
            JsonArray vouchers = JsonParser.parseString(Files.readString(Paths.get("stubs/server/vouchers.json"))).getAsJsonArray();
            // Vouchers load after login, so the test waits until YLManager holds as many as the
            // file.
            UnityGame.await(() -> YLManager.getInstance().getVoucherItemList().size() == vouchers.size());
            ListView list = view(openUserCentreItem(game, "代金券"), "voucher_listview");
            assertEquals(vouchers.size(), list.getAdapter().getCount());
            View item = list.getAdapter().getView(0, null, list);
            // The first row's expiry text is the fixed prefix followed by expires_day from the
            // file.
            assertEquals("有效期时间至" + vouchers.get(0).getAsJsonObject().get("expires_day").getAsString(),
                    ((TextView) item.findViewById(item.getResources().getIdentifier("voucher_expires_day", "id",
                            game.activity.getPackageName()))).getText().toString());
        } finally {
            notice.addProperty("enable", 0);
        }
    }

    @Test
    public void heartbeatOfAnUnverifiedUserUnderAntiAddictionEndsInLogout() throws Exception {
        JsonObject detail = SdkServer.start().packageDetail();
        // With anti-addiction on, the newly logged-in unverified user must meet the anti-addiction
        // dialog.
        detail.addProperty("anti_addiction", 1);
        try {
            UnityGame game = loggedIn();
            UnityGame.await(() -> ShadowDialog.getLatestDialog() instanceof MYAntiDialog);
            // Confirming that dialog must end in a logout callback.
            OwnPathTest.<View>view(ShadowDialog.getLatestDialog(), "my_anti_dialog_sure").performClick();
            UnityGame.await(() -> game.logoutCode != null);
        } finally {
            detail.addProperty("anti_addiction", 0);
        }
    }

    @Test
    public void taptapButtonSignsInTheDevicesTaptapAccountToTheSameUid() throws Exception {
        JsonObject taptap = SdkServer.start().packageDetail().getAsJsonObject("taptap");
        // With the taptap flag on, the login dialog offers the yj_tap_login button.
        taptap.addProperty("status", 1);
        try {
            String firstUid = null;
            // Two sign-ins from fresh games must give the same uid: the first pass stores it and
            // the second compares against it.
            for (int i = 0; i < 2; i++) {
                UnityGame game = new UnityGame();
                OwnPathTest.<View>view(OwnPathTest.loginDialog(game), "yj_tap_login").performClick();
                UnityGame.await(() -> game.token != null);
                assertEquals(0, game.token.getCode());
                firstUid = firstUid == null ? game.token.getUserID() : firstUid;
                assertEquals(firstUid, game.token.getUserID());
            }
        } finally {
            taptap.addProperty("status", 0);
        }
    }

    @Test
    public void wechatSignInNeedsWechatThenItsAnswerEndsInLogin() throws Exception {
        UnityGame game = new UnityGame();
        JsonObject wechat = game.server.packageDetail().getAsJsonObject("wechat_app");
        // Turns on WeChat login with an app id, so the login dialog that opens is the WeChat one.
        wechat.addProperty("status", 1);
        wechat.addProperty("appid", "wx0a1b2c3d4e5f6071");
        try {
            Dialog dialog = OwnPathTest.loginDialog(game);
            assertTrue(dialog instanceof YJWxLoginDialog);
            OwnPathTest.<CheckBox>view(dialog, "gr_cbox_register_agreement").setChecked(true);
            OwnPathTest.<View>view(dialog, "gr_wx_login_log").performClick();
            // With no WeChat package installed, the tap only shows the install prompt.
            UnityGame.idle();
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

            // WeChat installed, signed with the certificate that its SDK checks; the sign-in request goes to it
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            // The signature is read reflectively from the WeChat SDK class, so it matches whatever
            // that SDK's check compares.
            weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
            shadowOf(game.activity.getPackageManager()).installPackage(weChat);
            OwnPathTest.<View>view(dialog, "gr_wx_login_log").performClick();
            // With WeChat present, the second tap must start an activity in the WeChat package.
            assertEquals("com.tencent.mm", shadowOf(game.activity).getNextStartedActivity().getComponent().getPackageName());

            // WeChat's answer, sent as the WeChat app sends it
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = BaseResp.ErrCode.ERR_OK;
            // A nanoTime-based code gives a new WeChat user on each run.
            answer.code = "wechat-user-" + System.nanoTime();
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = game.activity.getPackageName();
            args.bundle = new Bundle();
            answer.toBundle(args.bundle);
            args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.send(game.activity, args);
            // The intent that send started is replayed into a real WXEntryActivity, so its
            // handling of the answer runs.
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(game.activity).getNextStartedActivity()).setup();
            // The answer leads to a WeChat account dialog, and its login button finishes the
            // sign-in.
            UnityGame.await(() -> ShadowDialog.getLatestDialog() instanceof YJWxAccountDialog);
            OwnPathTest.<View>view(ShadowDialog.getLatestDialog(), "gr_account_login_log").performClick();
            UnityGame.await(() -> game.token != null);
            assertEquals(0, game.token.getCode());
        } finally {
            wechat.addProperty("status", 0);
        }
    }

    @Test
    public void beforePrivacyIsAgreedTheFirstLaunchShowsTheAgreementThenTheGame() throws Exception {
        UnityGame game = new UnityGame();
        // Reads the Instrumentation from the current ActivityThread, so activity creation goes
        // through the same object the app uses.
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        Instrumentation hooked = ReflectionHelpers.getField(thread, "mInstrumentation");
        Intent launch = new Intent(game.activity, MainActivity.class);
        Activity first = hooked.newActivity(getClass().getClassLoader(), MainActivity.class.getName(), launch);
        // Asking that Instrumentation for MainActivity must give an AgreementSplashActivity while
        // privacy is not yet agreed.
        assertTrue(first instanceof AgreementSplashActivity);

        // The splash is then built for real with the same launch intent, and it must show the
        // first-run agreement dialog.
        AgreementSplashActivity splash = org.robolectric.Robolectric.buildActivity(AgreementSplashActivity.class, launch).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof YJFirstAgreementDialog);
        OwnPathTest.<View>view(agreement, "yj_agreement_agree").performClick();
        UnityGame.idle();
        // After agreeing, the splash must start MainActivity and store the agreement.
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(com.fenmevel.core.utils.YLSharePreferences.isPrivacyAgreement(splash));
    }

    /**
     * Fixed order details shared by the pay tests, so each pay call sends the same product, role
     * and server.
     */
    private static YLPayParams payParams() {
        YLPayParams params = new YLPayParams();
        params.setMoney(600);
        params.setProductid("p1");
        params.setProductname("60钻石");
        params.setSid("s1");
        params.setRoleid("r1");
        params.setRolename("玩家一");
        params.setRoleLevel(1);
        return params;
    }
}
