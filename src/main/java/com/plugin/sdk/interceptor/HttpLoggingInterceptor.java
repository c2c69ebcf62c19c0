package com.plugin.sdk.interceptor;

public class HttpLoggingInterceptor {
}
