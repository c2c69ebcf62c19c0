/*
 * Has no setters: the services fill it by passing a Gson TypeToken to postEncrypted, and getResult
 * returns data.
 */
package com.fenmevel.core.model;

/**
 * 服务器返回：code 为 200 表示成功，msg 为提示，data 为内容
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return data;
    }
}
