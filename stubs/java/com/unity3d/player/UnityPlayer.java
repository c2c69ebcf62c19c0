package com.unity3d.player;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer (the game engine is the host and is not rebuilt here): an empty
 * view in place of the game's surface. UnitySendMessage keeps each message the game would receive,
 * as "GameObject.method(message)", so that a run can print them.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static final List<String> sentMessages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(gameObject + "." + method + "(" + message + ")");
        }
    }

    /** The game takes every touch it is given. */
    public boolean injectEvent(MotionEvent event) {
        return true;
    }
}
