// Stand-in for the app's cloud backend (not reachable from here): a small in-memory HTTP server on
// 127.0.0.1 for the endpoints of com.britezo.common.network.ApiService that the app calls, the STS
// credentials the Aliyun OSS client fetches from ALIYUN_STS_SERVER_URL, and the object store's PUT
// and GET of the uploaded avatar. Products, colour chips, app versions and firmware come from the
// JSON files in stubs/resources/backend-data/ (on the class path as /backend-data/); the web pages the
// app opens (agreements, help, app download) are the HTML files in its web/ folder.
package com.britezo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * Serves the app's account, content and upload calls from memory over HTTP on the loopback
 * address, handling requests one at a time because handle is synchronized. Paths containing the
 * auth or ums prefix are routed to auth or ums. Their results are wrapped by reply as
 * status/code/msg/data JSON with HTTP 200, and a thrown Fail gives status false with its code.
 * Other PUTs store an object, and other GETs return a stored object or an HTML page. Verification
 * codes are printed and can be read through smsCode. Codes and check tokens are removed once used,
 * and sessions are removed when ended. All state lasts only as long as the process.
 */
public final class BackendServer {
    private static final String AUTH = "/lorreto-auth/";
    private static final String UMS = "/zeniko-ums/app-api/v1/";
    private static final String FILES = "/files/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An API failure: answered with HTTP 200 and the app's ApiResponse shape. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Member {
        final String id;
        String mobile, email, passwordHash, nickName, avatarUrl = "";
        int gender;

        Member(String id) {
            this.id = id;
        }
    }

    private static final class Session {
        final Member member;
        final long expiresAt;

        Session(Member member, long expiresAt) {
            this.member = member;
            this.expiresAt = expiresAt;
        }
    }

    private static final class StsCredential {
        final String accessKeyId;
        final long expiresAt;

        StsCredential(String accessKeyId, long expiresAt) {
            this.accessKeyId = accessKeyId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class StoredObject {
        final String contentType;
        final byte[] data;

        StoredObject(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final long tokenTtlMillis = Long.getLong("backend.tokenTtlSeconds", 30L * 24 * 3600) * 1000;
    private final Map<String, String> smsCodes = new HashMap<>();          // receiver -> code
    private final Map<String, String> checkTokens = new HashMap<>();       // check token -> receiver
    private final Map<String, Member> accounts = new HashMap<>();          // mobile or email -> member
    private final Map<String, Session> sessions = new HashMap<>();         // access token -> session
    private final Map<String, StsCredential> stsTokens = new HashMap<>();  // security token -> key
    private final Map<String, StoredObject> objects = new HashMap<>();     // request path -> object
    private final JsonArray products = load("products.json");
    private final JsonArray colors = load("colors.json");
    private final JsonArray appVersions = load("app-versions.json");
    private final JsonArray firmware = load("firmware.json");
    private int nextMemberId = 10001;

    private BackendServer(int port) throws IOException {
        for (JsonElement e : firmware) {
            JsonObject f = e.getAsJsonObject();
            objects.put(FILES + f.get("fileName").getAsString(),
                    new StoredObject("application/octet-stream", firmwareImage(f)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind port " + port, e);
        }
    }

    /** Port from the first argument, else -Dbackend.port, else a free port. */
    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "0"));
        BackendServer backend = start(port);
        System.out.println("[backend] listening on " + backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The code last sent to this receiver and not yet used, or null. */
    public synchronized String smsCode(String receiver) {
        return smsCodes.get(receiver);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            int a = path.indexOf(AUTH);
            int u = path.indexOf(UMS);
            if (a >= 0 || u >= 0) {
                String[] s = (a >= 0 ? path.substring(a + AUTH.length()) : path.substring(u + UMS.length())).split("/");
                if (u >= 0 && method.equals("GET") && s.length == 1 && s[0].equals("sts")) {
                    sendJson(ex, sts());
                    return;
                }
                Object data;
                try {
                    JsonObject body = method.equals("POST") ? readJson(ex) : new JsonObject();
                    data = a >= 0 ? auth(method, s, body) : ums(ex, method, s, body);
                } catch (Fail f) {
                    sendJson(ex, reply(false, f.code, f.getMessage(), null));
                    return;
                }
                if (data == null) send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                else sendJson(ex, reply(true, "G200", "success", data));
            } else if (method.equals("PUT")) {
                putObject(ex, path);
            } else if (method.equals("GET")) {
                StoredObject o = objects.get(path);
                if (o == null && path.endsWith(".html")) sendPage(ex, path);
                else if (o == null) ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                else send(ex, 200, o.contentType, o.data);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- lorreto-auth: codes, register / log in, reset password ----

    private Object auth(String method, String[] s, JsonObject body) {
        String route = method + " " + s[0] + (s.length > 1 ? "/" + s[1] : "");
        if (route.startsWith("GET sms-code/check") && s.length == 4) {
            takeCode(s[2], s[3]);
            String token = newToken();
            checkTokens.put(token, s[2]);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return o;
        }
        if (route.startsWith("GET sms-code/") && s.length == 2) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(s[1], code);
            System.out.println("[backend] verification code for " + s[1] + ": " + code);
            return "Verification code sent to " + s[1];
        }
        if (route.equals("POST oauth/token")) return token(body);
        if (route.equals("POST oauth/resetPwd")) {
            String receiver = str(body, "receiver");
            Member m = accounts.get(receiver);
            if (m == null) throw new Fail("A0404", "Account not registered");
            takeCheckToken(str(body, "token"), receiver);
            m.passwordHash = hash(required(body, "password"));
            endSessions(m);
            return "Password reset";
        }
        return null;
    }

    private JsonObject token(JsonObject body) {
        if (!"password".equals(str(body, "grant_type"))) {
            throw new Fail("A0400", "Unsupported grant_type: " + str(body, "grant_type"));
        }
        String receiver = required(body, "receiver");
        String password = required(body, "password");
        String code = str(body, "code");
        Member m = accounts.get(receiver);
        if (!code.isEmpty()) {
            if (m != null) throw new Fail("A0409", "This account is already registered");
            takeCode(receiver, code);
            m = new Member(String.valueOf(nextMemberId++));
            m.passwordHash = hash(password);
            m.nickName = "User" + m.id;
            setReceiver(m, receiver);
            System.out.println("[backend] registered member " + m.id + " for " + receiver);
            return login(m, receiver, true);
        }
        if (m == null) throw new Fail("A0404", "Account not registered");
        if (!m.passwordHash.equals(hash(password))) throw new Fail("A0402", "Wrong account or password");
        return login(m, receiver, false);
    }

    private JsonObject login(Member m, String receiver, boolean registered) {
        String token = newToken();
        sessions.put(token, new Session(m, System.currentTimeMillis() + tokenTtlMillis));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", "");
        o.addProperty("scope", "app");
        o.addProperty("expires_in", tokenTtlMillis / 1000);
        o.addProperty("nickName", m.nickName);
        o.addProperty("mobile", m.mobile == null ? "" : m.mobile);
        o.addProperty("email", m.email == null ? "" : m.email);
        o.addProperty("authenticationIdentity", receiver);
        o.addProperty("memberId", m.id);
        o.addProperty("gender", m.gender);
        o.addProperty("avatarUrl", m.avatarUrl);
        o.addProperty("isRegister", registered);
        o.addProperty("lastLogin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }

    // ---- zeniko-ums: content (open) and members (login token required) ----

    private Object ums(HttpExchange ex, String method, String[] s, JsonObject body) {
        boolean get = method.equals("GET");
        if (get && s.length == 2 && s[0].equals("product") && s[1].equals("list")) return products(query(ex, "radioIds"));
        if (get && s.length == 2 && s[0].equals("color") && s[1].equals("list")) return colorList();
        if (get && s.length == 4 && s[0].equals("doc") && s[1].equals("findLastAppVersion")) return lastAppVersion(s[2], s[3]);
        if (get && s.length == 3 && s[0].equals("firmware")) return firmwareInfo(ex, s[1], s[2]);
        if (!s[0].equals("members") || s.length < 2) return null;

        String token = bearer(ex);
        Session session = token == null ? null : sessions.get(token);
        if (session == null) throw new Fail("CL403", "Please log in");
        if (session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Fail("CL405", "Login expired, please log in again");
        }
        Member m = session.member;
        switch (method + " " + s[1]) {
            case "GET logout":
                sessions.remove(token);
                return "Logged out";
            case "GET logoff":
                accounts.values().removeIf(x -> x == m);
                endSessions(m);
                System.out.println("[backend] deleted member " + m.id);
                return "Account deleted";
            case "POST update":
                if (has(body, "nickName")) m.nickName = body.get("nickName").getAsString();
                if (has(body, "gender")) m.gender = body.get("gender").getAsInt();
                if (has(body, "avatarUrl")) m.avatarUrl = body.get("avatarUrl").getAsString();
                return "Updated";
            case "POST updatePwd":
                if (!m.passwordHash.equals(hash(str(body, "origPassword")))) {
                    throw new Fail("A0402", "The original password is wrong");
                }
                m.passwordHash = hash(required(body, "password"));
                endSessions(m);
                return "Password changed";
            case "GET bind":
                if (s.length != 4) return null;
                claim(m, s[2]);
                takeCode(s[2], s[3]);
                setReceiver(m, s[2]);
                return "Bound";
            case "POST updateReceiver": {
                String receiver = required(body, "receiver");
                String old = checkTokens.get(str(body, "token"));
                if (old == null || accounts.get(old) != m || isEmail(old) != isEmail(receiver)) {
                    throw new Fail("A0401", "Verify the current account first");
                }
                claim(m, receiver);
                takeCode(receiver, str(body, "code"));
                checkTokens.remove(str(body, "token"));
                setReceiver(m, receiver);
                return "Updated";
            }
            default:
                return null;
        }
    }

    private JsonArray products(String radioIds) {
        Set<String> wanted = new HashSet<>();
        for (String id : (radioIds == null ? "" : radioIds).split(",")) if (!id.trim().isEmpty()) wanted.add(id.trim());
        JsonArray out = new JsonArray();
        for (JsonElement p : products) {
            if (wanted.isEmpty() || wanted.contains(p.getAsJsonObject().get("radioId").getAsString())) out.add(p);
        }
        return out;
    }

    private JsonArray colorList() {
        JsonArray out = new JsonArray();
        for (String lang : new String[]{"zh", "en"}) {
            for (JsonElement e : colors) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", lang + "-" + c.get("id").getAsString());
                o.add("colorCode", c.get("colorCode"));
                o.add("colorHsl", c.get("colorHsl"));
                o.add("colorName", c.get(lang));
                o.addProperty("lang", lang);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject lastAppVersion(String platform, String appName) {
        JsonObject best = latest(appVersions, "platform", platform, "appName", appName);
        if (best == null) throw new Fail("A0404", "No version of " + appName + " for " + platform);
        JsonObject o = new JsonObject();
        o.add("version", best.get("version"));
        o.add("versionCode", best.get("versionCode"));
        return o;
    }

    private JsonObject firmwareInfo(HttpExchange ex, String appName, String category) {
        JsonObject best = latest(firmware, "appName", appName, "category", category);
        if (best == null) throw new Fail("A0404", "No firmware of " + category + " for " + appName);
        String path = FILES + best.get("fileName").getAsString();
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject o = new JsonObject();
        o.addProperty("fileSize", String.valueOf(objects.get(path).data.length));
        o.addProperty("downloadURL", "http://" + (host != null ? host : "127.0.0.1:" + port()) + path);
        o.add("versionName", best.get("versionName"));
        o.add("versionCode", best.get("versionCode"));
        return o;
    }

    /** The entry with both fields matching and the highest versionCode. */
    private static JsonObject latest(JsonArray list, String k1, String v1, String k2, String v2) {
        JsonObject best = null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(k1).getAsString().equals(v1) && o.get(k2).getAsString().equals(v2)
                    && (best == null || o.get("versionCode").getAsInt() > best.get("versionCode").getAsInt())) {
                best = o;
            }
        }
        return best;
    }

    /** A header naming the file, then bytes fixed by that header, up to the listed size; the last 3 carry the version. */
    private static byte[] firmwareImage(JsonObject f) {
        byte[] head = (f.get("appName").getAsString() + "/" + f.get("category").getAsString() + " "
                + f.get("versionName").getAsString() + " (" + f.get("versionCode").getAsInt() + ")\n")
                .getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[Math.max(f.get("size").getAsInt(), head.length + 3)];
        new Random(Arrays.hashCode(head)).nextBytes(data);
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i < 3; i++) data[data.length - 3 + i] = (byte) (f.get("versionCode").getAsInt() >> (8 * i));
        return data;
    }

    /** The version a firmware image carries (versionCode, as a light reports it): its last 3 bytes, low byte first. */
    public static int firmwareVersion(byte[] image) {
        int n = image.length;
        return (image[n - 3] & 0xFF) | (image[n - 2] & 0xFF) << 8 | (image[n - 1] & 0xFF) << 16;
    }

    // ---- web pages: backend-data/web/<path>, or <name>-<lang>.html for ?lang= ----

    private void sendPage(HttpExchange ex, String path) throws IOException {
        String lang = query(ex, "lang");
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data/web"
                + (lang == null ? path : path.replace(".html", "-" + lang + ".html")));
        if (in == null) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        String html;
        try (in) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The download page names the newest version the app's own update check would get.
        String version = latest(appVersions, "platform", "Android", "appName", "zeniko").get("version").getAsString();
        send(ex, 200, "text/html;charset=UTF-8", html.replace("{version}", version).getBytes(StandardCharsets.UTF_8));
    }

    // ---- STS and the object store (avatar upload) ----

    private JsonObject sts() {
        String accessKeyId = "STS." + newToken().substring(0, 16);
        String securityToken = newToken() + newToken();
        long expiresAt = System.currentTimeMillis() + 3600_000L;
        stsTokens.put(securityToken, new StsCredential(accessKeyId, expiresAt));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", accessKeyId);
        o.addProperty("AccessKeySecret", newToken());
        o.addProperty("SecurityToken", securityToken);
        o.addProperty("Expiration", iso.format(new Date(expiresAt)));
        return o;
    }

    private void putObject(HttpExchange ex, String path) throws IOException {
        StsCredential c = stsTokens.get(ex.getRequestHeaders().getFirst("x-oss-security-token"));
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        // Real OSS verifies the request signature computed with the AccessKeySecret. Here the
        // Authorization header only has to contain the access key id, so a wrong signature is
        // accepted as long as that id appears.
        if (c == null || authorization == null || !authorization.contains(c.accessKeyId)) {
            ossError(ex, 403, "InvalidAccessKeyId", "The OSS access key id you provided does not exist.");
            return;
        }
        if (c.expiresAt < System.currentTimeMillis()) {
            ossError(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return;
        }
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        objects.put(path, new StoredObject(type != null ? type : "application/octet-stream", data));
        System.out.println("[backend] stored object " + path + " (" + data.length + " bytes)");
        ex.getResponseHeaders().set("x-oss-request-id", newToken().substring(0, 24));
        ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", data)).toUpperCase() + "\"");
        send(ex, 200, null, new byte[0]);
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String requestId = newToken().substring(0, 24);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        // Real OSS error bodies also carry a HostId element, which this XML leaves out.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + requestId + "</RequestId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts helpers ----

    private void takeCode(String receiver, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(receiver))) {
            throw new Fail("A0401", "Wrong verification code");
        }
        smsCodes.remove(receiver);
    }

    private void takeCheckToken(String token, String receiver) {
        if (!receiver.equals(checkTokens.get(token))) throw new Fail("A0401", "Verify the code first");
        checkTokens.remove(token);
    }

    /** Fails when another member already holds this receiver. */
    private void claim(Member m, String receiver) {
        Member holder = accounts.get(receiver);
        if (holder != null && holder != m) throw new Fail("A0409", receiver + " is bound to another account");
    }

    private void setReceiver(Member m, String receiver) {
        if (isEmail(receiver)) {
            if (m.email != null) accounts.remove(m.email);
            m.email = receiver;
        } else {
            if (m.mobile != null) accounts.remove(m.mobile);
            m.mobile = receiver;
        }
        accounts.put(receiver, m);
    }

    private void endSessions(Member m) {
        sessions.values().removeIf(x -> x.member == m);
    }

    private static boolean isEmail(String receiver) {
        return receiver.contains("@");
    }

    /** The token from "Authorization: Bearer <token>" (the bare token is accepted too). */
    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) return null;
        h = h.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return h.isEmpty() ? null : h;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hash(String password) {
        return hex(digest("SHA-256", password.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- JSON and HTTP plumbing ----

    private static JsonArray load(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data/" + name);
        if (in == null) throw new IllegalStateException("backend-data/" + name + " is not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject reply(boolean ok, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new Fail("A0400", "A JSON object is expected");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new Fail("A0400", "Malformed JSON");
        }
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v.isEmpty()) throw new Fail("A0400", key + " is required");
        return v;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) {
                return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
