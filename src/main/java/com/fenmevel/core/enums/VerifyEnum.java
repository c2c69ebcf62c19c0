/*
 * Each constant's value string is what SystemService.getVerificationCode sends as the action
 * field.
 */
package com.fenmevel.core.enums;

/**
 * 验证码用途
 */
public enum VerifyEnum {
    LOGIN("login"),
    BIND_PHONe("bind"),
    UN_BIND_PHONE("unbind"),
    FORGET_PASSWOR("forgetPwd");

    private final String value;

    VerifyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
