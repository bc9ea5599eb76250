package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the servers behind the *.example hosts, 203.0.113.10:8080 and the OSS endpoint):
 * a small HTTP server on 127.0.0.1. It answers the app's /api/* paths with the envelope HttpUtil checks
 * ({code, rstFlag, msg, result, errMsg, data}) from state loaded from seed.json and changed by what the app posts.
 * Uploads (multipart parts, OSS PutObject) are kept in a temp dir and served back by GET; seed images are in static/.
 * The app is pointed here with -Dxnpb.backend=BASE_URL. Endpoints are registered by group (CommonApi, TeacherApi, ...).
 */
public class BackendServer {

    /**
     * One endpoint. p holds the request's query, form, JSON body and multipart text fields; an uploaded file part
     * is saved and its URL added to a JSONArray under the part's name. Returns the envelope's data.
     */
    public interface Handler {
        Object handle(JSONObject p);
    }

    /** Thrown by a handler to answer with an error envelope carrying the message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public final Store store;
    private final HttpServer http;
    private final String base;
    private final File tmp;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> webPages = new HashMap<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final AtomicInteger fileCount = new AtomicInteger();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // Seed and static files are found in stubs/server under the working directory (the project root).
        File home = new File(System.getProperty("xnpb.server.dir", "stubs/server"));
        String seed = new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8);
        store = new Store(seed.replace("{base}", base));
        // Each area's seed data is in its own seed-<area>.json beside seed.json.
        File[] areaSeeds = home.listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        Arrays.sort(areaSeeds == null ? new File[0] : areaSeeds);
        for (File f : areaSeeds == null ? new File[0] : areaSeeds) {
            store.merge(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base));
        }
        File[] shipped = new File(home, "static").listFiles();
        for (File f : shipped == null ? new File[0] : shipped) {
            files.put("/static/" + f.getName(), f);
        }
        tmp = Files.createTempDirectory("xnpb-backend").toFile();
        CommonApi.register(this);
        TeacherApi.register(this);
        TeacherClassApi.register(this);
        TeacherEvalApi.register(this);
        TeacherMoneyApi.register(this);
        ParentApi.register(this);
        AssessForumApi.register(this);
        CourseApi.register(this);
        MallApi.register(this);
        MineApi.register(this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed state; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        for (File f : tmp.listFiles()) {
            f.delete();
        }
        tmp.delete();
    }

    /** Registers the handler of one path, e.g. "/api/schoolTeacher/login". */
    /** One page of a list, pages counted from 1: {hasNextPage, list}. */
    static JSONObject page(List<JSONObject> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        JSONObject d = new JSONObject();
        d.put("hasNextPage", to < all.size());
        d.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return d;
    }

    /** The object, or a failure with the message when it is missing. */
    static JSONObject found(JSONObject o, String msg) {
        if (o == null) {
            throw new Fail(msg);
        }
        return o;
    }

    /** Registers the handler of a path; each path has one handler, in one area's class. */
    public void on(String path, Handler handler) {
        if (handlers.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Registers a web page (text/html) built from the request's params, e.g. "/performance". */
    public void page(String path, Handler handler) {
        webPages.put(path, handler);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // The HTTP dispatcher thread keeps the process running until it is killed; then the uploads are removed.
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // A path starting with "//" (the code names some URLs so) is parsed by URI as an authority: put it back.
            URI uri = ex.getRequestURI();
            String lost = uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "";
            String path = (lost + uri.getPath()).replaceAll("/+", "/");
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("PUT".equals(method)) {
                // OSS PutObject; with an IP endpoint the SDK uses path style: /bucket/objectKey.
                System.out.println("[backend] PUT " + path + " (" + body.length + " bytes)");
                files.put(path, save(body, path));
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, null, new byte[0]);
            } else if (files.containsKey(path)) {
                File f = files.get(path);
                String type = URLConnection.guessContentTypeFromName(f.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
            } else if (webPages.containsKey(path)) {
                byte[] html = String.valueOf(webPages.get(path).handle(params(ex, body))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/html; charset=utf-8", html);
            } else if (path.endsWith(".html")) {
                page(ex, path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
            } else {
                JSONObject p = params(ex, body);
                System.out.println("[backend] " + method + " " + path + " " + p);
                send(ex, 200, "application/json; charset=utf-8", answer(path, p).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String answer(String path, JSONObject p) {
        JSONObject env = new JSONObject(true);
        env.put("code", 0);
        env.put("rstFlag", 0);
        env.put("msg", "成功");
        env.put("result", "");
        env.put("errMsg", "");
        Handler h = handlers.get(path);
        try {
            if (h == null) {
                System.out.println("[backend] no handler for " + path);
                throw new Fail("接口未实现：" + path);
            }
            synchronized (store) {
                env.put("data", h.handle(p));
            }
        } catch (Fail f) {
            env.put("code", 1);
            env.put("msg", f.getMessage());
            env.put("result", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            env.put("code", 1);
            env.put("msg", "服务器处理失败");
            env.put("result", "服务器处理失败");
        }
        return JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** Query, then the body: JSON object, url-encoded form or multipart. */
    private JSONObject params(HttpExchange ex, byte[] body) throws IOException {
        JSONObject p = new JSONObject(true);
        form(p, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(p, body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            }
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            form(p, text);
        } else if (text.startsWith("{")) {
            p.putAll(JSON.parseObject(text));
        }
        return p;
    }

    private static void form(JSONObject p, String s) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private void multipart(JSONObject p, byte[] body, byte[] delimiter) throws IOException {
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-') {
                break; // the closing delimiter "--boundary--"
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2); // the CRLF before the delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                if (!(p.get(name) instanceof JSONArray)) {
                    p.put(name, new JSONArray());
                }
                p.getJSONArray(name).add(upload(content, fileName));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Saves an uploaded file part and returns the URL that serves it. */
    private String upload(byte[] content, String fileName) throws IOException {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        String path = "/files/" + fileCount.incrementAndGet() + (ext.matches("[A-Za-z0-9]{1,5}") ? "." + ext : "");
        files.put(path, save(content, path));
        return base + path;
    }

    private File save(byte[] content, String path) throws IOException {
        File f = new File(tmp, path.substring(1).replace('/', '_'));
        Files.write(f.toPath(), content);
        return f;
    }

    /** A web page from the "pages" collection, e.g. /api/privacy2.html is page "privacy2". */
    private void page(HttpExchange ex, String id) throws IOException {
        JSONObject page = store.get("pages", id);
        String title = page == null ? "页面不存在" : page.getString("title");
        String text = page == null ? "" : "<p>" + page.getString("text").replace("\n", "</p>\n<p>") + "</p>";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head>\n<body><h3>" + title + "</h3>\n" + text + "\n</body></html>\n";
        send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
