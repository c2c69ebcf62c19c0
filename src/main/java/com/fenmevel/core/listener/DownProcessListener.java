/*
 * Progress arrives as processed and total amounts; status codes come separately.
 */
package com.fenmevel.core.listener;

/**
 * 下载进度回调
 */
public interface DownProcessListener {
    void process(long totalValue, long processValue);

    void status(int currentStatus);
}
