/* Stand-in for the app's backend (not reachable here): a small HTTP server on the JDK's
 * com.sun.net.httpserver with in-memory data (BackendStore), serving for real the endpoints the
 * app calls through EnpcryptionRetrofitWrapper, in the app's own wire format. */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltario.sheep.utils.http.AESUtils;
import com.weltario.sheep.utils.http.Base64;
import com.weltario.sheep.utils.http.HttpUtils;
import com.weltario.sheep.utils.http.RSAUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Wire format, as the app's ESRetrofitUtil and EncryptionObservableTransformer speak it:
 * <ul>
 * <li>Requests carry Authorization "bce-auth-v1/&lt;RSA(public, AES key), '/' written '-'&gt;/&lt;ts&gt;/&lt;exp&gt;/&lt;signed
 * headers&gt;/&lt;HMAC signature&gt;", checked with HttpUtils under the AES key recovered with the private
 * key (not for configure/initByMark, which hands out the key). Parameters come as multipart text
 * parts or query; @Body calls send {"data": AES(json)} under the same key. userToken names the user.</li>
 * <li>Every answer is HTTP 200 with {code,msg,sign,aesKey,data}: code 200 on success, data the
 * payload's JSON AES-encrypted under a fresh key, aesKey that key RSA-encrypted with the private
 * key, sign its SHA256withRSA signature. Business errors keep HTTP 200 with another code.
 * A missing or unknown token where a user is needed is HTTP 401.</li>
 * </ul>
 */
public class BackendServer {
    private static final String PREFIX = "api/encrypt/lb/";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    interface Route {
        Object handle(Request request);
    }

    /**
     * One call: its parameters (query, multipart parts, decrypted JSON body) and its user.
     */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        Long userId;

        long user() {
            if (userId == null) {
                throw new BackendStore.UnauthorizedException();
            }
            return userId;
        }

        String str(String name) {
            return params.get(name);
        }

        int integer(String name, int defaultValue) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                return defaultValue;
            }
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new BackendStore.BizException(500, "参数错误: " + name);
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String publicKey;
    private final String privateKey;
    private final BackendStore store = new BackendStore();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    private BackendServer(int port) throws Exception {
        KeyPair pair = RSAUtils.genKeyPair();
        publicKey = Base64.encode(pair.getPublic().getEncoded());
        privateKey = Base64.encode(pair.getPrivate().getEncoded());
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.createContext("/" + BackendStore.MEDAL_PICTURES, this::sendMedalPicture);
        http.start();
        store.fileBase = baseUrl();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The base URL for the app's sheep.backend.url setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The public key (X.509, Base64) for the app's sheep.backend.publicKey setting.
     */
    public String publicKeyBase64() {
        return publicKey;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last SMS code sent to the phone, or null.
     */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    /**
     * Marks an order paid, as the payment provider's notice would; false for an unknown order.
     */
    public boolean markPaid(long orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /**
     * The feedback received so far (userId, content, contact, createTime), oldest first.
     */
    public List<Map<String, Object>> feedbacks() {
        synchronized (store) {
            return store.feedbacks();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        System.out.println("  -Dsheep.backend.url=" + server.baseUrl());
        System.out.println("  -Dsheep.backend.publicKey=" + server.publicKeyBase64());
        Thread.currentThread().join();
    }

    private void addRoutes() {
        BackendStore s = store;
        routes.put("configure/initByMark", r -> s.init(r.str("mark")));
        routes.put("sendVerifySms", r -> s.sendVerifySms(r.str("phone")));
        routes.put("login", r -> s.login(r.str("phone"), r.str("code")));
        routes.put("customer/getMemberInfo", r -> s.memberInfo(r.user()));
        routes.put("customer/customerInfo", r -> s.userInfo(r.user(), r.user()));
        routes.put("customer/getOtherCustomerInfo", r -> s.userInfo(BackendStore.parseId(r.str("userId")), r.userId));
        routes.put("customer/changeCustomerInfo", r -> s.changeInfo(r.user(), r.str("avatarUrl"), r.str("nickname"), r.str("noticeFlag")));
        routes.put("customer/changeProvinceCity", r -> s.changeCity(r.user(), r.str("province"), r.str("city")));
        routes.put("customer/changeProvinceGender", r -> s.changeGender(r.user(), r.str("gender")));
        routes.put("customer/changeProvinceWeight", r -> s.changeWeight(r.user(), r.str("weight")));
        routes.put("customer/changeAge", r -> s.changeAge(r.user(), r.str("age")));

        routes.put("fans/getMineFansList", r -> s.fans(r.user(), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("fans/getMineFocusList", r -> s.follows(r.user(), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("fans/getOtherFansList", r -> s.fans(BackendStore.parseId(r.str("userId")), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("fans/getOtherFocusList", r -> s.follows(BackendStore.parseId(r.str("userId")), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("fans/postFocusUser", r -> s.follow(r.user(), BackendStore.parseId(r.str("userId"))));
        routes.put("fans/postCancelFocusUser", r -> s.unfollow(r.user(), BackendStore.parseId(r.str("id"))));

        routes.put("getup/getUserSheepInfo", r -> s.sheepInfo(r.user()));
        routes.put("getup/doSheepClock", r -> s.doSheepClock(r.user()));
        routes.put("getup/getUserSheepRecords", r -> s.sheepRecords(r.user(), r.str("startDate"), r.str("endDate")));
        routes.put("getup/getSheepTodayRankingNoLogin", r -> s.todayRanking(r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("getup/getSheepTotalRankingNoLogin", r -> s.totalRanking(r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("sport/getMineTodayLikeList", r -> s.myTodayLikes(r.user()));
        routes.put("sport/todayLike", r -> s.toggleTodayLike(r.user(), BackendStore.parseId(r.str("targetId"))));

        routes.put("medal/checkSheepClockMedal", r -> s.checkNewMedal(r.user(), r.integer("medalType", BackendStore.SHEEP_MEDAL_TYPE)));
        routes.put("medal/getMedals", r -> s.medals(r.userId, r.integer("medalType", 0)));
        routes.put("medal/getMineReceivedMedal", r -> s.receivedMedals(r.user()));
        routes.put("medal/getOtherPeopleMedal", r -> s.receivedMedals(BackendStore.parseId(r.str("userId"))));

        routes.put("getup/getTodayQuotations", r -> s.quotations(r.userId, r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("getup/getTodayQuotationsLogin", r -> s.quotations(r.user(), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("getup/getMineQuotations", r -> s.myQuotations(r.user(), r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("getup/likeQuotation", r -> s.likeQuotation(r.user(), BackendStore.parseId(r.str("id")), true));
        routes.put("getup/cacelQuotation", r -> s.likeQuotation(r.user(), BackendStore.parseId(r.str("id")), false));

        routes.put("health/getHuXiCourseList", r -> s.courses());
        for (String kind : new String[]{BackendStore.HUXI, BackendStore.HONG_SHEEP, BackendStore.ZHUAN_ZHU}) {
            String base = BackendStore.ZHUAN_ZHU.equals(kind) ? "zhuanzhu/" : "health/";
            routes.put(base + "add" + kind, r -> s.addRecord(kind, r.user(), r.str("huxiId"), r.str("content"), r.str("img"), r.str("time")));
            routes.put(base + "get" + kind + "Info", r -> s.recordTotals(kind, r.user()));
            routes.put(base + "getMine" + kind + "DateTagByBetweenDate", r -> s.recordDays(kind, r.user(), r.str("startDate"), r.str("endDate")));
            routes.put(base + "getMine" + kind + "ByDateTag", r -> s.recordsOfDay(kind, r.user(), r.str("dateTag")));
        }

        routes.put("reward/createRewardRecordMore", r -> s.createOrder(r.user(), r.str("money"), r.integer("payType", 1)));
        routes.put("reward/getRewardRecordDetail", r -> s.paidOrder(r.user(), BackendStore.parseId(r.str("id"))));
        routes.put("reward/getRewardTotalMoney", r -> s.tipTotal(r.user()));
        routes.put("reward/getRewardRankingList", r -> s.tipRanking(r.integer("pageNum", 1), r.integer("pageSize", 10)));
        routes.put("devicecallback/isUploadDevice", r -> s.deviceUploaded(r.str("deviceId"), r.str("type")));
        routes.put("devicecallback/uploadDevice", r -> s.uploadDevice(r.str("deviceId"), r.str("type")));
        routes.put("feedback/addFeedback", r -> s.addFeedback(r.userId, r.str("content"), r.str("contact")));
    }

    /**
     * A plain placeholder for a medal picture: a solid disc in the medal's colour, 96x96 PNG.
     */
    private void sendMedalPicture(HttpExchange exchange) throws IOException {
        Integer colour;
        synchronized (store) {
            colour = store.medalPictureColour(exchange.getRequestURI().getRawPath().substring(1));
        }
        if (colour == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour, true));
        g.fillOval(2, 2, 92, 92);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            int at = path.indexOf(PREFIX);
            String name = at >= 0 ? path.substring(at + PREFIX.length()) : path.replaceFirst("^/+", "");
            Route route = routes.get(name);
            if (route == null) {
                throw new BackendStore.BizException(501, "接口不存在: " + name);
            }
            String aesKey = "configure/initByMark".equals(name) ? null : checkSignature(exchange, body);
            Request request = new Request();
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, request.params);
            } else if (contentType != null && contentType.contains("json") && body.length > 0) {
                parseEncryptedJson(body, aesKey, request.params);
            }
            Object result;
            synchronized (store) {
                request.userId = store.userIdByToken(exchange.getRequestHeaders().getFirst("userToken"));
                result = route.handle(request);
            }
            envelope.put("code", 200);
            envelope.put("msg", "success");
            if (result != null) {
                String key = AESUtils.generateKey();
                byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
                envelope.put("sign", RSAUtils.sign(keyBytes, privateKey));
                envelope.put("aesKey", Base64.encode(RSAUtils.encryptByPrivateKey(keyBytes, privateKey)));
                envelope.put("data", AESUtils.encrypt(gson.toJson(result), key));
            }
        } catch (BackendStore.UnauthorizedException e) {
            send(exchange, 401, "{\"code\":401,\"msg\":\"登录已失效\"}");
            return;
        } catch (BackendStore.BizException e) {
            envelope.clear();
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (Exception e) {
            envelope.clear();
            envelope.put("code", 500);
            envelope.put("msg", "服务异常: " + e);
        }
        send(exchange, 200, gson.toJson(envelope));
    }

    /**
     * Recomputes the request's signature under the AES key carried in the Authorization header and
     * returns that key.
     */
    private String checkSignature(HttpExchange exchange, byte[] body) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String[] parts = auth == null ? new String[0] : auth.split("/");
        if (parts.length != 6 || !HttpUtils.AUTH_VERSION.equals(parts[0])) {
            throw new BackendStore.BizException(403, "缺少签名");
        }
        String key;
        try {
            key = new String(RSAUtils.decryptByPrivateKey(Base64.decode(parts[1].replace('-', '/')), privateKey), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendStore.BizException(403, "签名密钥无效");
        }
        long timestamp;
        long expiration;
        try {
            timestamp = Long.parseLong(parts[2]);
            expiration = Long.parseLong(parts[3]);
        } catch (NumberFormatException e) {
            throw new BackendStore.BizException(403, "签名时间无效");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - timestamp) > expiration) {
            throw new BackendStore.BizException(403, "签名已过期");
        }
        SortedMap<String, String> signed = new TreeMap<>();
        for (String header : parts[4].split(";")) {
            String value = exchange.getRequestHeaders().getFirst(header);
            signed.put(header, value == null ? "" : value);
        }
        if (signed.containsKey(HttpUtils.HEADER_CONTENT_LENGTH)
                && !String.valueOf(body.length).equals(signed.get(HttpUtils.HEADER_CONTENT_LENGTH).trim())) {
            throw new BackendStore.BizException(403, "请求体长度不符");
        }
        if (signed.containsKey(HttpUtils.HEADER_CONTENT_MD5)
                && !HttpUtils.get128MD5ToBase64(body).equals(signed.get(HttpUtils.HEADER_CONTENT_MD5))) {
            throw new BackendStore.BizException(403, "请求体校验失败");
        }
        String prefix = parts[0] + "/" + parts[1] + "/" + parts[2] + "/" + parts[3];
        String canonical = HttpUtils.getCanonicalRequest(exchange.getRequestMethod(),
                exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(), signed);
        String expected = HttpUtils.getSignature(canonical, HttpUtils.getSigningKey(prefix, key));
        if (expected.isEmpty() || !expected.equals(parts[5])) {
            throw new BackendStore.BizException(403, "签名校验失败");
        }
        return key;
    }

    private static void parseQuery(String rawQuery, Map<String, String> into) throws IOException {
        if (rawQuery == null) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /**
     * Text parts of multipart/form-data; a file part keeps only its name.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            Matcher m = PART_NAME.matcher(headers);
            if (!m.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /**
     * {"data": AES(json)} under the request's key; the top-level fields become parameters.
     */
    private static void parseEncryptedJson(byte[] body, String aesKey, Map<String, String> into) throws Exception {
        JsonObject outer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!outer.has("data") || outer.get("data").isJsonNull() || aesKey == null) {
            throw new BackendStore.BizException(400, "请求数据为空");
        }
        JsonObject inner = JsonParser.parseString(AESUtils.decrypt(outer.get("data").getAsString(), aesKey)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : inner.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                into.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
