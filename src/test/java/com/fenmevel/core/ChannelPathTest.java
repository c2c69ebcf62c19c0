package com.fenmevel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
