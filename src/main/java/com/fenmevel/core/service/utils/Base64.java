/*
 * Same simple name as android.util.Base64, which it calls by full name.
 */
package com.fenmevel.core.service.utils;

public class Base64 {

    /**
     * 不换行的 Base64 编码
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
