/*
 * Small static helpers for HttpURLConnection work: opening a connection, closing a stream quietly
 * and building a form-encoded string.
 */
package com.fenmevel.core.network;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class YJHttpUtils {

    public static HttpURLConnection openHttpURLConnection(String url) throws IOException {
        // openConnection does not connect yet, and a URL that is neither http nor https makes the
        // cast throw ClassCastException.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Close failures are only printed, never rethrown, and a null stream is ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼成 a=1&b=2 的表单，值做 UTF-8 URL 编码；值为 null 的项跳过
     */
    public static String toUrlEncodedFormParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are both encoded, so {a="1 2", b=null} gives a=1+2; the order
                // follows the map's iteration.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
