package com.plugin.sdk.utils;

public class MappingDerUtil {
}
