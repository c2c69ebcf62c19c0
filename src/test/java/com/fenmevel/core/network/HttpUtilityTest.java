package com.fenmevel.core.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HTTP client under every request of the SDK's own path, against answers that its own server stand-in does
 * not give: a body of several lines without a length, a Content-Encoding other than gzip, and cookies with
 * attributes. The answers are written by hand, so their headers keep the case they are sent in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilityTest {
    private static final String BODY = "{\"code\":200,\n\"msg\":\"成功\"}";
    private ServerSocket server;
    private final List<String> cookiesReceived = new CopyOnWriteArrayList<>(); // written by the answering thread

    @Before
    public void start() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread answering = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String cookie = null;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        cookie = line.startsWith("Cookie: ") ? line.substring(8) : cookie;
                    }
                    cookiesReceived.add(cookie);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Encoding: identity\r\nSet-Cookie: sid=abc; Path=/; HttpOnly\r\n"
                            + "Set-Cookie: lang=zh; Max-Age=600\r\nConnection: close\r\n\r\n" + BODY).getBytes(StandardCharsets.UTF_8));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
    }

    @After
    public void stop() throws IOException {
        server.close();
    }

    @Test
    public void wholeBodyIsReadAndCookiesGoBackAsNameValuePairs() {
        String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
        HttpUtility http = new HttpUtility();
        assertEquals(BODY, http.callHttpRequestAndResponse(url, "", "", HttpUtility.HttpMethod.GET).result);
        assertEquals(BODY, http.callHttpRequestAndResponse(url, "", "", HttpUtility.HttpMethod.GET).result);
        assertEquals(Set.of("sid=abc", "lang=zh"), Set.of(cookiesReceived.get(1).split("; ")));
    }
}
