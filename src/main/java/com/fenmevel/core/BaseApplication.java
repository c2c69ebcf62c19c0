/*
 * Application class that adds no behaviour beyond its parent, JzApplication.
 */
package com.fenmevel.core;

import com.jiaozi.sdk.union.api.JzApplication;

public class BaseApplication extends JzApplication {
}
