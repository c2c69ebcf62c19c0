/*
 * Returns bytes; service.utils.Base64 gives the same encoding as a String.
 */
package com.fenmevel.core.network;

import android.util.Base64;

public class YJBase64 {

    /**
     * 不换行的 Base64 编码
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
