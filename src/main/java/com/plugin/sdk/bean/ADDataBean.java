package com.plugin.sdk.bean;

/**
 * 广告平台回传的数据，由广告插件定义
 */
public class ADDataBean {
}
