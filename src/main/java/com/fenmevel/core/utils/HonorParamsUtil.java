package com.fenmevel.core.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * 荣耀渠道参数获取
 */
public class HonorParamsUtil {
    /**
     * Unlike HWParamsUtil, the value returned comes from column 3, not 4. The reads below use
     * literal indices, not these constants.
     */
    private final static String PROVIDER_URI = "content://com.hihonor.appmarket.commondata/item/wisepackage";
    private final static int INDEX_ENTER_AG_TIME = 1;
    private final static int INDEX_INSTALLED_FINISH_TIME = 2;
    private final static int INDEX_START_DOWNLOAD_TIME = 3;
    private final static int INDEX_TRACKID = 4;

    /**
     * 获取荣耀渠道参数
     */
    public static String getWiseParams(String packageName) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = Utils.getContext().getContentResolver();
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = null;
        String wiseParams = "";
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                LogUtil.i("packageName= " + packageName);
                // Five columns are required even though only columns 0 to 3 feed the result. With
                // fewer columns the result stays empty.
                if (cursor.getColumnCount() > 4) {
                    LogUtil.i("clickTime  = " + cursor.getLong(0));
                    LogUtil.i("downloadTime  = " + cursor.getString(1));
                    LogUtil.i("installTime  = " + cursor.getString(2));
                    LogUtil.i("wiseParams  = " + cursor.getString(3));
                    LogUtil.i("code   = " + cursor.getString(4));
                    wiseParams = cursor.getString(3);
                } else {
                    LogUtil.e("荣耀智能分包 not support");
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty string when the provider is missing, the cursor is empty or any read throws.
        return wiseParams;
    }
}
