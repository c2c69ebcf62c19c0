/*
 * Sends one HTTP GET or POST request per call and returns its status code and text in an
 * HttpCallResult, turning exceptions into a status and message instead of throwing them. The
 * shorter overloads fill in defaults and all end in the six-argument call. That call builds the
 * URL, sets fixed headers plus any token and cookies, writes a POST body through the inner UTF
 * writer, then reads the reply as plain or gzip text. Cookies from a successful reply are kept on
 * the instance and sent on later calls; the request methods are synchronized, so calls on one
 * instance run one at a time.
 */
package com.fenmevel.core.network;

import android.text.TextUtils;

import com.fenmevel.core.exception.NetworkException;
import com.fenmevel.core.utils.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpUtility {
    public static final String TAG = "YLSDK";
    /**
     * Status stored when the request fails with an exception that is not a timeout; getErrMsgInner
     * also builds messages for this code and for 555.
     */
    public static final int CALLRESULT_USER_ERROR = 444;
    public static final int CALLRESULT_SERVER_ERROR = 555;

    /**
     * Twenty seconds in milliseconds, passed as both connect and read timeout by the overload that
     * ends the default chain.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 20 * 1000;

    /**
     * Raw Set-Cookie values from the last 200 reply that carried any; shared by all calls on this
     * instance and sent back as a Cookie header on each later request.
     */
    protected List<String> currentCookie = null;

    String proxyHost;
    String proxyPort;

    private TreeMap<Integer, Class<? extends Exception>> mDicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();

    /**http请求方法*/
    public enum HttpMethod{
        GET, POST
    }

    public HttpUtility() {
        this.registerException(null);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * Exceptions raised while sending or reading are caught: the status becomes 408 for a timeout
     * or 444 otherwise. On success the result is the body text; for non-200 replies it is the
     * decoded Exception header. sEncode only sets Accept-Charset, and bodies are always decoded as
     * UTF-8. nTimeOut is in milliseconds.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String url, String sEncode, String sParameter, String token, HttpMethod method, int nTimeOut) {
        HttpURLConnection conn = null;
        HttpCallResult result = new HttpCallResult();

        try {
            LogUtil.d(TAG, "request url--->" + url);
            
            // For GET the parameter string is appended as-is after a '?', so it must already be
            // URL-encoded and the URL must not carry its own query.
            if(!TextUtils.isEmpty(sParameter) && method == HttpMethod.GET) {
                url += "?" + sParameter;
                LogUtil.d(TAG, method.name()+"params--->" + sParameter);
            }
            
            conn = YJHttpUtils.openHttpURLConnection(url);

            conn.setDoInput(true); // 面向输入的URL连接，习惯性地设置为出的都会设置为true，不关键
            conn.setRequestMethod(method.toString()); // 设置此URLConnection的请求方法

            conn.setUseCaches(false);

            conn.setRequestProperty("Accept-Charset", sEncode);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");
            // Possible flags: "no-cache", "no-store", "max-age=0", "max-stale=0", "min-fresh=0", "no-transform", "only-if-cached"

            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            conn.setReadTimeout(nTimeOut);
            conn.setConnectTimeout(nTimeOut);
            conn.setInstanceFollowRedirects(true);

            // add cookie
            if (currentCookie != null) {
                // Example: stored values "a=1; Path=/" and "b=2" give the header "a=1; b=2".
                StringBuffer currentCookieBuffer = new StringBuffer();
                for (int i = 0; i < currentCookie.size(); i++) {
                    // Only the name=value pair goes back; the Set-Cookie attributes stay out.
                    currentCookieBuffer.append(currentCookie.get(i).split(";")[0]);
                    currentCookieBuffer.append("; ");
                }
                // Removes the separator after the last cookie; the list is only ever stored when
                // non-empty, so a trailing separator is always there.
                currentCookieBuffer.setLength(currentCookieBuffer.length() - 2);
                conn.setRequestProperty("Cookie", currentCookieBuffer.toString());
            }

            if(!TextUtils.isEmpty(sParameter) && method == HttpMethod.POST) {
                // Output must be enabled before getOutputStream is called; only a POST with a
                // non-empty parameter string gets a body.
                conn.setDoOutput(true); // 向网络中写入内容，需要设置为true

                DataOutputStream objOutStream = new DataOutputStream(conn.getOutputStream());
                // The body is the modified UTF-8 bytes of the string, without the two-byte length
                // prefix DataOutputStream.writeUTF would add, so the server sees plain form text.
                UTFwriter utfWriter = new UTFwriter(objOutStream);
                utfWriter.writeUTF(sParameter);

                YJHttpUtils.closeStream(objOutStream);

                LogUtil.d(TAG, method.name() + " params--->" + sParameter);
            }
            
            // Sends the request if not yet sent and waits for the status. Any code other than 200,
            // including other 2xx codes, takes the error branch below.
            result.state = conn.getResponseCode();
            if (result.state == HttpURLConnection.HTTP_OK) {
                Map<String, List<String>> dicResponseHeaders = conn.getHeaderFields();
                // The key is matched exactly as written; when a reply has no Set-Cookie the
                // earlier cookies stay in use.
                List<String> setCookies = dicResponseHeaders.get("Set-Cookie");
                if(setCookies != null && setCookies.size() > 0) {
                    currentCookie = setCookies;
                }

                String sTmp;

                // 先判断是否是GZIP压缩方式
                if (dicResponseHeaders.containsKey("Content-Encoding") || dicResponseHeaders.containsKey("content-encoding")) {
                    List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
                    if (lsContentEncoding == null) {
                        lsContentEncoding = dicResponseHeaders.get("content-encoding");
                    }
                    sTmp = lsContentEncoding.get(0);
                    if (sTmp.equals("gzip")) {
                        result.result = readZipResponse(conn);
                    } else {
                        result.result = readTextResponse(conn);
                    }
                } else {
                    result.result = readTextResponse(conn);
                }
            } else {
                // 从响应头中取出错信息
                result.result = conn.getHeaderField("Exception");
                if (result.result == null) {
                    result.result = "";
                } else {
                    result.result = URLDecoder.decode(result.result, "utf8");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A timeout is recognised by type or by a message containing "timed out", and
            // getErrMsgInner then supplies a fixed timeout text for 408. Every other exception
            // becomes 444 with the exception's own message, which may be null.
            if (ex instanceof SocketTimeoutException || ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0) {
                result.state = HttpURLConnection.HTTP_CLIENT_TIMEOUT;// 408;
                result.result = getErrMsgInner(result);
                if (result.result == null) {
                    result.result = ex.getMessage();
                }
            } else {
                result.state = CALLRESULT_USER_ERROR;
                result.result = ex.getMessage();
            }
            if (conn != null) {// 通信失败关闭连接
                conn.disconnect();
            }

        }
        
        LogUtil.d(TAG, url + " " + method.name() + " result--->" + result.result);
        return result;
    }

    /**
     * Maps a status to a user message. For 444 and 555 the current result text is appended; any
     * other status gives null.
     */
    private String getErrMsgInner(HttpCallResult objResult) {
        switch (objResult.state) {
        case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
            return "访问网络超时";
        case CALLRESULT_USER_ERROR:
            return "客户端调用服务的方法出错，" + objResult.result;
        case CALLRESULT_SERVER_ERROR:
            return "服务器出错," + objResult.result;
        default:
            break;
        }
        return null;
    }

    /**
     * The overloads fill defaults in a chain: empty token, then POST, then "utf8" for
     * Accept-Charset, then the 20 second timeout. synchronized is reentrant, so the nested calls
     * do not block each other.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sParameter) {
        return callHttpRequestAndResponse(sUrl, sParameter, "");
    }

    public synchronized HttpCallResult callHttpRequestAndResponse(String surl, String sParameter, String token) {
        return callHttpRequestAndResponse(surl, sParameter, token, HttpMethod.POST);
    }

    public synchronized HttpCallResult callHttpRequestAndResponse(String surl, String sParameter, String token, HttpMethod method) {
        return callHttpRequestAndResponse(surl, "utf8", sParameter, token, method);
    }

    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, String token, HttpMethod method) {
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, token, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * 读取文本响应；有Content-Length时按长度读取，否则读取到流结束
     * 
     * @param conn
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     * @throws NetworkException
     */
    public static String readTextResponse(HttpURLConnection conn) throws IOException, UnsupportedEncodingException,
            NetworkException {
        // With a positive Content-Length the body is read into a buffer of exactly that size, and
        // a short or over-long stream raises NetworkException. A length of -1 (unknown) or 0 falls
        // to the read-to-end branch.
        String sTmp = null;
        int nlength = conn.getContentLength();
        int nReadLength = 0;
        InputStream objInputStream = conn.getInputStream();
        if (nlength > 0) {
            byte[] buffer = new byte[nlength];
            byte[] tempBuffer = null;
            int nStepReadLength = 0;

            do {
                // Each read writes to the start of buffer. The first read's array is kept as
                // tempBuffer and buffer is replaced; later reads are copied into tempBuffer at
                // offset nReadLength. Example with length 10: reads of 6 then 4 fill
                // tempBuffer[0..5] and then [6..9], and the loop ends at 10.
                nStepReadLength = objInputStream.read(buffer, 0, nlength);
                if (nStepReadLength > 0) {
                    // More bytes in one read than are still expected means the stream is longer
                    // than Content-Length.
                    if (nStepReadLength > nlength - nReadLength) {
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    }
                    if (tempBuffer == null) {
                        tempBuffer = buffer;
                        buffer = new byte[nlength];
                    } else {
                        for (int i = 0; i < nStepReadLength; i++) {
                            tempBuffer[(nReadLength + i)] = buffer[i];
                            buffer[i] = 0;
                        }
                    }
                    nReadLength += nStepReadLength;
                }
            } while ((nReadLength < nlength) && (nStepReadLength != -1));
            objInputStream.close();

            if (tempBuffer != null) {
                buffer = tempBuffer;
            }

            // Reached when the stream ends (-1) before Content-Length bytes have arrived.
            if (nReadLength != nlength) {
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
            }
            sTmp = new String(buffer, "utf-8");
        } else {
            // Without a length the body is read to its end; null when the body is empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
            StringBuilder body = new StringBuilder();
            char[] chars = new char[1024];
            for (int n; (n = reader.read(chars)) != -1; ) {
                body.append(chars, 0, n);
            }
            sTmp = body.length() > 0 ? body.toString() : null;
            objInputStream.close();
        }
        return sTmp;
    }

    /**
     * Reads the whole compressed body in chunks of up to 128 bytes, growing the array by copying
     * on each chunk; reads of 128 then 50 bytes give arrays of 128 then 178. The stream is closed
     * after the loop, before the bytes are unzipped.
     */
    public static String readZipResponse(HttpURLConnection conn) throws IOException {
        byte[] aryBuffer = new byte[128];
        byte[] aryContent = new byte[0];

        InputStream objResponseStream = conn.getInputStream();
        int bytesRead = 0;
        while ((bytesRead = objResponseStream.read(aryBuffer, 0, aryBuffer.length)) != -1) {
            int nStartPos = aryContent.length;
            byte[] bTemp = aryContent;
            aryContent = new byte[aryContent.length + bytesRead];
            System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
            System.arraycopy(aryBuffer, 0, aryContent, nStartPos, bytesRead);
        }
        objResponseStream.close();

        return decompressGZIPContent(aryContent);
    }

    /**
     * A non-null map clears the current map and is then stored by reference, so later
     * registerExceptionEntry calls write into the caller's map. Null changes nothing.
     */
    public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
        if (mapExceptionClass != null) {
            mDicExceptionClass.clear();
            mDicExceptionClass = mapExceptionClass;
        }
    }

    protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException) {
        mDicExceptionClass.put(nErrCode, classException);
    }

    /**
     * Unzips with the same grow-by-copy loop as readZipResponse and decodes the result as UTF-8.
     * Bytes that are not gzip data raise an IOException from the GZIPInputStream constructor.
     */
    private static String decompressGZIPContent(byte[] aryContent) throws IOException {
        byte[] aryDecompressedContent = new byte[0];
        byte[] aryBuffer = new byte[128];
        GZIPInputStream gzipStream = null;
        try {
            gzipStream = new GZIPInputStream(new ByteArrayInputStream(aryContent));

            int bytesRead = 0;
            while ((bytesRead = gzipStream.read(aryBuffer)) != -1) {
                int nStartPos = aryDecompressedContent.length;
                byte[] aryTemp = aryDecompressedContent;
                aryDecompressedContent = new byte[aryDecompressedContent.length + bytesRead];
                System.arraycopy(aryTemp, 0, aryDecompressedContent, 0, aryTemp.length);
                System.arraycopy(aryBuffer, 0, aryDecompressedContent, nStartPos, bytesRead);
            }
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            YJHttpUtils.closeStream(gzipStream);
        }
        return new String(aryDecompressedContent, "utf8");
    }

    private class UTFwriter {
        public DataOutputStream dataOutputStream;
        
        public UTFwriter(DataOutputStream dataOutputStream) {
            this.dataOutputStream = dataOutputStream;
        }
        
        /**
         * Counts the encoded size: 1 byte for chars 1 to 127, 2 for char 0 and chars up to 2047,
         * and 3 for the rest. Each char is counted alone, so a surrogate pair counts as 6 bytes.
         */
        private long countUTFBytes(String str) {
            int count = 0, strlen = str.length();
            int c;
        
            for (int i = 0; i < strlen; i++) {
                c = str.charAt(i);
                if ((c > 0) && (c <= 127)) {
                    count++;
                } else if (c <= 2047) {
                    count += 2;
                } else {
                    count += 3;
                }
            }
            return count;
        }
        
        public final void writeUTF(String str) throws IOException {
            long utflen = countUTFBytes(str);
            // 65535 is the limit DataOutputStream.writeUTF also uses. A longer body raises
            // UTFDataFormatException with message "UTFwrite", which the request's catch turns into
            // status 444 with that message.
            if (utflen > 65535)
                throw new UTFDataFormatException("UTFwrite");
        
            writeUTFBytes(str, utflen);
        }
        
        void writeUTFBytes(String str, long utflen) throws IOException {
            int size = (int)utflen;
            int strlen = str.length();
            byte[] bytearr = new byte[size];
            
            int i, count; int c;
            
            // Fast path: copies the leading run of ASCII chars byte for byte and stops at the
            // first other char, which the next loop encodes.
            for (i=0, count=0; i < strlen; i++) {
                c = str.charAt(i);
                if (!((c > 0) && (c <= 127))) break;
                bytearr[count++] = (byte) c;
            }
        
            for (;i < strlen; i++){
                c = str.charAt(i);
                if ((c > 0) && (c <= 127)) {
                    bytearr[count++] = (byte) c;
                
                } else if (c <= 2047) {
                    // Two-byte form: 'é' (233) gives 0xC0|3 = 0xC3, then 0x80|41 = 0xA9.
                    bytearr[count++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                    bytearr[count++] = (byte) (0x80 | ((c >> 0) & 0x3F));
                
                } else {
                    bytearr[count++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                    bytearr[count++] = (byte) (0x80 | ((c >>  6) & 0x3F));
                    bytearr[count++] = (byte) (0x80 | ((c >>  0) & 0x3F));
                }
            }
        
            try {
                // An IOException is printed and rethrown, so the caller reports the failed body
                // write.
                dataOutputStream.write(bytearr, 0, count);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
