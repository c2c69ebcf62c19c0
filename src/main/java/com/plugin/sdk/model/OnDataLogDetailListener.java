package com.plugin.sdk.model;

import com.plugin.sdk.base.BaseOnDetailListener;

/**
 * RequestCallBack返回回调
 */
public interface OnDataLogDetailListener extends BaseOnDetailListener {
    /**
     * 上报成功
     */
    default void onSuccessReportLog() {}
}
