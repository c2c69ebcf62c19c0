package com.plugin.sdk.callback;

import com.fenmevel.core.model.MYVideo;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface MYRecordCallback {
    /**
     * 视频录制结果回调
     *
     * @param video 视频存储信息
     */
    void onResult(MYVideo video);
}
