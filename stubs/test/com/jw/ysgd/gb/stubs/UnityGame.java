package com.jw.ysgd.gb.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLToken;
import com.fenmevel.core.impl.SDKLoginCredentialsImpl;
import com.kn.ysgd.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Unity game's scripts (the host is not rebuilt): it starts MainActivity as Unity would and
 * calls YLAPI the way the game does, keeping and printing every callback the game receives. Robolectric is
 * the Android host; the SDK server stand-in is started first.
 */
public class UnityGame implements YLAPI.SDKCallBack {
    public final List<String> callbacks = new CopyOnWriteArrayList<>();
    public final SdkServer server;
    public final MainActivity activity;
    public Integer initCode;
    public YLToken token;
    public Integer payCode;
    public Integer logoutCode;

    public UnityGame() throws Exception {
        server = SdkServer.start();
        YLManager.getInstance().clear();
        YLManager.getInstance().hideFloat();
        // each run is a new start of the app
        SDKLoginCredentialsImpl.instance = null; // it holds the earlier run's context
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear(); // the earlier run's storage roots
        // Retrofit hands answers to the main thread on Android, which it knows by the VM's name
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, UnityGame.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public void initSDK() {
        YLAPI.getInstance().initSDK(activity, this);
        await(() -> initCode != null);
    }

    /** YLAPI drops a call that comes within its double-click interval of the previous one. */
    public void login() {
        pause(600);
        YLAPI.getInstance().login(activity);
        idle();
    }

    public void pay(YLPayParams params) {
        pause(600);
        YLAPI.getInstance().pay(activity, params);
        idle();
    }

    /** Runs the main looper until the condition holds; the SDK's requests finish on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause(20);
        }
        throw new AssertionError("timed out waiting for the SDK");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog on top and the texts, hints and buttons it shows. */
    public static String screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "no dialog";
        }
        StringBuilder sb = new StringBuilder(dialog.getClass().getSimpleName()).append(':');
        describe(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv instanceof EditText && tv.getText().length() == 0 ? tv.getHint() : tv.getText();
            if (text != null && text.length() > 0) {
                sb.append(" [").append(text).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private void print(String line) {
        callbacks.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    public void onInitResult(int code) {
        initCode = code;
        print("onInitResult(" + code + ")");
    }

    @Override
    public void onLoginResult(YLToken token) {
        this.token = token;
        print("onLoginResult(" + token + ")");
    }

    @Override
    public void onPayResult(int code) {
        payCode = code;
        print("onPayResult(" + code + ")");
    }

    @Override
    public void onLogoutResult(int code) {
        logoutCode = code;
        print("onLogoutResult(" + code + ")");
    }

    @Override
    public void onExit() {
        print("onExit()");
    }
}
