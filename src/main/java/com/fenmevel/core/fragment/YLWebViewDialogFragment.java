package com.fenmevel.core.fragment;

public class YLWebViewDialogFragment {
}
