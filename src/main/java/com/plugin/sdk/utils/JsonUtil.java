/*
 * One shared Gson instance serves every call, and deserialize gives null for null or empty JSON
 * text.
 */
package com.plugin.sdk.utils;

import com.google.gson.Gson;

/**
 * gson 序列化
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String serialize(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
