package com.plugin.sdk.constant;

/**
 * 渠道功能类型，由渠道定义
 */
public enum FunctionType {
}
