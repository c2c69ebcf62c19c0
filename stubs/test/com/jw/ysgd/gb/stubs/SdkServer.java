/*
 * Serves the SDK's HTTP routes from one in-process server: handle merges query and body form
 * fields, decrypts envkeydata with the RSA key read at construction (256-byte blocks), lays the
 * plain fields over it, and calls route under the instance lock, so the maps and nextUid are only
 * touched one request at a time. Each route reply is sent with HTTP 200 and its result code inside
 * the JSON, in data for the SDK's routes and result for /plugin/ ones. Routes before the signed-in
 * check need no token; the rest need the uid's user, or for /plugin/ paths the user holding the
 * header token, whose latest token equals that header, or they give 10004. A sign-in replaces the
 * user's token, and SMS codes are used up by the first matching check.
 */
package com.jw.ysgd.gb.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Stand-in for the SDK's servers (a game's sign-in and pay servers, not rebuilt): the SDK's own server
 * (BaseService and its subclasses: RSA-encrypted form field envkeydata, replies {code, msg, data}) and the
 * plug-in layer's server (RequestAPI: replies {code, msg, result}), on 127.0.0.1:18765, the port that
 * assets/sdk_domain_config.properties names. State is kept in memory. Accounts, tokens, SMS codes (printed
 * to the log, made at random), vouchers and orders follow the rules the client relies on; payment is billing,
 * so an order always stays unpaid. WeChat and TapTap cannot be asked here, so the code or kid a sign-in
 * sends stands for that service's user. /apk/app.apk serves the package the build makes, for a force update.
 */
public final class SdkServer {
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SdkServer running;

    private final Gson gson = new Gson();
    private final PrivateKey privateKey;
    private final JsonObject packageDetail;
    private final JsonArray newAccountVouchers;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextUid = 10001;
    private JsonObject lastOrder;

    private SdkServer() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/sdk_private_key.pem")), StandardCharsets.UTF_8);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/packages_detail.json")), StandardCharsets.UTF_8);
        packageDetail = JsonParser.parseString(detail.replace("{base}", BASE)).getAsJsonObject();
        newAccountVouchers = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/vouchers.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Starts the stand-in once per process; later calls return the running one. */
    public static synchronized SdkServer start() throws Exception {
        if (running == null) {
            SdkServer server = new SdkServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
            log("listening on " + BASE);
        }
        return running;
    }

    /** The package details the server hands out; a run may change a switch in them. */
    public JsonObject packageDetail() {
        return packageDetail;
    }

    /** The last SMS code sent to a phone, as the log shows it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last order made, as its log line shows it; null before any. */
    public synchronized JsonObject lastOrder() {
        return lastOrder;
    }

    /** Random passwords, SMS codes and account names take six digits. */
    private static String sixDigits() {
        return Integer.toString(100000 + RANDOM.nextInt(900000));
    }

    private static void log(String line) {
        System.out.println("[SdkServer] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/apk/")) {
            servePackage(exchange, path);
            return;
        }
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(readBody(exchange.getRequestBody())));
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject reply;
        try {
            JsonObject params = form.containsKey("envkeydata") ? decrypt(form.get("envkeydata")) : new JsonObject();
            form.forEach((k, v) -> {
                if (!k.equals("envkeydata")) {
                    params.addProperty(k, v);
                }
            });
            synchronized (this) {
                reply = route(path, params, token);
            }
        } catch (Exception e) {
            reply = reply(500, "请求无法解析: " + e.getMessage(), null, "data");
        }
        log(path + " -> " + reply.get("code"));
        byte[] body = (reply.has("html") ? reply.get("html").getAsString() : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.has("html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, JsonObject p, String token) {
        switch (path) {
            case "/packages/detail":
                return ok(packageDetail);
            case "/packages/inited": {
                JsonObject protocol = new JsonObject();
                protocol.add("privacy", packageDetail.get("privacy"));
                protocol.add("protocol", packageDetail.get("protocol"));
                return ok(protocol);
            }
            case "/users/reg":
                return register(str(p, "username"), str(p, "password"));
            case "/users/random": {
                String name;
                do {
                    name = "yl" + sixDigits();
                } while (findBy("username", name) != null);
                JsonObject account = new JsonObject();
                account.addProperty("username", name);
                account.addProperty("password", sixDigits());
                return ok(account);
            }
            case "/users/login":
                return login(p, token);
            case "/users/loginWxapp":
                return str(p, "code").isEmpty() ? fail(10050, "微信授权失败") : linkedSignIn("wechat:" + str(p, "code"), "wx", "data");
            case "/users/loginTaptap":
                return str(p, "kid").isEmpty() || str(p, "mac_key").isEmpty() ? fail(10051, "TapTap授权失败")
                        : linkedSignIn("taptap:" + str(p, "kid"), "tap", "data");
            case "/users/sendVerifyCode": {
                String phone = str(p, "value");
                if (!phone.matches("1\\d{10}")) {
                    return fail(10010, "手机号码格式错误");
                }
                String code = sixDigits();
                smsCodes.put(phone, code);
                log("SMS code for " + phone + " (" + str(p, "action") + "): " + code);
                return ok(null);
            }
            case "/users/forgetPwd": {
                JsonObject user = findBy("mobile", str(p, "username"));
                if (user == null) {
                    return fail(10003, "该手机号未绑定账号");
                }
                if (!takeCode(str(p, "username"), str(p, "verify"))) {
                    return fail(10011, "验证码错误");
                }
                user.addProperty("password", str(p, "password"));
                return ok(null);
            }
            case "/member/passport.php":
            case "/users/saveDz":
            case "/comapi":
            case "/plugin/report":
                return ok(null);
            case "/plugin/privacyUrl":
                return reply(200, "成功", packageDetail, "result");
            case "/plugin/operatorLogin":
                return str(p, "token").isEmpty() ? reply(4001, "本机号码一键登录失败：缺少运营商令牌", null, "result")
                        : linkedSignIn("carrier:" + str(p, "token"), "phone", "result");
            case "/plugin/channel/login":
                return channelLogin(p);
            default:
                break;
        }
        if (path.startsWith("/pay/")) {
            JsonObject page = new JsonObject();
            page.addProperty("code", 200);
            page.addProperty("html", "<html><body>订单 " + path.substring(5) + " 待支付：支付服务不可用</body></html>");
            return page;
        }
        if (path.startsWith("/privacy") || path.startsWith("/protocol") || path.startsWith("/service")) {
            JsonObject page = new JsonObject();
            page.addProperty("code", 200);
            page.addProperty("html", "<html><body>" + path.substring(1) + "</body></html>");
            return page;
        }
        // everything below belongs to a signed-in user
        boolean plugin = path.startsWith("/plugin/");
        String field = plugin ? "result" : "data";
        JsonObject user = users.get(str(p, "uid"));
        if (plugin && user == null) {
            user = findBy("token", token == null ? "" : token);
        }
        if (user == null || token == null || !token.equals(str(user, "token"))) {
            return reply(10004, "登录已失效，请重新登录", null, field);
        }
        switch (path) {
            case "/users/resetPwd":
                if (!str(user, "password").equals(str(p, "password"))) {
                    return fail(10002, "旧密码错误");
                }
                user.addProperty("password", str(p, "newpassword"));
                return ok(userBean(user, false));
            case "/users/bind":
            case "/plugin/changePhone":
                if (!takeCode(str(p, "value"), str(p, "verify"))) {
                    return reply(10011, "验证码错误", null, field);
                }
                if (findBy("mobile", str(p, "value")) != null) {
                    return reply(10012, "该手机号已绑定其它账号", null, field);
                }
                user.addProperty("mobile", str(p, "value"));
                return reply(200, "成功", userBean(user, false), field);
            case "/users/unbind":
                if (!str(p, "value").equals(str(user, "mobile")) || !takeCode(str(p, "value"), str(p, "verify"))) {
                    return fail(10011, "手机号或验证码错误");
                }
                user.addProperty("mobile", "");
                return ok(userBean(user, false));
            case "/users/auths":
                if (str(p, "realname").isEmpty() || !str(p, "idcard").matches("\\d{17}[\\dXx]")) {
                    return fail(10020, "姓名或身份证号不正确");
                }
                user.addProperty("isauth", 1);
                user.addProperty("realname", str(p, "realname"));
                user.addProperty("card", str(p, "idcard"));
                return ok(userBean(user, false));
            case "/users/heartbeat":
                return antiAddiction(user) ? fail(13000, "根据防沉迷规定，未实名用户不能继续游戏") : ok(null);
            case "/users/cancel":
            case "/plugin/cancelAccount":
                users.remove(str(user, "uid"));
                return reply(200, "成功", plugin ? user.get("uid") : null, field);
            case "/voucher/userVoucherList":
                return ok(user.get("vouchers"));
            case "/orders/create":
            case "/plugin/channel/order":
                if (antiAddiction(user)) {
                    return reply(13001, "根据防沉迷规定，未实名用户无法充值", null, field);
                }
                return reply(200, "成功", createOrder(user, p), field);
            case "/orders/getOrder": {
                JsonObject order = orders.get(str(p, "out_trade_no"));
                if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
                    return fail(10030, "订单不存在");
                }
                JsonObject result = new JsonObject();
                result.addProperty("status", order.get("pay_status").getAsInt());
                result.addProperty("money", Integer.parseInt(str(order, "money")));
                return ok(result);
            }
            case "/plugin/channel/notify": {
                JsonObject order = orders.get(str(p, "out_trade_no"));
                if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
                    return reply(10030, "订单不存在", null, field);
                }
                return reply(200, "成功", order, field);
            }
            default:
                return reply(404, "接口不存在: " + path, null, field);
        }
    }

    private JsonObject register(String username, String password) {
        if (!username.matches("\\w{6,20}") || password.length() < 6) {
            return fail(10001, "账号须为6-20位，密码不少于6位");
        }
        if (findBy("username", username) != null) {
            return fail(10005, "该账号已被注册");
        }
        return ok(signIn(newUser(username, password), true));
    }

    private JsonObject login(JsonObject p, String token) {
        if (p.has("uid") && !p.has("username")) {
            JsonObject user = users.get(str(p, "uid"));
            if (user == null || token == null || !token.equals(str(user, "token"))) {
                return fail(10004, "登录已失效，请重新登录");
            }
            return ok(userBean(user, false));
        }
        String username = str(p, "username");
        if ("mobile".equals(str(p, "type"))) {
            if (!takeCode(username, str(p, "verify"))) {
                return fail(10011, "验证码错误");
            }
            JsonObject user = findBy("mobile", username);
            boolean first = user == null;
            if (first) {
                user = newUser(username, "");
                user.addProperty("mobile", username);
            }
            return ok(signIn(user, first));
        }
        JsonObject user = findBy("username", username);
        if (user == null) {
            return fail(10003, "账号不存在");
        }
        if (!str(user, "password").equals(str(p, "password"))) {
            return fail(10002, "账号或密码错误");
        }
        return ok(signIn(user, false));
    }

    private JsonObject channelLogin(JsonObject p) {
        JsonObject data = JsonParser.parseString(str(p, "data")).getAsJsonObject();
        String channelUser = str(p, "chid") + ":" + str(data, "userid");
        if (str(data, "userid").isEmpty() || str(data, "token").isEmpty()) {
            return reply(10040, "渠道登录信息不完整", null, "result");
        }
        JsonObject user = findBy("channel_user", channelUser);
        boolean first = user == null;
        if (first) {
            user = newUser(str(p, "type") + "_" + str(data, "userid"), "");
            user.addProperty("channel_user", channelUser);
        }
        JsonObject bean = signIn(user, first);
        JsonObject channelData = new JsonObject();
        channelData.addProperty("access_token", str(data, "token"));
        channelData.addProperty("openid", str(data, "userid"));
        bean.add("channel_data", channelData);
        return reply(200, "成功", bean, "result");
    }

    /** Under the anti-addiction rule an unverified account may neither pay nor go on playing. */
    private boolean antiAddiction(JsonObject user) {
        return packageDetail.get("anti_addiction").getAsInt() == 1 && user.get("isauth").getAsInt() == 0;
    }

    /**
     * Another service's user (link: a WeChat code, TapTap kid or carrier token) signs in to one account of its own,
     * made with a password the first time; the answer is in the route's field.
     */
    private JsonObject linkedSignIn(String link, String prefix, String field) {
        JsonObject user = findBy("channel_user", link);
        boolean first = user == null;
        if (first) {
            user = newUser(prefix + nextUid, sixDigits());
            user.addProperty("channel_user", link);
        }
        JsonObject bean = signIn(user, first);
        bean.add("realpwd", user.get("password"));
        return reply(200, "成功", bean, field);
    }

    /** The package the build makes, from the requested offset on as the download resumes; any other path has none. */
    private static void servePackage(HttpExchange exchange, String path) throws IOException {
        byte[] apk = path.equals("/apk/app.apk") ? Files.readAllBytes(Paths.get("target/app.apk")) : null;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int offset = apk != null && range != null ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
        log(path + (apk == null ? " -> 404" : " -> package from " + offset));
        exchange.getResponseHeaders().set("Content-Type", apk == null ? "text/plain" : "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(apk == null ? 404 : offset > 0 ? 206 : 200, apk == null ? -1 : apk.length - offset);
        try (OutputStream out = exchange.getResponseBody()) {
            if (apk != null) {
                out.write(apk, offset, apk.length - offset);
            }
        }
    }

    private JsonObject createOrder(JsonObject user, JsonObject p) {
        String orderNo = "YL" + System.currentTimeMillis() + RANDOM.nextInt(1000);
        JsonObject order = new JsonObject();
        order.addProperty("uid", str(user, "uid"));
        order.addProperty("money", str(p, "money"));
        order.addProperty("out_trade_no", orderNo);
        order.addProperty("pay_status", 0);
        order.addProperty("qzfUrl", BASE + "/pay/" + orderNo);
        orders.put(orderNo, order);
        lastOrder = order;
        log("order " + orderNo + " for " + str(user, "uid") + ": " + str(p, "money") + " unpaid");
        return order;
    }

    private JsonObject newUser(String username, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", Integer.toString(nextUid++));
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("mobile", "");
        user.addProperty("isauth", 0);
        user.add("vouchers", newAccountVouchers.deepCopy());
        users.put(str(user, "uid"), user);
        return user;
    }

    /** A new token on every sign-in: only the latest one is the user's. */
    private JsonObject signIn(JsonObject user, boolean first) {
        user.addProperty("token", UUID.randomUUID().toString());
        return userBean(user, first);
    }

    private JsonObject userBean(JsonObject user, boolean first) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"uid", "username", "token", "mobile", "isauth"}) {
            bean.add(key, user.get(key));
        }
        bean.addProperty("isfst", first ? 1 : 0);
        bean.addProperty("sign", Integer.toHexString((str(user, "uid") + str(user, "token")).hashCode()));
        return bean;
    }

    private boolean takeCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject findBy(String key, String value) {
        for (JsonObject user : users.values()) {
            if (value.equals(str(user, key))) {
                return user;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject ok(JsonElement data) {
        return reply(200, "成功", data, "data");
    }

    private JsonObject fail(int code, String msg) {
        return reply(code, msg, null, "data");
    }

    private static JsonObject reply(int code, String msg, JsonElement data, String field) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add(field, data);
        }
        return reply;
    }

    private JsonObject decrypt(String envkeydata) throws Exception {
        byte[] data = Base64.getDecoder().decode(envkeydata);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 256) {
            plain.write(cipher.doFinal(data, offset, Math.min(256, data.length - offset)));
        }
        return JsonParser.parseString(plain.toString("UTF-8")).getAsJsonObject();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
