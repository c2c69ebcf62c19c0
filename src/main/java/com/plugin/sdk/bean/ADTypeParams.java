package com.plugin.sdk.bean;

public class ADTypeParams {
}
