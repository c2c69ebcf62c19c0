package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * 媒体配置中的自定义上报项
 */
public class CustomreportItem implements Serializable {
}
