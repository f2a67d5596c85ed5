/*
 * Stand-in for the XY server and the channel server, which can't be had here: one small HTTP server
 * on a free loopback port. Every answer is {"code":200,"msg":"","data":{}} computed from the
 * request (and from earlier ones: praise submissions, gifts, role reports). Each request's
 * parameters are kept in received, under "_path" for its path.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> submitted = new HashSet<>();
    private static final Set<String> gifts = new HashSet<>();
    private static final AtomicInteger orders = new AtomicInteger(1000);
    private static String base;

    /**
     * Starts the server once and gives its address, http://127.0.0.1:port.
     */
    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    /**
     * The parameters of the latest request to path, or null.
     */
    public static Map<String, String> last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (path.equals(received.get(i).get("_path"))) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> p = parse(body.isEmpty() ? query : body);
        String path = exchange.getRequestURI().getPath();
        p.put("_path", path);
        received.add(p);
        JsonObject answer;
        try {
            answer = answer(path, p, !body.isEmpty());
        } catch (RuntimeException e) {
            answer = refuse(500, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String path, Map<String, String> p, boolean signed) {
        if (signed && !md5(plain(p)).equals(p.get("sign"))) {
            return refuse(1002, "");
        }
        String uid = p.getOrDefault("uid", "");
        JsonObject data = new JsonObject();
        switch (path) {
            case "/settings":
                if (p.getOrDefault("gameid", "").isEmpty()) {
                    return refuse(400, "缺少游戏id");
                }
                String page = base + "/page/" + p.get("gameid");
                data.addProperty("agreementUrl", page + "/agreement");
                data.addProperty("privacyUrl", page + "/privacy");
                data.addProperty("cancelAccountUrl", page + "/cancel");
                data.addProperty("serviceUrl", page + "/service");
                break;
            case "/login/verify":
                String lyUid = p.getOrDefault("ly_uid", "");
                if (lyUid.isEmpty() || p.getOrDefault("ly_token", "").isEmpty()) {
                    return refuse(401, "渠道用户验证失败");
                }
                data.addProperty("xyuid", "xy" + lyUid);
                data.addProperty("fauid", "fa" + lyUid);
                data.addProperty("fausername", lyUid);
                data.addProperty("plat_id", p.get("pgid"));
                data.addProperty("plat_gid", p.get("gameid"));
                data.addProperty("token", md5(lyUid + p.get("ly_token")));
                data.addProperty("overtime", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
                data.add("pf_response", JsonParser.parseString("{\"uid\":\"" + lyUid + "\",\"channel\":\"" + p.get("appchannel") + "\"}"));
                break;
            case "/pay/order":
                if (!p.getOrDefault("money", "").matches("\\d+(\\.\\d+)?")) {
                    return refuse(402, "金额错误");
                }
                String orderId = "XY" + orders.incrementAndGet();
                data.addProperty("order_id", orderId);
                data.addProperty("notify_url", base + "/notify/" + orderId);
                data.addProperty("amount", p.get("money"));
                break;
            case "/act/status":
                if (uid.isEmpty()) {
                    return refuse(403, "用户未登录");
                }
                boolean created = false;
                synchronized (received) {
                    for (Map<String, String> r : received) {
                        created |= r.get("_path").endsWith("createRole") && uid.equals(r.get("uid")) && String.valueOf(p.get("sid")).equals(r.get("sid"));
                    }
                }
                data.addProperty("uid", uid);
                data.addProperty("sid", p.get("sid"));
                data.addProperty("act_status", created ? "1" : "0");
                break;
            case "/praise/status":
                data.addProperty("submit_image", submitted.contains(uid));
                data.addProperty("get_gift", gifts.contains(uid));
                data.addProperty("status", gifts.contains(uid) ? "2" : submitted.contains(uid) ? "1" : "0");
                break;
            case "/praise/link":
                String type = p.getOrDefault("type", "");
                data.addProperty("url", type.matches("[12]") ? base + "/praise/" + p.get("gameid") + "/" + type : "");
                break;
            case "/praise/submit":
                if (uid.isEmpty() || p.getOrDefault("username", "").isEmpty()) {
                    return refuse(400, "缺少用户或图片");
                }
                submitted.add(uid);
                data.addProperty("image", p.get("username"));
                break;
            case "/praise/gift":
                if (!submitted.contains(uid)) {
                    return refuse(405, "请先提交好评截图");
                }
                if (!gifts.add(uid)) {
                    return refuse(406, "礼包已领取");
                }
                data.addProperty("gift_code", md5(uid + p.get("sid")).substring(0, 8));
                break;
            case "/yyb/login":
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty() || p.getOrDefault("access_token", "").isEmpty()) {
                    return refuse(1001, "登录失败：缺少openid或access_token");
                }
                data.addProperty("user_id", "u" + openid);
                data.addProperty("account", openid);
                data.addProperty("small_id", "s" + openid);
                data.addProperty("token", md5(openid + p.get("access_token")));
                break;
            case "/yyb/order":
                if (!p.getOrDefault("pay_amount", "").matches("\\d+(\\.\\d+)?")) {
                    return refuse(1001, "");
                }
                if (p.getOrDefault("user_id", "").isEmpty()) {
                    return refuse(1003, "用户未登录");
                }
                data.addProperty("pay_order_number", "YYB" + orders.incrementAndGet());
                data.addProperty("url_params", "amount=" + p.get("pay_amount") + "&code=" + p.get("code"));
                break;
            case "/dhjl":
            case "/device/online":
                if (path.equals("/dhjl") && p.getOrDefault("user_id", "").isEmpty()) {
                    return refuse(1003, "用户未登录");
                }
                break;
            default:
                if (!path.startsWith("/report/")) {
                    return refuse(404, "未知请求 " + path);
                }
        }
        JsonObject answer = refuse(200, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refuse(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new TreeMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /**
     * The signed text: every parameter but sign and _path, sorted, as key=value&...
     */
    private static String plain(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("_path")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return text.toString();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
