/*
 * Holds an event type and a progress value, both exposed as public fields and through getters and
 * setters. The type codes are public static fields that are not final, so any caller can reassign
 * them.
 */
package com.fenmevel.core;

public class EventParams {



    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public static int INIT_SUCCESS = 1;
    public static int SHOW_PHONE_LOGIN = 2;
    public static int REGIST_SUCCESS = 3;
    public static int LOGIN_SUCCESS = 4;
    public static int SHOW_FCM = 5;
    public static int FCM_SUCCESS = 6;
    public static int FORCE_UPDATE_START = 7;
    public static int FORCE_UPDATE_FINISH = 8;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int eventType;
    public int progress;

}
