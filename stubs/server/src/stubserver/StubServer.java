// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: one HTTP server on 127.0.0.1 answering every path the app calls with the
 * {"status","message","data"} envelope, backed by the in-memory {@link Store}.
 */
public class StubServer {
    /** A handler; it returns the envelope's data, a {@link Raw} reply, or throws {@link ApiError}. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A reply sent as is, outside the envelope. */
    public static class Raw {
        public final int code;
        public final String type;
        public final byte[] body;

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Raw json(Object value) {
            return new Raw(200, "application/json;charset=UTF-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Raw html(String html) {
            return new Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    /** Paths made to fail by a test, with the HTTP code: 200 answers a "500" envelope, any other code that status. */
    public final Map<String, Integer> broken = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(Store store) {
        this.store = store;
        new AuthApi(this);
        new VideoApi(this);
        new CardApi(this);
        new AccountApi(this);
        new MiscApi(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with freshly seeded state. */
    public static StubServer start(int port) {
        StubServer server = new StubServer(new Store());
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public String captchaCode(String snowId) {
        synchronized (store) {
            return store.captchas.get(snowId);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- wiring used by the area classes ----

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void prefix(String pathPrefix, Route route) {
        prefixRoutes.put(pathPrefix, route);
    }

    /** The logged-in user; 40001 for a guest, 20002 when the token is unknown. */
    Store.User auth(Req r) {
        // A guest (no token) is asked to log in; only an unknown or expired token ends the session.
        if (r.token.isEmpty()) throw new ApiError("40001", "请先登录");
        Store.User user = store.userByToken(r.token);
        if (user == null) throw new ApiError("20002", "登录已失效，请重新登录");
        return user;
    }

    /** The logged-in user, or null for a guest (an unknown non-empty token still gets 20002). */
    Store.User optUser(Req r) {
        if (r.token.isEmpty()) return null;
        return auth(r);
    }

    /** A JSON object from key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The request's page of a list (page from 1). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = r.pageSize();
        int from = (r.page() - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {"records": page} as the paged list beans expect. */
    static JSONObject records(List<?> all, Req r) {
        return obj("records", page(all, r), "total", all.size(), "current", r.page(), "size", r.pageSize());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            Req r = parse(ex);
            String path = r.path.replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            Integer code = broken.get(path);
            if (code != null) {
                reply = new Raw(code, "application/json;charset=UTF-8", envelope("500", "服务器内部错误", null).getBytes(StandardCharsets.UTF_8));
            } else if (route == null) {
                reply = new Raw(404, "application/json;charset=UTF-8",
                        envelope("404", "接口不存在: " + path, null).getBytes(StandardCharsets.UTF_8));
            } else {
                Object data;
                synchronized (store) {
                    data = route.handle(r);
                }
                reply = data instanceof Raw ? (Raw) data : new Raw(200, "application/json;charset=UTF-8",
                        envelope("200", "操作成功", data).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            reply = new Raw(200, "application/json;charset=UTF-8", envelope(e.status, e.getMessage(), null).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(200, "application/json;charset=UTF-8", envelope("500", "服务器内部错误", null).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, head ? -1 : reply.body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        }
        ex.close();
    }

    private static String envelope(String status, String message, Object data) {
        JSONObject o = obj("status", status, "message", message, "data", data);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), base);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, r);
        } else if (type.startsWith("application/json") && body.length > 0) {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    r.params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            }
        }
        String header = ex.getRequestHeaders().getFirst("access_token");
        r.token = header != null && !header.trim().isEmpty() ? header.trim() : r.str("access_token");
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
