/*
 * Stand-in for the app's backend (the server behind network/ApiService). The real one can't be had, so this small
 * server keeps real state in memory: SMS codes per phone (the code is printed here, where an SMS would go), users
 * by phone or by device identifier with their tokens, free-use counts, feedback, data points, uploaded images and
 * unpaid pay orders. Banners, VIP packages and the diagnosis answers come from data.json beside this file, the banners'
 * pictures from files/ (served under /api/files/ like the uploads); the two
 * AI diagnosis endpoints are a plain stand-in that answers in the shape the app parses. Billing is not rebuilt: an
 * order is only marked paid by a test's own call to markOrderPaid. It listens on 127.0.0.1 only.
 * Run: mvn -B -o test-compile exec:java -Dexec.mainClass=com.fenrivex.bamai.backend.Backend -Dexec.classpathScope=test -Dexec.arguments=8080
 */
package com.fenrivex.bamai.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Serves the app's HTTP API from in-memory state held in static fields, shared by all routes and
 * reset by start(), which must run before any request because it loads data.json and copies the
 * banner pictures into a fresh uploads folder. Each request goes through serve(), which holds the
 * class lock, so requests run one at a time along with the synchronized test helpers. A GET under
 * files/ is answered straight from the uploads folder; anything else is looked up by method plus
 * path, and every route except the five names in OPEN needs an Authorization header whose exact
 * value is a token handed out by login(). Answers are wrapped as code, message and data, where a
 * Fail sets both the HTTP status and the code, and any other runtime error becomes status 400 with
 * 请求参数错误. Most refusals use HTTP 200 with code 400, so only the envelope's code tells them apart
 * from success.
 */
public final class Backend {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final Gson GSON = new Gson();
    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A user as the user-info endpoint reports it (UserInfoBean's names); transient fields stay on the server. */
    static final class User {
        String id, idStr, createTime, nickName, phone, deviceIdentifier, vipStartTime, vipEndTime, purchaseTime;
        String birthday, logoutReason, logoutDate, status = "0";
        Integer sex, logoutStatus = 0;
        int isvip, vipDuration, phoneAuth, type, delFlag;
        transient int useCount;
    }

    static final class Order {
        String orderId;
        User user;
        JsonObject vipPackage;
        boolean paid;
    }

    record Reply(Object data, String message) {}

    static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Route {
        Reply handle(HttpExchange exchange, User user, byte[] body) throws IOException;
    }

    private static HttpServer server;
    private static JsonObject data;
    private static Path uploads;
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, sent at}
    private static final Map<String, User> usersByPhone = new HashMap<>();
    private static final Map<String, User> usersByDevice = new HashMap<>();
    private static final Map<String, User> usersByToken = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final List<JsonObject> feedback = new ArrayList<>();
    private static final List<JsonObject> dataPoints = new ArrayList<>();
    private static long nextId = 10000;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] stand-in serving http://127.0.0.1:" + port + "/api/");
    }

    /** Starts with empty state on 127.0.0.1 and returns the port (0 picks a free one). */
    public static synchronized int start(int port) throws IOException {
        stop();
        for (Map<?, ?> map : List.of(codes, usersByPhone, usersByDevice, usersByToken, orders)) map.clear();
        feedback.clear();
        dataPoints.clear();
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
        uploads = Files.createTempDirectory("backend-uploads");
        try (var pictures = Files.list(Paths.get("stubs/backend/files"))) { // the banners' pictures
            for (Path picture : (Iterable<Path>) pictures::iterator) Files.copy(picture, uploads.resolve(picture.getFileName()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", Backend::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The code last sent by SMS to this phone, as the log shows it. */
    public static synchronized String sentCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The feedback stored so far, oldest first. */
    public static synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The data points stored so far, oldest first. */
    public static synchronized List<JsonObject> dataPoints() {
        return new ArrayList<>(dataPoints);
    }

    /** What the payment provider's notice would do: the order is paid and its user becomes VIP. Tests only. */
    public static synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) throw new IllegalArgumentException("no unpaid order " + orderId);
        order.paid = true;
        User user = order.user;
        LocalDateTime now = LocalDateTime.now();
        int days = order.vipPackage.get("vipDuration").getAsInt();
        user.isvip = 1;
        user.vipDuration = days;
        user.purchaseTime = now.format(TIME);
        user.vipStartTime = now.format(TIME);
        user.vipEndTime = days < 0 ? null : now.plusDays(days).format(TIME);
    }

    private static synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                sendFile(exchange, path.substring("files/".length()));
                return;
            }
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) throw new Fail(404, 404, "接口不存在");
            User user = null;
            if (!path.startsWith("api/v1/consumer/") || !OPEN.contains(path.substring("api/v1/consumer/".length()))) {
                user = usersByToken.get(exchange.getRequestHeaders().getFirst("Authorization"));
                if (user == null) throw new Fail(401, 401, "登录已过期，请重新登录");
            }
            Reply reply = route.handle(exchange, user, exchange.getRequestBody().readAllBytes());
            envelope.addProperty("code", 200);
            envelope.addProperty("message", reply.message());
            envelope.add("data", GSON.toJsonTree(reply.data()));
        } catch (RuntimeException e) {
            Fail fail = e instanceof Fail ? (Fail) e : new Fail(400, 400, "请求参数错误");
            status = fail.status;
            envelope.addProperty("code", fail.code);
            envelope.addProperty("message", fail.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = ENVELOPE.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final List<String> OPEN = List.of("send-login-msg", "send-register-msg", "verification-register-code", "verification-code", "login");

    static {
        routes.put("POST api/v1/consumer/send-login-msg", (x, u, body) -> sendCode(body));
        routes.put("POST api/v1/consumer/send-register-msg", (x, u, body) -> sendCode(body));
        routes.put("POST api/v1/consumer/verification-code", (x, u, body) -> {
            JsonObject request = json(body);
            String phone = checkCode(request);
            User user = usersByPhone.get(phone);
            if (user == null) throw new Fail(200, 400, "该手机号未注册");
            codes.remove(phone);
            return ok(login(user));
        });
        routes.put("POST api/v1/consumer/verification-register-code", (x, u, body) -> {
            JsonObject request = json(body);
            String phone = checkCode(request);
            if (usersByPhone.containsKey(phone)) throw new Fail(200, 400, "该手机号已注册");
            codes.remove(phone);
            User user = newUser(1, text(request, "deviceIdentifier"));
            user.phone = phone;
            user.phoneAuth = 1;
            usersByPhone.put(phone, user);
            return ok(login(user));
        });
        routes.put("POST api/v1/consumer/login", (x, u, body) -> {
            String device = text(json(body), "deviceIdentifier");
            if (device.isBlank()) throw new Fail(200, 400, "设备标识不能为空");
            return ok(login(usersByDevice.computeIfAbsent(device, d -> newUser(2, d))));
        });
        routes.put("GET api/v1/consumer/ios/login-user-info", (x, user, body) -> ok(user));
        routes.put("POST api/v1/consumer/perfect", (x, user, body) -> {
            JsonObject request = json(body);
            user.sex = request.get("sex").getAsInt();
            user.nickName = text(request, "nickName");
            user.birthday = text(request, "birthday");
            return ok(true);
        });
        routes.put("PUT api/v1/consumer/exchange-phone", (x, user, body) -> {
            String phone = checkCode(json(body));
            if (usersByPhone.containsKey(phone)) throw new Fail(200, 400, "该手机号已被绑定");
            codes.remove(phone);
            if (user.phone != null) usersByPhone.remove(user.phone);
            user.phone = phone;
            user.phoneAuth = 1;
            usersByPhone.put(phone, user);
            return new Reply(true, "绑定成功");
        });
        routes.put("POST api/v1/consumer/logout", (x, user, body) -> {
            if (user.logoutStatus == 1) throw new Fail(200, 400, "已提交注销申请");
            user.logoutStatus = 1;
            user.logoutReason = text(json(body), "logoutReason");
            user.logoutDate = LocalDate.now().toString();
            return new Reply(true, "注销申请已提交");
        });
        routes.put("POST api/v1/consumer/cancel-logout", (x, user, body) -> {
            if (user.logoutStatus != 1) throw new Fail(200, 400, "没有待撤销的注销申请");
            user.logoutStatus = 0;
            user.logoutReason = null;
            user.logoutDate = null;
            return new Reply(true, "已撤销注销申请");
        });
        routes.put("GET api/v1/user-use-count/get-user-use-count", (x, user, body) -> ok(useCount(user)));
        routes.put("POST api/v1/user-use-count/add", (x, user, body) -> {
            user.useCount++;
            return ok(useCount(user));
        });
        routes.put("POST api/v1/feedback/add", (x, user, body) -> {
            JsonObject request = json(body);
            if (text(request, "content").isBlank()) throw new Fail(200, 400, "反馈内容不能为空");
            request.addProperty("userId", user.id);
            request.addProperty("createTime", LocalDateTime.now().format(TIME));
            feedback.add(request);
            return ok(feedback.size());
        });
        routes.put("POST api/v1/stats/add", (x, user, body) -> {
            JsonObject request = json(body);
            request.addProperty("userId", user.id);
            dataPoints.add(request);
            return ok(dataPoints.size());
        });
        routes.put("GET api/v1/banner/ios-list", (x, user, body) -> {
            JsonArray banners = data.getAsJsonArray("banners").deepCopy();
            for (JsonElement banner : banners) { // a picture of this server's as a full address
                String url = text(banner.getAsJsonObject(), "url");
                if (url.startsWith("/files/")) banner.getAsJsonObject().addProperty("url", "http://" + x.getRequestHeaders().getFirst("Host") + "/api" + url);
            }
            return ok(banners);
        });
        routes.put("GET api/v1/vip-package/list", (x, user, body) -> ok(data.get("vipPackages")));
        routes.put("POST api/v1/wx-pay/wx-pay", (x, user, body) -> ok(wechatOrder(user, body)));
        routes.put("POST api/v1/wx-pay/wx-intelligent-pay", (x, user, body) -> ok(wechatOrder(user, body)));
        routes.put("POST api/v1/ali-pay/ali-pay", (x, user, body) -> {
            Order order = newOrder(user, body, "alipay");
            return ok("out_trade_no=" + order.orderId + "&total_amount=" + text(order.vipPackage, "price")
                    + "&subject=" + text(order.vipPackage, "name"));
        });
        routes.put("POST common-cos/upload-cos", Backend::upload);
        routes.put("POST chat/tongue-completions", (x, user, body) -> diagnosis(body, "tongueDiagnosis"));
        routes.put("POST chat/image-completions", (x, user, body) -> diagnosis(body, "faceDiagnosis"));
    }

    private static Reply ok(Object data) {
        return new Reply(data, "操作成功");
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!element.isJsonObject()) throw new Fail(200, 400, "请求参数错误");
        return element.getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Reply sendCode(byte[] body) {
        String phone = text(json(body), "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(200, 400, "手机号格式错误");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
        return new Reply(true, "验证码已发送");
    }

    /** Checks the request's code against the one sent to its phone, and returns the phone. */
    private static String checkCode(JsonObject request) {
        String phone = text(request, "phone");
        String[] sent = codes.get(phone);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            throw new Fail(200, 400, "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(text(request, "code"))) throw new Fail(200, 400, "验证码错误");
        return phone;
    }

    private static User newUser(int type, String deviceIdentifier) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.idStr = user.id;
        user.type = type;
        user.deviceIdentifier = deviceIdentifier;
        user.nickName = "用户" + user.id;
        user.createTime = LocalDateTime.now().format(TIME);
        return user;
    }

    /** A new token for the user, answered with the fields of both LoginResponse and LoginBean. */
    private static JsonObject login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", user.id);
        answer.addProperty("idStr", user.idStr);
        answer.addProperty("token", token);
        answer.addProperty("type", user.type);
        answer.addProperty("username", user.nickName);
        answer.addProperty("status", Integer.parseInt(user.status));
        answer.addProperty("sex", user.sex);
        answer.addProperty("birthday", user.birthday);
        answer.addProperty("isVip", user.isvip);
        answer.addProperty("isvip", user.isvip);
        answer.addProperty("phone", user.phone);
        return answer;
    }

    private static JsonObject useCount(User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("useCount", String.valueOf(user.useCount));
        return answer;
    }

    private static Order newOrder(User user, byte[] body, String method) {
        long vipId = json(body).get("vipId").getAsLong();
        Order order = new Order();
        for (JsonElement item : data.getAsJsonArray("vipPackages")) {
            if (item.getAsJsonObject().get("id").getAsLong() == vipId) order.vipPackage = item.getAsJsonObject();
        }
        if (order.vipPackage == null) throw new Fail(200, 400, "会员套餐不存在");
        order.orderId = method.toUpperCase() + System.currentTimeMillis() + orders.size();
        order.user = user;
        orders.put(order.orderId, order);
        return order;
    }

    private static JsonObject wechatOrder(User user, byte[] body) {
        Order order = newOrder(user, body, "wx");
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", order.orderId);
        answer.addProperty("prepayid", "prepay-" + order.orderId);
        answer.addProperty("package", "Sign=WXPay");
        answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }

    /** Stores the multipart part "file" if it is an image, and answers its URL and size. */
    private static Reply upload(HttpExchange exchange, User user, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Fail(200, 400, "请上传文件");
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so offsets are byte offsets
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) continue;
            byte[] file = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) throw new Fail(200, 400, "文件不是图片");
            String name = UUID.randomUUID().toString().replace("-", "") + ".png";
            Files.write(uploads.resolve(name), file);
            JsonObject answer = new JsonObject();
            answer.addProperty("src", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/files/" + name);
            answer.addProperty("imgSize", image.getWidth() + "x" + image.getHeight());
            return ok(answer);
        }
        throw new Fail(200, 400, "请上传文件");
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (!file.getParent().equals(uploads) || !Files.isRegularFile(file)) throw new Fail(404, 404, "文件不存在");
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The plain stand-in for the AI: an uploaded image gets data.json's answer, as JSON text in content. */
    private static Reply diagnosis(byte[] body, String kind) {
        String url = text(json(body), "imageUrl");
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!url.contains("/api/files/") || !Files.isRegularFile(uploads.resolve(name))) {
            throw new Fail(200, 400, "图片不存在，请重新上传");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("content", GSON.toJson(data.get(kind)));
        return ok(answer);
    }
}
