/*
 * An OkHttp interceptor that logs through java.util.logging under the given tag. printLevel starts
 * at NONE, and in that state each call passes through untouched, so nothing is logged until
 * setPrintLevel is called. colorLevel is the java.util.logging level used for every line.
 */
package com.plugin.sdk.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印请求与响应：BASIC 只打印请求行与状态，BODY 还打印请求体与响应体
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        if (printLevel == Level.BODY && request.body() != null) {
            // Copies the request body into an okio Buffer only to print it as UTF-8, so a binary
            // body prints as garbled text.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(colorLevel, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url());
        if (printLevel == Level.BODY && response.body() != null) {
            MediaType type = response.body().contentType();
            // string() reads the whole body and closes it. The response is therefore rebuilt below
            // with a new body holding the same text and content type; the original response would
            // reach the caller already read.
            String body = response.body().string();
            logger.log(colorLevel, body);
            return response.newBuilder().body(ResponseBody.create(type, body)).build();
        }
        return response;
    }
}
