/*
 * Mutable record of one screen recording: its name, path, size, duration and record time. The
 * three longs start at 0 and the strings at null. This class fixes no unit for size, duration or
 * time, so callers must agree on them.
 */
package com.fenmevel.core.model;

/**
 * 录屏文件信息
 */
public class MYVideo {
    private String videoName;
    private String videoPath;
    private long videoSize;
    private long videoDuration;
    private long recordTime;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
