/*
 * Swaps the Instrumentation held by ActivityThread for a subclass that turns the first Activity
 * other than AgreementSplashActivity that it creates into AgreementSplashActivity. The requested
 * class name goes into that Intent under mainActivityName. hookInstrumentation reaches the thread
 * and its field by reflection, copies the original's instance state into the replacement and
 * installs it, so later activity creation passes through newActivity. The hook must run before the
 * Activity to redirect is instantiated.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import com.fenmevel.core.fragment.AgreementSplashActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 未同意隐私协议时，把进程中第一次启动的 Activity 换成 AgreementSplashActivity，
 * 原 Activity 的类名放在 mainActivityName 中，同意后由它启动
 */
public class Hooker {

    public static void hookInstrumentation() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object activityThread = current.invoke(null);
            Field field = threadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation base = (Instrumentation) field.get(activityThread);
            // Repeated calls find the subclass already installed and change nothing, so the
            // one-shot redirect flag is never reset.
            if (!(base instanceof AgreementInstrumentation)) {
                AgreementInstrumentation hooked = new AgreementInstrumentation(base);
                // the replacement takes over the original's state (its thread, component and watchers)
                for (Field state : Instrumentation.class.getDeclaredFields()) {
                    // Static fields are already shared by the class, so only per-instance fields
                    // are copied.
                    if (!Modifier.isStatic(state.getModifiers())) {
                        state.setAccessible(true);
                        state.set(hooked, state.get(base));
                    }
                }
                field.set(activityThread, hooked);
            }
        } catch (Exception e) {
            // Any reflection failure is only logged, and the original Instrumentation stays in
            // place.
            LogUtil.e("hookInstrumentation failed: " + e);
        }
    }

    static class AgreementInstrumentation extends Instrumentation {
        private final Instrumentation base;
        /**
         * Set after the first redirect, so every later activity is created as requested.
         */
        private boolean redirected;

        AgreementInstrumentation(Instrumentation base) {
            this.base = base;
        }

        @Override
        public void finish(int resultCode, Bundle results) {
            base.finish(resultCode, results);
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent)
                throws InstantiationException, IllegalAccessException, ClassNotFoundException {
            // If the splash itself is created first, the flag stays unset and the next different
            // activity is redirected.
            if (!redirected && !AgreementSplashActivity.class.getName().equals(className)) {
                redirected = true;
                intent.putExtra("mainActivityName", className);
                className = AgreementSplashActivity.class.getName();
            }
            return super.newActivity(cl, className, intent);
        }
    }
}
