package com.plugin.sdk.customize;

public class CancellationDialog {
}
