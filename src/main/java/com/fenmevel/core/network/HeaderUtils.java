/*
 * Copies HTTP header data between a URLConnection and a Header object. extractHeaders reads a
 * connection's status line and response fields into a new Header, and the URLConnection overload
 * of setHeaders applies a Header's entries as request properties. No state is kept between calls.
 */
package com.fenmevel.core.network;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

/**
 * HTTP Header起作用的数据工作类
 */
public final class HeaderUtils {

    private HeaderUtils() {

    }

    /**
     * 分析URLConnection连接中的Header数据
     * 
     * @param uc
     *            代表连接的URLConnection类对象
     * @return 保存了HTTP请求的Header数据的Header类对象
     */
    public static Header extractHeaders(URLConnection uc) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        // On HTTP connections index 0 holds the status line, which has no key. The loop starts at
        // 1 and stops at the first index whose key is null, so a keyless field later in the list
        // ends the copy there.
        Header h = new Header();
        h.setTopLine(uc.getHeaderField(0));
        for (int i = 1; uc.getHeaderFieldKey(i) != null; i++) {
            h.add(uc.getHeaderFieldKey(i), uc.getHeaderField(i));
        }
        return h;
    }

    /**
     * 将Header中的数据写入请求中的URLConnection连接中
     * 
     * @param uc
     *            代表连接的URLConnection类对象
     * @param h
     *            保存了HTTP请求的Header类对象
     */
    public static void setHeaders(URLConnection uc, Header h) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        if (h == null || h.isEmpty()) {
            return;
        }
        Iterator iter = h.iterator();
        while (iter.hasNext()) {
            HeaderEntry he = (HeaderEntry) iter.next();
            // setRequestProperty replaces any earlier value for the same key, so for duplicate
            // keys the last entry wins; it must run before the connection is opened.
            uc.setRequestProperty(he.getKey(), he.getValue());
        }
    }

    /**
     * 遍历Header中的条目，不向HttpURLConnection连接写入任何内容
     * 
     * @param uc
     *            代表连接的HttpURLConnection类对象
     * @param h
     *            保存了HTTP请求的Header类对象
     */
    public static void setHeaders(HttpURLConnection uc, Header h) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        if (h == null || h.isEmpty()) {
            return;
        }
        Iterator iter = h.iterator();
        while (iter.hasNext()) {
            HeaderEntry he = (HeaderEntry) iter.next();
        }
    }
}
