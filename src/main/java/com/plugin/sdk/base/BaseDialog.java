package com.plugin.sdk.base;

public class BaseDialog {
}
