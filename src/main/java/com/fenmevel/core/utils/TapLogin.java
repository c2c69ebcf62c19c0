package com.fenmevel.core.utils;

public class TapLogin {
}
