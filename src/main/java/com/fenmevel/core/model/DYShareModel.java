/*
 * Mutable carrier for one share request: item type, content type, text, URLs, an in-memory image,
 * media and hashtag lists, and the callback to notify. Setters store each reference as given, so a
 * list passed in stays shared with the caller and later edits to it show through here. toString
 * builds a summary of part of this state, logs it and returns it.
 */
package com.fenmevel.core.model;

import android.graphics.Bitmap;

import com.fenmevel.core.utils.LogUtil;
import com.plugin.sdk.callback.MYShareEventCallback;

import java.util.ArrayList;

public class DYShareModel {
    private int myShareItemType;//分享的渠道

    public int getMyShareItemType() {
        return myShareItemType;
    }

    public void setMyShareItemType(int myShareItemType) {
        this.myShareItemType = myShareItemType;
    }

    public int getMyShareContentType() {
        return myShareContentType;
    }

    public void setMyShareContentType(int myShareContentType) {
        this.myShareContentType = myShareContentType;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmLinkUrl() {
        return mLinkUrl;
    }

    public void setmLinkUrl(String mLinkUrl) {
        this.mLinkUrl = mLinkUrl;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public Bitmap getmImage() {
        return mImage;
    }

    public void setmImage(Bitmap mImage) {
        this.mImage = mImage;
    }

    public ArrayList<String> getmVideoList() {
        return mVideoList;
    }

    public void setmVideoList(ArrayList<String> mVideoList) {
        this.mVideoList = mVideoList;
    }

    public ArrayList<String> getmImageList() {
        return mImageList;
    }

    public void setmImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    public ArrayList<String> getmImageVideoList() {
        return mImageVideoList;
    }

    public void setmImageVideoList(ArrayList<String> mImageVideoList) {
        this.mImageVideoList = mImageVideoList;
    }

    public ArrayList<String> getmHashTagList() {
        return mHashTagList;
    }

    public void setmHashTagList(ArrayList<String> mHashTagList) {
        this.mHashTagList = mHashTagList;
    }

    public MYShareEventCallback getMyShareEventCallback() {
        return myShareEventCallback;
    }

    public void setMyShareEventCallback(MYShareEventCallback myShareEventCallback) {
        this.myShareEventCallback = myShareEventCallback;
    }

    private int myShareContentType;//分享内容的类型
    private String mImageUrl;//分享的url
    private String mTitle;//分享的标题
    private String mLinkUrl;//分享内容的跳转的url
    private String mContent;
    /**
     * Held by reference, so the image stays in memory as long as this model is reachable.
     */
    private Bitmap mImage;
    private ArrayList<String> mVideoList;
    private ArrayList<String> mImageList;
    private ArrayList<String> mImageVideoList;
    private ArrayList<String> mHashTagList;
    private MYShareEventCallback myShareEventCallback;

    @Override
    public String toString() {
        // Each entry ends with a comma, so the result has a trailing comma, for example
        // myShareItemType:1,myShareContentType:2, and so on, ending with mImageVideoList:0
        // followed by a comma.
        StringBuffer stringBuffer = new StringBuffer();
        // mLinkUrl, mImage, mHashTagList and the callback are left out of the summary.
        stringBuffer.append("myShareItemType:" + myShareItemType + ",");
        stringBuffer.append("myShareContentType:" + myShareContentType + ",");
        stringBuffer.append("mImageUrl:" + mImageUrl + ",");
        stringBuffer.append("mTitle:" + mTitle + ",");
        stringBuffer.append("mContent:" + mContent + ",");
        // Lists print as their size, and a null list prints 0 instead of throwing, so a null list
        // and an empty list look the same.
        stringBuffer.append("mVideoList:" + (mVideoList == null ? 0 : mVideoList.size()) + ",");
        stringBuffer.append("mImageList:" + (mImageList == null ? 0 : mImageList.size()) + ",");
        stringBuffer.append("mImageVideoList:" + (mImageVideoList == null ? 0 : mImageVideoList.size()) + ",");
        // Logging happens inside toString, so every implicit conversion, such as concatenating
        // this object into a string, also writes a log line.
        LogUtil.d(stringBuffer.toString());
        return stringBuffer.toString();
    }
}
