// Replacement for the app's own backend, which can't be had: HTTP on 80 and HTTPS on 443, form parsing, the {code,msg,data} envelope and the OSS object store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Api> API = new HashMap<>();
    static final Map<String, byte[]> OSS = new ConcurrentHashMap<>();
    static final StringBuffer SMS = new StringBuffer();
    static final char[] PASS = "changeit".toCharArray();
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static boolean started;

    interface Api { Object run(Req r) throws Exception; }

    /** A refusal: code 0 with a readable message and no data. */
    static class Refuse extends RuntimeException { Refuse(String msg) { super(msg); } }

    static void on(String path, Api a) { API.put(path, a); }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: http://api.example (port 80) and https://api.example (port 443), data "
                + System.getProperty("backend.data", "stubs/server/data.json"));
    }

    /** Starts the server in this JVM once, unless one already answers on 127.0.0.1:80; its threads don't keep the JVM alive. */
    public static synchronized void ensureStarted() {
        if (started) return;
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            started = true;
            return;
        } catch (IOException free) {
            // nothing listens: start here
        }
        Exception[] failed = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                start();
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null) throw new IllegalStateException("backend did not start", failed[0]);
    }

    /** Every SMS the server has sent, one "SMS to <phone> type <t>: <code>" line each. */
    public static String smsLog() { return SMS.toString(); }

    static void sms(String phone, String type, String code) {
        String line = "SMS to " + phone + " type " + type + ": " + code;
        System.out.println(line);
        SMS.append(line).append('\n');
    }

    static void start() throws Exception {
        Db.load(System.getProperty("backend.data", "stubs/server/data.json"));
        Accounts.init();
        Content.init();
        Money.init();
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Server::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.start();
        }
        started = true;
    }

    /** Self-signed certificate for the app's hosts, made with the JDK's keytool when the file is missing. */
    static SSLContext ssl() throws Exception {
        File f = new File(System.getProperty("backend.keystore", "target/backend.p12")).getAbsoluteFile();
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            // This certificate is self-signed, while the real hosts it stands in for, such as the
            // OSS endpoint, present certificates signed by a public authority, so a client must
            // trust this keystore or skip verification to connect.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
                    "-ext", "SAN=dns:api.example,dns:share.example,dns:app.example,dns:fujinbangzhu.oss-cn-beijing.aliyuncs.com,"
                    + "dns:oss-cn-beijing.aliyuncs.com,dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    static void handle(HttpExchange x) {
        try {
            String host = x.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith("fujinbangzhu.")) oss(x);
            else api(x);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    /** The Aliyun OSS bucket: PUT stores an object, GET serves it back. */
    static void oss(HttpExchange x) throws Exception {
        String key = x.getRequestURI().getPath(), method = x.getRequestMethod();
        Headers h = x.getResponseHeaders();
        h.set("x-oss-request-id", Db.random(24).toUpperCase());
        // Aliyun OSS refuses an unsigned PUT unless the bucket allows public writes, and it keeps
        // the upload's Content-Type; this stores any body under its path, checks no Authorization
        // header and drops the request headers.
        if (method.equals("PUT")) {
            byte[] b = x.getRequestBody().readAllBytes();
            OSS.put(key, b);
            h.set("ETag", etag(b));
            x.sendResponseHeaders(200, -1);
            System.out.println("OSS PUT " + key + " (" + b.length + " bytes)");
            return;
        }
        // Every method other than PUT reaches this point, so a DELETE is answered like a GET
        // instead of removing the object as Aliyun OSS would.
        byte[] b = OSS.get(key);
        if (b == null) {
            // Aliyun OSS pairs this 404 with an XML error body naming NoSuchKey; the stub sends no
            // body.
            x.sendResponseHeaders(404, -1);
            return;
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        // The type is guessed from the key's extension on each read, so a.PNG gives image/png and
        // a.txt gives application/octet-stream; Aliyun OSS instead returns the Content-Type stored
        // with the object.
        h.set("Content-Type", Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "mp4", "video/mp4", "mp3", "audio/mpeg").getOrDefault(ext, "application/octet-stream"));
        h.set("ETag", etag(b));
        boolean head = method.equals("HEAD");
        x.sendResponseHeaders(200, head ? -1 : b.length);
        if (!head) x.getResponseBody().write(b);
    }

    static String etag(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder("\"");
        for (byte d : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", d));
        return sb.append('"').toString();
    }

    static void api(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Req r = new Req(params(x));
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Api a = API.get(path);
            if (a == null) throw new Refuse("接口不存在");
            Object data;
            synchronized (Db.class) {
                Money.tick();
                data = a.run(r);
            }
            env.put("code", 1);
            env.put("msg", r.msg);
            if (data != null) env.put("data", data);
        } catch (Refuse e) {
            env.put("code", 0);
            env.put("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", 0);
            env.put("msg", "服务器错误");
        }
        System.out.println(x.getRequestMethod() + " " + path + " -> " + env.get("code") + " " + env.get("msg"));
        byte[] b = GSON.toJson(env).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
    }

    /** GET query plus a multipart/form-data or urlencoded body; the empty-named part is dropped. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        byte[] body = x.getRequestBody().readAllBytes();
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            String bd = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bd))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                Matcher m = NAME.matcher(part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                p.put(new String(m.group(1).getBytes(ISO_8859_1), UTF_8), new String(v.getBytes(ISO_8859_1), UTF_8));
            }
        } else if (body.length > 0) {
            form(new String(body, UTF_8), p);
        }
        p.remove("");
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** One request: its params, the message to answer with, and the user its token names. */
    static class Req {
        final Map<String, String> p;
        String msg = "操作成功";

        Req(Map<String, String> p) { this.p = p; }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        boolean has(String k) { return !s(k).isEmpty(); }

        int i(String k) { return Db.toInt(s(k)); }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() { return Math.max(1, i("p")); }

        /** The logged-in user, or null for an anonymous request. */
        Db.User me() { return Db.byToken(s("token")); }

        /** The logged-in user; refuses when the token is missing or unknown. */
        Db.User user() {
            Db.User u = me();
            if (u == null) throw new Refuse("请先登录");
            return u;
        }

        /** The position the distances are measured from: the request's lat/lng, else the user's last one. */
        double lat() { Db.User u = me(); return has("lat") || u == null ? d("lat") : u.lat; }

        double lng() { Db.User u = me(); return has("lng") || u == null ? d("lng") : u.lng; }

        /** Remembers the device position (and city) a logged-in user reports with a feed request. */
        void locate() {
            Db.User u = me();
            if (u == null || d("lat") == 0 && d("lng") == 0) return;
            u.lat = d("lat");
            u.lng = d("lng");
            if (has("city")) u.city = s("city");
        }
    }
}
