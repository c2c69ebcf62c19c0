/*
 * Reads the screen size from the context's display metrics, renders a dialog's window into a
 * bitmap, and inserts a bitmap into the system image store.
 */
package com.fenmevel.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 截取对话框的画面
     */
    public static Bitmap snapShotDialog(Activity activity, Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so a dialog that is not yet laid out gives a
        // blank 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到相册
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap) {
        // The title is account_ followed by the current millis, and the description is left null.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "account_" + System.currentTimeMillis(), null);
    }
}
