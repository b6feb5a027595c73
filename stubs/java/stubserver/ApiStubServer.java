// Stand-in for the app's backend API (the real one can't be had): a small HTTP server on localhost that
// answers the endpoints of api/ApiService with state kept in memory, and stores/serves COS uploads.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers {"code":200,"msg":...,"data":...}; errors carry another code: 201 needs login (the app opens
 * the login screen on it), 704 unknown or deleted content, 1001 wrong sms code, 400 bad or missing
 * field. Request fields come from the JSON body that SignInterceptor writes (form bodies and query
 * strings are read too). Start with {@link #start()}; the port is 18080 unless the system property
 * or environment variable JZBJ_STUB_PORT says otherwise.
 */
public class ApiStubServer {

    public static final int DEFAULT_PORT = 18080;

    public static final int OK = 200;
    public static final int NEED_LOGIN = 201;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 704;
    public static final int WRONG_CODE = 1001;

    private static HttpServer server;
    private static String baseUrl;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static Store store;

    /** One endpoint: computes the data of the answer from the request and the store. */
    interface Handler {
        Object handle(Req r);
    }

    /** An answer with a code other than 200. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its fields and who sent it (by token). */
    static class Req {
        final String path;
        final Map<String, String> p;
        final String token;
        final Store.User user;

        Req(String path, Map<String, String> p) {
            this.path = path;
            this.p = p;
            this.token = p.get("token");
            this.user = store.userByToken(token);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new ApiError(BAD_REQUEST, "缺少参数 " + k);
            return v;
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "参数 " + k + " 不是数字");
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int size(int def) {
            return Math.max(1, i("pageSize", def));
        }

        /** The signed-in user; a missing, unknown or visitor token is refused with 201. */
        Store.User me() {
            if (user == null) throw new ApiError(NEED_LOGIN, "请先登录");
            return user;
        }

        String meId() {
            return user == null ? "" : user.id;
        }

        /** A JSON array or object sent as a form field (e.g. picList); null when absent or "null". */
        JsonElement json(String k) {
            String v = s(k);
            if (v.isEmpty()) return null;
            try {
                JsonElement e = JsonParser.parseString(v);
                return e.isJsonNull() ? null : e;
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "参数 " + k + " 不是 JSON");
            }
        }
    }

    static {
        AccountApi.register(ROUTES);
        NoteApi.register(ROUTES);
        ProductApi.register(ROUTES);
        GrowthApi.register(ROUTES);
        MsgApi.register(ROUTES);
    }

    /** Starts the server once (later calls return the same base URL), e.g. "http://localhost:18080/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        int port = DEFAULT_PORT;
        String conf = System.getProperty("JZBJ_STUB_PORT", System.getenv("JZBJ_STUB_PORT"));
        if (conf != null && !conf.isEmpty()) port = Integer.parseInt(conf);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            baseUrl = "http://localhost:" + s.getAddress().getPort() + "/";
            store = new Store(baseUrl);
            s.createContext("/", ApiStubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't listen on port " + port, e);
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Puts the server's state back to the seed; it keeps answering at the same address. */
    public static synchronized void reset() {
        if (server != null) store = new Store(baseUrl);
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The sms code last sent to a phone (what the user would read from the text message), or null. */
    public static String smsCode(String phone) {
        if (store == null) return null;
        synchronized (store) {
            Store.Sms sms = store.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty("JZBJ_STUB_PORT", args[0]);
        System.out.println("API stub server at " + start());
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("cos/")) {
                cos(ex, path.substring(4), body);
                return;
            }
            if (path.startsWith("share/")) {
                String html;
                synchronized (store) {
                    html = sharePage(path.substring(6), ex.getRequestURI().getQuery());
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>内容不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = ROUTES.get(path);
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        json(result(404, "没有这个接口: /" + path, null)));
                return;
            }
            Map<String, String> params;
            try {
                params = params(ex, body);
            } catch (com.google.gson.JsonParseException | IllegalStateException e) {
                send(ex, 400, "application/json; charset=utf-8", json(result(BAD_REQUEST, "请求体不是 JSON 对象", null)));
                return;
            }
            Object answer;
            synchronized (store) {
                try {
                    Req r = new Req(path, params);
                    answer = result(OK, "success", h.handle(r));
                } catch (ApiError e) {
                    answer = result(e.code, e.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(result(500, "服务器错误: " + e, null)));
        }
    }

    /** COS stand-in: PUT/POST stores the bytes under the key, GET gives them back. */
    private static void cos(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        // COS POST Object takes a multipart/form-data upload with the file in a form field; this
        // stub stores the whole raw request body under the key, boundaries included, and checks no
        // signature or authorization on any method.
        if ("PUT".equals(method) || "POST".equals(method)) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (store) {
                store.putFile(key, body, type);
            }
            // COS gives the MD5 hex of the object as the ETag of a simple upload; this stub gives
            // the hex of Arrays.hashCode over the bytes, so the value won't match a locally
            // computed MD5.
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            // COS answers a successful PUT with an empty body and its result in headers; this stub
            // answers with a JSON body in the app's code/msg/data shape, carrying key, size and
            // accessUrl.
            send(ex, 200, "application/json; charset=utf-8", json(result(OK, "success",
                    m("key", key, "size", body.length, "accessUrl", store.fileUrl(key)))));
            return;
        }
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(key);
        }
        if (f == null) {
            // COS reports a missing key with a 404 and an XML error body; this stub sends a 404
            // with a JSON body in the app's result shape.
            send(ex, 404, "application/json; charset=utf-8", json(result(404, "没有这个文件: " + key, null)));
        } else if ("HEAD".equals(method)) {
            ex.getResponseHeaders().add("Content-Type", f.type);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else {
            send(ex, 200, f.type, f.bytes);
        }
    }

    /** The web page a share link (share_url) opens: what was shared, read from the store; null if unknown. */
    private static String sharePage(String what, String query) {
        String[] part = what.split("/");
        String title, text, img = "";
        if (part.length == 2 && part[0].equals("note") && store.notes.containsKey(part[1])) {
            Store.Note n = store.notes.get(part[1]);
            title = store.users.get(n.userId).nick + "的笔记";
            text = n.content;
            if (!n.pics.isEmpty()) img = (String) n.pics.get(0).get("url");
        } else if (part.length == 2 && part[0].equals("review") && store.reviews.containsKey(part[1])) {
            Store.Review r = store.reviews.get(part[1]);
            title = store.products.get(r.productId).name + " · " + r.ratings + "分";
            text = r.content;
        } else if (part.length == 2 && part[0].equals("product") && store.products.containsKey(part[1])) {
            Store.Product p = store.products.get(part[1]);
            title = p.name;
            text = p.shortDescr;
            img = p.logo;
        } else if (part.length == 2 && part[0].equals("person") && store.users.containsKey(part[1])) {
            Store.User u = store.users.get(part[1]);
            title = u.nick;
            text = u.bio + " · " + store.notesOf(u.id).size() + "篇笔记";
            img = u.headImg;
        } else if (part.length == 2 && part[0].equals("topic") && store.topics.containsKey(part[1])) {
            Store.Topic t = store.topics.get(part[1]);
            title = "#" + t.title + "#";
            text = t.desc;
            img = t.pic;
        } else if (part[0].equals("points") || part[0].equals("sign")) {
            String uid = query == null ? "" : query.replaceAll(".*(?:userId|share_uid)=(\\w+).*", "$1");
            Store.User u = store.users.get(uid);
            title = part[0].equals("points") ? "积分" : "打卡";
            text = u == null ? "家长笔记" : u.nick + (part[0].equals("points") ? " 的积分：" + Render.points(u) : " 已打卡 " + Render.signCount(u.id) + " 次");
        } else {
            return null;
        }
        String esc = text.replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><meta charset=\"utf-8\"><title>" + title.replace("<", "&lt;") + "</title></head><body><h3>"
                + title.replace("<", "&lt;") + "</h3>" + (img.isEmpty() ? "" : "<img src=\"" + img + "\" width=\"240\">")
                + "<p>" + esc + "</p></body></html>";
    }

    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!text.isEmpty()) {
            form(text, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    // ---- small helpers the endpoint groups share ----

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int total, int size) {
        return (total + size - 1) / size;
    }

    /** The paging shape most list beans share: currentPage, totalNums, totalPages, data. */
    static Map<String, Object> paged(Collection<?> all, int page, int size, java.util.function.Function<Object, Object> render) {
        List<Object> list = new ArrayList<>(all);
        List<Object> out = new ArrayList<>();
        for (Object o : slice(list, page, size)) out.add(render.apply(o));
        return m("currentPage", page, "totalNums", list.size(), "totalPages", pages(list.size(), size), "data", out);
    }

    static void route(Map<String, Handler> routes, String path, Handler h) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, h);
    }
}
