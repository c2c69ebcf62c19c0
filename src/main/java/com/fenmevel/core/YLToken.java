/*
 * Mutable login result whose fields start at 0 or null; because code defaults to 0, a token that
 * was never filled reads the same as a successful login under the rule in the class comment.
 */
package com.fenmevel.core;

/**
 * 登录结果：code 为 0 表示登录成功
 */
public class YLToken {
    private int code;
    private String msg;
    private String userID;
    private String username;
    private String sign;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Prints code, msg, userID and username but leaves sign out.
     */
    @Override
    public String toString() {
        return "YLToken{code=" + code + ", msg=" + msg + ", userID=" + userID + ", username=" + username + "}";
    }
}
