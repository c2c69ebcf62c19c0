/*
 * Static SDK settings shared by the whole program. PUBLIC_KEY is fetched from the DomainUtils
 * singleton once, when this class is first loaded.
 */
package com.fenmevel.core;

import com.fenmevel.core.utils.DomainUtils;

public class SDKConfig {

    public static final String TAG = "YLSDK";

    public static String sdk_version = "2.59";

    public static int os = 0;

    /**
     * Evaluated during class initialisation, so DomainUtils must be usable before SDKConfig is
     * first touched.
     */
    public static String PUBLIC_KEY = DomainUtils.getInstance().getPublicKey();

    public static String YL_PKG_ID = "YL_PKG_ID";

    public static String YL_GAME_ID = "YL_GAME_ID";

    public static String YL_ADID = "YL_ADID";

    public static String APPV = "1.2";
}
