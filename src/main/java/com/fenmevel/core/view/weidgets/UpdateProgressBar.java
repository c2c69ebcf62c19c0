package com.fenmevel.core.view.weidgets;

public class UpdateProgressBar {
}
