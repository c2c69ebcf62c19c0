package com.fenmevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jw.ysgd.gb.stubs.UnityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPathTest {

    @Test
    public void initThenLoginThroughTheUnionSdk() throws Exception {
        UnityGame game = new UnityGame();
        game.initSDK();
        assertEquals(Integer.valueOf(0), game.initCode);
        game.login();
        UnityGame.await(() -> game.token != null);
        assertEquals(0, game.token.getCode());
        assertNotNull(game.token.getUserID());
    }

    @Test
    public void payMakesAnUnpaidOrderForTheUnionSdkAndLogoutEndsTheSession() throws Exception {
        UnityGame game = new UnityGame();
        game.initSDK();
        game.login();
        UnityGame.await(() -> game.token != null);
        YLPayParams params = new YLPayParams();
        params.setMoney(600);
        params.setProductid("p1");
        params.setRoleid("r1");
        game.pay(params);
        UnityGame.await(() -> game.server.lastOrder() != null
                && game.token.getUserID().equals(game.server.lastOrder().get("uid").getAsString()));
        assertEquals(0, game.server.lastOrder().get("pay_status").getAsInt());
        assertNull(game.payCode);

        YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        assertEquals(Integer.valueOf(0), game.logoutCode);
        assertFalse(YLAPI.getInstance().isLogged());
    }
}
