/*
 * Static checks and masks for phone numbers, names and ID numbers, plus reduction of a URL to its
 * scheme and the last two labels of its host.
 */
package com.fenmevel.core.utils;

import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {

    /**
     * 11 位数字、以 1 开头
     */
    public static boolean isPhone(String phone) {
        // matches must cover the whole string, so 12012345678 passes here but fails isChinaPhone,
        // which needs a second digit from 3 to 9.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 大陆手机号：13x-19x 号段
     */
    public static boolean isChinaPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 只显示姓，例如 张三 -> 张*
     */
    public static String maskName(String name) {
        // Null or empty input comes back unchanged, and a one-character name comes back as it is.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 只显示前 3 位与后 4 位
     */
    public static String maskIdCard(String idCard) {
        // Input of 7 characters or fewer is returned as is. ABCDEFGHIJ keeps 3 characters, masks 3
        // and keeps 4, giving ABC***GHIJ.
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 7) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
        for (int i = 3; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 取地址的主域名作为 Referer，例如 https://pay.a.example.com/x -> https://example.com
     */
    public static String extractTopLevelDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] parts = host.split("\\.");
        // For pay.a.example.com the parts are pay, a, example and com, so the host becomes
        // example.com. Hosts made only of digits and dots, such as IP addresses, are kept whole.
        if (parts.length > 2 && !host.matches("[\\d.]+")) {
            host = parts[parts.length - 2] + "." + parts[parts.length - 1];
        }
        // A URL without a scheme usually has no host and has already returned an empty string; the
        // https default applies to forms like //host/path.
        return (uri.getScheme() == null ? "https" : uri.getScheme()) + "://" + host;
    }
}
