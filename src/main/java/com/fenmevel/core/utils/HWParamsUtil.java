package com.fenmevel.core.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为分包信息
 */
public class HWParamsUtil {

    /**
     * The indices below refer to columns of the returned row. The track id sits at index 4, so at
     * least five columns are required.
     */
    private final static String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private final static int INDEX_ENTER_AG_TIME = 1;
    private final static int INDEX_INSTALLED_FINISH_TIME = 2;
    private final static int INDEX_START_DOWNLOAD_TIME = 3;
    private final static int INDEX_TRACKID = 4;

    /**
     * 获取下载信息
     *
     */
    public static String getTrackId(String packageName) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = Utils.getContext().getContentResolver();
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = null;
        String trackId = "";
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked. On an empty cursor getString throws,
                // and the empty catch leaves the track id empty.
                cursor.moveToFirst();
                LogUtil.i("packageName= " + packageName);
                // Fewer than five columns means no track id is available, and the result stays
                // empty.
                if (cursor.getColumnCount() > 4) {
                    LogUtil.i("enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    LogUtil.i("installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    LogUtil.i("download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    LogUtil.i("track id = " + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    LogUtil.e("AppGallery not support");
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The track id is parsed as JSON only for logging. A missing "channel" throws
        // JSONException and skips the remaining log lines, but the raw string is still returned.
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject attributionMap = new JSONObject(trackId);
                LogUtil.i("json channel id = " + attributionMap.getString("channel"));
                LogUtil.i("json callback = " + attributionMap.get("callback"));
                LogUtil.i("json taskid = " + attributionMap.get("taskid"));
                LogUtil.i("json subTaskId = " + attributionMap.get("subTaskId"));
                LogUtil.i("json RTAID = " + attributionMap.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty when the provider is absent, the row is missing or any read fails.
        return trackId;
    }
}
