// Stand-in for the app's backend, which can't be had: a small working replacement of the endpoints
// the app calls (paths as in httpOK/HttpUrl.java), in its own JVM, HTTPS on <ip>:443.
// Answers are computed from an in-memory store seeded from seed.json; every answer is the envelope
// {code, message, data} (code 0 success, -2 not logged in). The session is a cookie. Uploaded files
// are kept and served back under /gqpt/userfiles/upload/ (the paths handed out start with that). The SMS gateway is a stand-in: each code
// it "sends" is written to this server's log as "SMS <phone> type=<type> code=<code>".
//   java -cp <classes>:<gson.jar> StubServer <server.p12> [ip] [port]

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One endpoint: computes the data of the envelope, or throws Fail. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: answered as {code, message, data:{}}. */
    public static class Fail extends Exception {
        final int code;

        public Fail(String message) {
            this(1, message);
        }

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer that is an HTML page instead of the envelope. */
    public static class Page {
        final String title;
        final String body;

        public Page(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }

    /** The parameters of a request (query and form or multipart body), its files and its session. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>(); // field name -> stored path
        String session;
        public Integer userId;
        /** The envelope's message on success. */
        public String message = "成功";

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user; only /authc/ endpoints get here without one being refused. */
        public Map<String, Object> user() throws Fail {
            if (userId == null) {
                throw new Fail(-2, "请先登录");
            }
            return Store.byId("users", userId);
        }

        public void login(int id) {
            sessions.put(session, id);
            userId = id;
        }

        public void logout() {
            sessions.remove(session);
            userId = null;
        }
    }

    static final Map<String, Endpoint> routes = new HashMap<>();
    static final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    static final Gson gson = new GsonBuilder().serializeNulls().create();
    static File uploadDir;

    /** Registers an endpoint under its path after the /gqpt prefix, e.g. "/api/gqpt/mobile/index/bannerList". */
    public static void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        String keystore = args[0];
        String ip = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        Store.load();
        Base.register();
        Account.register();
        Products.register();
        Circles.register();
        Mine.register();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", StubServer::serve);
        server.start();
        log("READY https://" + ip + ":" + port);
    }

    static void serve(HttpExchange ex) {
        try {
            // image paths are stored as "/gqpt/userfiles/upload/..." and the app prefixes "https://host/"
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "/");
            if (path.startsWith("/gqpt")) {
                path = path.substring(5);
            }
            if (path.startsWith("/userfiles/upload/")) {
                serveFile(ex, path.substring("/userfiles/upload/".length()));
                return;
            }
            Req req = parse(ex);
            Endpoint endpoint = routes.get(path);
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " " + req.params + (req.files.isEmpty() ? "" : " files=" + req.files.keySet()));
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no such endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            Object data;
            try {
                if (path.contains("/authc/") && req.userId == null) {
                    throw new Fail(-2, "请先登录");
                }
                synchronized (Store.class) {
                    data = endpoint.handle(req);
                }
                if (data instanceof Page) {
                    Page page = (Page) data;
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.title + "</title></head><body><h3>"
                            + page.title + "</h3>" + page.body + "</body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("code", 0);
                envelope.put("message", req.message);
                envelope.put("data", data == null ? new LinkedHashMap<>() : data);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("message", f.getMessage());
                envelope.put("data", new LinkedHashMap<>());
            }
            String json = gson.toJson(envelope);
            log("  -> " + (json.length() > 600 ? json.substring(0, 600) + "..." : json));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Uploaded files, and for the seed data's images a generated placeholder picture of one colour. */
    static void serveFile(HttpExchange ex, String name) throws Exception {
        File file = new File(uploadDir, name.replace("/", "_"));
        if (file.isFile()) {
            String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        } else if (name.startsWith("seed/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Req parse(HttpExchange ex) throws Exception {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    req.session = kv[1];
                }
            }
        }
        if (req.session == null) {
            req.session = UUID.randomUUID().toString().replace("-", "");
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.session + "; Path=/; HttpOnly");
        }
        req.userId = sessions.get(req.session);
        return req;
    }

    static void parseForm(String form, Map<String, String> into) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req req) throws Exception {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headerEnd + 4);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
                String stored = UUID.randomUUID().toString().replace("-", "") + ext;
                Files.write(new File(uploadDir, stored).toPath(), content);
                req.files.put(name, "/gqpt/userfiles/upload/" + stored);
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
