package com.obtarel.qyhx;

public class PhoneInfo {
}
