package com.fenmevel.core.model;

/**
 * 媒体配置中的自定义上报项
 */
public class CustomreportItem {
}
