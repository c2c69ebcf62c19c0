/*
 * Mutable carrier for one share request: an item type, a bitmap and the callback to notify.
 * Setters store references as given, and unset fields read 0 or null.
 */
package com.fenmevel.core.model;

import android.graphics.Bitmap;

import com.plugin.sdk.callback.MYShareEventCallback;

public class WXShareModel {

    private int itemType;
    /**
     * Held by reference, so the image stays in memory while this model is reachable.
     */
    private Bitmap bitmap;
    private MYShareEventCallback myShareEventCallback;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MYShareEventCallback getMyShareEventCallback() {
        return myShareEventCallback;
    }

    public void setMyShareEventCallback(MYShareEventCallback myShareEventCallback) {
        this.myShareEventCallback = myShareEventCallback;
    }


}
