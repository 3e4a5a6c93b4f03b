// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** One parsed request: query, form and multipart text fields merged into params, plus files. */
public class Req {
    /** An uploaded multipart file. */
    public static class Part {
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    public final String method;
    public final String path;
    /** "http://host:port" as the client reached us, for absolute URLs in replies. */
    public final String base;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    /** access_token header, else the access_token param; "" when absent. */
    public String token = "";

    public Req(String method, String path, String base) {
        this.method = method;
        this.path = path;
        this.base = base;
    }

    public boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.trim().isEmpty();
    }

    /** The trimmed param, or "" when absent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The trimmed param; fails with the message when absent or empty. */
    public String need(String key, String message) {
        if (!has(key)) throw ApiError.fail(message);
        return str(key);
    }

    public int integer(String key, int def) {
        if (!has(key)) return def;
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数格式错误: " + key);
        }
    }

    public double dbl(String key, double def) {
        if (!has(key)) return def;
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数格式错误: " + key);
        }
    }

    /** page (default 1, at least 1). */
    public int page() {
        return Math.max(1, integer("page", 1));
    }

    /** page_size or pageSize (default 10, 1..100). */
    public int pageSize() {
        int size = has("page_size") ? integer("page_size", 10) : integer("pageSize", 10);
        return Math.max(1, Math.min(100, size));
    }

    /** The uploaded file under "image" or "file", or the only one sent. */
    public Part file() {
        if (files.containsKey("image")) return files.get("image");
        if (files.containsKey("file")) return files.get("file");
        return files.isEmpty() ? null : files.values().iterator().next();
    }
}
