package com.fenmevel.core.floatmenu;

public class FloatLogoMenu {
}
