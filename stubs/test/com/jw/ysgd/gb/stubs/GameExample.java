package com.jw.ysgd.gb.stubs;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.plugin.sdk.plugins.XJChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * The program's start (README): the Unity game's part and no more. It starts MainApplication and MainActivity
 * under Robolectric, calls initSDK and login, and on a sign-in what the game calls next (submitExtendData, pay,
 * logout, exit), printing each callback and the screen that is open. Where a dialog waits for a person it names
 * the dialog and ends there. -Dplugin=none runs the APK without the channel plug-in; -Dcall=Name[:arg...],...
 * calls MainActivity's public methods that Unity calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        UnityGame game = new UnityGame();
        System.out.println("[start] channel plug-in in the APK: " + !XJChannels.getInstance().isPrideVioSDK());
        callMainActivity(game, System.getProperty("call", ""));
        game.initSDK();
        game.login();
        UnityGame.await(() -> game.token != null || !"no dialog".equals(UnityGame.screen()));
        UnityGame.pause(500);
        UnityGame.idle();
        if (game.token == null) {
            System.out.println("[screen] waiting for the person: " + UnityGame.screen());
            return;
        }
        YLUserExtraData role = new YLUserExtraData();
        role.setDataType(3);
        role.setRoleID("r1");
        role.setRoleName("玩家一");
        role.setRoleLevel(1);
        role.setServerID("s1");
        role.setServerName("一区");
        YLAPI.getInstance().submitExtendData(game.activity, role);

        YLPayParams pay = new YLPayParams();
        pay.setMoney(600);
        pay.setProductid("p1");
        pay.setProductname("60钻石");
        pay.setProductdesc("60钻石");
        pay.setSid("s1");
        pay.setServername("一区");
        pay.setRoleid("r1");
        pay.setRolename("玩家一");
        pay.setRoleLevel(1);
        game.pay(pay);
        UnityGame.pause(1500);
        UnityGame.idle();
        System.out.println("[screen] after pay: " + UnityGame.screen());

        YLAPI.getInstance().logout(game.activity);
        UnityGame.await(() -> game.logoutCode != null);
        YLAPI.getInstance().exit(game.activity);
        UnityGame.idle();
        System.out.println("[screen] after exit: " + UnityGame.screen());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JzUnionSDK")) {
            System.out.println("[union SDK] " + item.msg);
        }
    }

    /**
     * Each entry is a method name with its arguments after ':', split into no more parts than the method takes, so
     * the last argument may hold ':' and ','; an entry ends at a ',' that a method name follows. Numbers go to int
     * parameters.
     */
    private static void callMainActivity(UnityGame game, String calls) {
        for (String call : calls.split(",(?=\\w+(:|,|$))")) {
            if (call.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (Method method : game.activity.getClass().getMethods()) {
                String[] parts = call.split(":", method.getParameterCount() + 1);
                if (!method.getName().equals(parts[0]) || method.getParameterCount() != parts.length - 1) {
                    continue;
                }
                found = true;
                Object[] args = new Object[parts.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(parts[i + 1]) : parts[i + 1];
                }
                try {
                    System.out.println("[call] " + call + " -> " + method.invoke(game.activity, args));
                } catch (Exception e) {
                    System.out.println("[call] " + call + " threw " + e.getCause());
                }
            }
            if (!found) {
                System.out.println("[call] " + call + ": MainActivity has no such public method with these arguments");
            }
        }
    }
}
