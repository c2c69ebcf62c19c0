package com.fenmevel.core;

import com.plugin.sdk.ADParams;

/**
 * 激励视频广告的奖励物品，与插件层的 ADParams 相同
 */
public class YLAdParams extends ADParams {
}
