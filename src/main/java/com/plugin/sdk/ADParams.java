package com.plugin.sdk;

public class ADParams {
}
