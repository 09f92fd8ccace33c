/*
 * Stand-in for the portal server (https://portal.example/sd-portalmobile), which can't be had:
 * a small working HTTP server (JDK com.sun.net.httpserver) doing what the app's requests ask for.
 *
 * API
 *   PortalServer portal = new PortalServer(new File("portal-files")).start(8080); // 0: any free port
 *   portal.getPort();     portal.getBaseUrl();   // "http://127.0.0.1:<port>/sd-portalmobile"
 *   UrlConfig.setBaseUrl(portal.getBaseUrl());   // or run the app with -Dportal.baseUrl=<that url>
 *   portal.stop();
 *   From a shell: java portal.PortalServer [port, default 8080] [files folder, default portal-files]
 *
 * Endpoints (under any path prefix; the app uses /sd-portalmobile). Replies are JSON envelopes
 * {"result_":true|false,"message_":..,"code_":"0"|"1", ...}.
 *   POST /api/changeKey      {"key": RSA public key, Base64 X.509}: makes a session key (8 chars, DES)
 *                            and id; answers "key" (Base64 of RSA/ECB/PKCS1 with that public key)
 *                            and "sessionId".
 *   POST /api/service_iface  {"sessionId":..,"data":..}: "data" is the request (JSON, or Base64 of
 *                            DES/ECB/PKCS5 with the session key); its "service" code and its "data":
 *                              WD_SY002 QR code {code}: data {"type":1,"url":code} for an http(s)
 *                                       address, else {"type":2}
 *                              TY_002   location {latitude,longitude}: data echoes them
 *                              TY_003   logs {clickData}: stored; data {"stored": logs stored so far}
 *                              0087     plugin message {..}: data echoes it
 *                              SY_QD001 splash: "rows" [{"image": <base>/files/splash.jpg, "toUrl":
 *                                       <base>/files/splash.html}] when the
 *                                       files folder holds splash.jpg, else []
 *                            The reply's "data" is encrypted with the session key when the request's
 *                            was; an unknown session or undecryptable data gives result_ false.
 *   POST /api/checkVersion   (encrypted like service_iface) {appVersionCode}: "update" is true when
 *                            it is lower than CURRENT_VERSION_CODE (100, the manifest's).
 *   GET  /admin/login?token=T  302 to <prefix>/successpag/code=1 (code=0 without a token).
 *   GET  .../files/<name>, .../apk/<name>  the file <name> of the files folder (404 if missing).
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PortalServer {

    public static final int CURRENT_VERSION_CODE = 100;

    private final File filesDir;
    private final Map<String, String> sessionKeys = new ConcurrentHashMap<>();
    private final List<String> logs = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public PortalServer(File filesDir) {
        this.filesDir = filesDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "portal-files");
        PortalServer portal = new PortalServer(dir).start(port);
        System.out.println("Portal stand-in at " + portal.getBaseUrl() + ", files from " + dir.getAbsolutePath());
    }

    public PortalServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/sd-portalmobile";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.contains("/api/")) {
                JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String prefix = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, path.indexOf("/api/"));
                send(exchange, 200, "application/json", api(path.substring(path.indexOf("/api/")), body, prefix).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/admin/login")) {
                String query = exchange.getRequestURI().getQuery();
                boolean hasToken = query != null && query.matches("(.*&)?token=[^&]+.*");
                exchange.getResponseHeaders().add("Location", path.substring(0, path.indexOf("/admin/login")) + "/successpag/code=" + (hasToken ? 1 : 0));
                send(exchange, 302, "text/plain", new byte[0]);
            } else if (path.contains("/files/") || path.contains("/apk/")) {
                File file = new File(filesDir, path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String method, JSONObject body, String prefix) throws Exception {
        if (method.equals("/api/changeKey")) {
            String key = randomKey();
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(body.getString("key")))));
            sessionKeys.put(sessionId, key);
            JSONObject reply = envelope(true, "");
            reply.put("key", Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8))));
            reply.put("sessionId", sessionId);
            return reply;
        }
        String sessionKey = sessionKeys.get(String.valueOf(body.getString("sessionId")));
        Object data = body.get("data");
        boolean encrypted = data instanceof String && !((String) data).trim().startsWith("{");
        JSONObject request;
        if (!encrypted) {
            request = data instanceof String ? JSON.parseObject((String) data) : (JSONObject) data;
        } else if (sessionKey == null) {
            return envelope(false, "unknown session");
        } else {
            try {
                request = JSON.parseObject(des(Cipher.DECRYPT_MODE, sessionKey, (String) data));
            } catch (Exception e) {
                return envelope(false, "data can't be decrypted");
            }
        }
        if (request == null) {
            return envelope(false, "no data");
        }
        if (method.equals("/api/checkVersion")) {
            JSONObject reply = envelope(true, "");
            reply.put("update", request.getIntValue("appVersionCode") < CURRENT_VERSION_CODE);
            reply.put("versionCode", CURRENT_VERSION_CODE);
            return reply;
        }
        if (!method.equals("/api/service_iface")) {
            return envelope(false, "unknown method " + method);
        }
        JSONObject params = request.getJSONObject("data");
        JSONObject answer = new JSONObject();
        String service = String.valueOf(request.getString("service"));
        switch (service) {
            case "WD_SY002":
                String code = params == null ? null : params.getString("code");
                boolean isUrl = code != null && code.matches("(?i)https?://.+");
                answer.put("type", isUrl ? 1 : 2);
                if (isUrl) {
                    answer.put("url", code);
                }
                break;
            case "TY_002":
            case "0087":
                answer = params == null ? answer : params;
                break;
            case "TY_003":
                String clickData = params == null ? null : params.getString("clickData");
                if (clickData == null || clickData.isEmpty()) {
                    return envelope(false, "no logs");
                }
                logs.add(clickData);
                answer.put("stored", logs.size());
                break;
            case "SY_QD001":
                JSONArray rows = new JSONArray();
                if (new File(filesDir, "splash.jpg").isFile()) {
                    JSONObject row = new JSONObject();
                    row.put("image", prefix + "/files/splash.jpg");
                    row.put("toUrl", prefix + "/files/splash.html");
                    rows.add(row);
                }
                JSONObject reply = envelope(true, "");
                reply.put("rows", rows);
                return reply;
            default:
                return envelope(false, "unknown service " + service);
        }
        JSONObject reply = envelope(true, "");
        reply.put("data", encrypted ? des(Cipher.ENCRYPT_MODE, sessionKey, answer.toJSONString()) : answer);
        return reply;
    }

    private static JSONObject envelope(boolean result, String message) {
        JSONObject reply = new JSONObject();
        reply.put("result_", result);
        reply.put("message_", message);
        reply.put("code_", result ? "0" : "1");
        return reply;
    }

    /** DES/ECB/PKCS5 with the session key; cipher text as Base64. */
    private static String des(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
