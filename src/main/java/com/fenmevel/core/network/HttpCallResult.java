package com.fenmevel.core.network;

/**
 * 一次 HTTP 请求的结果：state 为 HTTP 状态码（或 HttpUtility 的错误码），result 为响应文本或错误信息
 */
public class HttpCallResult {
    public int state;
    public String result;
}
