/*
 * Read-only holder that SystemService.inited returns; a field the response lacks stays null.
 */
package com.fenmevel.core.model;

/**
 * 初始化返回的隐私政策与用户协议地址
 */
public class ProtocolBean {
    private String privacy;
    private String protocol;

    public String getPrivacy() {
        return privacy;
    }

    public String getProtocol() {
        return protocol;
    }
}
