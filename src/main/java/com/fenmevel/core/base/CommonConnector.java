package com.fenmevel.core.base;

/**
 * 官方与渠道共用的上报接口
 */
public interface CommonConnector {

    /**
     * 上报媒体数据
     */
    void reportedData(String media, String extension, String promotionId);
}
