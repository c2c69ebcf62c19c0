package com.plugin.sdk.bean;

/**
 * 广告插件初始化参数，由广告插件定义
 */
public class ADTypeParams {
}
