package com.jiaozi.sdk.union.api;

import android.app.Application;

/** Stand-in for the union SDK's Application base class (the union SDK is a sign-in and billing service, not rebuilt). */
public class JzApplication extends Application {
}
