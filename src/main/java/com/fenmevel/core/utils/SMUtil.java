package com.fenmevel.core.utils;

public class SMUtil {
}
