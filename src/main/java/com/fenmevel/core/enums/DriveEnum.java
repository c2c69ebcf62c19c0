/*
 * Its one constant supplies the type value SystemService sends when requesting a code.
 */
package com.fenmevel.core.enums;

/**
 * 验证码发送渠道
 */
public enum DriveEnum {
    MOBILE("mobile");

    private final String value;

    DriveEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
