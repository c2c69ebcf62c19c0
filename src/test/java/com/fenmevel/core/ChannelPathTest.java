/*
 * Robolectric tests of init, login, pay, logout, account cancellation, carrier sign-in and the
 * privacy URL, driven through the UnityGame and SdkServer stubs. Each test starts with signedIn,
 * which inits the SDK, logs in and polls until the token callback fires, and later steps act on
 * the shared YLAPI singleton. Asynchronous results are observed by polling with UnityGame.await.
 * Lists filled from callbacks are CopyOnWriteArrayLists because those callbacks may run on other
 * threads than the polling one.
 */
package com.fenmevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.jw.ysgd.gb.stubs.SdkServer;
import com.jw.ysgd.gb.stubs.UnityGame;
import com.plugin.sdk.customize.AccountCancellationDialog;
import com.plugin.sdk.persenter.PresenterImpl;
import com.plugin.sdk.utils.MappingDerUtil;
import com.plugin.sdk.view.LoginView;
import com.plugin.sdk.view.PrivacyUrlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChannelPathTest {

    @Test
    public void initThenLoginThroughTheUnionSdk() throws Exception {
        UnityGame game = signedIn();
        // Init and the login token must both report code 0, the value these tests treat as
        // success, and the token must carry a user id.
        assertEquals(Integer.valueOf(0), game.initCode);
        assertEquals(0, game.token.getCode());
        assertNotNull(game.token.getUserID());
    }

    @Test
    public void payMakesAnUnpaidOrderForTheUnionSdkAndLogoutEndsTheSession() throws Exception {
        UnityGame game = signedIn();
        YLPayParams params = new YLPayParams();
        params.setMoney(600);
        params.setProductid("p1");
        params.setRoleid("r1");
        game.pay(params);
        // Waits until the stub server holds an order whose uid matches this signed-in user, so an
        // order left over from an earlier test cannot satisfy the wait.
        UnityGame.await(() -> game.server.lastOrder() != null
                && game.token.getUserID().equals(game.server.lastOrder().get("uid").getAsString()));
        // pay_status 0 on the server and a still-null payCode in the game: the order exists, but
        // no payment has reached it.
        assertEquals(0, game.server.lastOrder().get("pay_status").getAsInt());
        assertNull(game.payCode);

        // Logout must report code 0 and leave YLAPI with no logged-in user.
        YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(YLAPI.getInstance().isLogged());
    }

    /**
     * Shared setup: init, login, then poll until any token arrives. The token's code is not
     * checked here, so tests assert it themselves when it matters.
     */
    private static UnityGame signedIn() throws Exception {
        UnityGame game = new UnityGame();
        game.initSDK();
        game.login();
        UnityGame.await(() -> game.token != null);
        return game;
    }

    @Test
    public void accountCancellationRemovesTheAccountAndLogsOut() throws Exception {
        UnityGame game = signedIn();
        // Theme id 0 makes Dialog fall back to the context's default dialog theme.
        AccountCancellationDialog dialog = new AccountCancellationDialog(game.activity, 0);
        dialog.show();
        // The button is found by resource name through MappingDerUtil, which gives 0 for an
        // unknown name, and the following line then confirms through the AlertDialog's positive
        // button.
        dialog.findViewById(MappingDerUtil.getResource(game.activity, "id", "tv_account_confirm_cancellation")).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancellation must end in the logout callback, the success toast and no logged-in user.
        UnityGame.await(() -> game.logoutCode != null);
        assertTrue(ShadowToast.showedToast("注销成功"));
        assertFalse(YLAPI.getInstance().isLogged());
    }

    @Test
    public void carrierSignInWithTheSameTokenGetsTheSameAccount() throws Exception {
        // Called only for an initialised and signed-in SDK; the returned game is not needed.
        signedIn();
        List<UserBean> users = new CopyOnWriteArrayList<>();
        LoginView view = new LoginView() {
            @Override
            public void addTokenLogin(UserBean userBean) {
                users.add(userBean);
            }
        };
        // The same carrier token is sent twice. Each call must produce its own addTokenLogin, and
        // both must carry one uid, so the second sign-in reaches the existing account instead of
        // making a new one.
        new PresenterImpl().loadPhoneNumberOperatorLogin("carrier-token-1", "CM", view);
        // Waiting for the first result before the second call keeps the two results in call order
        // in the list.
        UnityGame.await(() -> users.size() == 1);
        new PresenterImpl().loadPhoneNumberOperatorLogin("carrier-token-1", "CM", view);
        UnityGame.await(() -> users.size() == 2);
        assertEquals(users.get(0).getUid(), users.get(1).getUid());
    }

    @Test
    public void privacyUrlComesFromTheConfiguredSdkDomain() throws Exception {
        signedIn();
        List<PackageDetailBean> details = new CopyOnWriteArrayList<>();
        new PresenterImpl().loadPrivacyUrl(new PrivacyUrlView() {
            @Override
            public void addPrivacyUrl(PackageDetailBean packageDetailBean) {
                details.add(packageDetailBean);
            }
        });
        UnityGame.await(() -> !details.isEmpty());
        // The link must be the stub server's base URL plus /privacy, so it comes from the server
        // the SDK was configured with.
        assertEquals(SdkServer.BASE + "/privacy", details.get(0).getPrivacy());
    }
}
