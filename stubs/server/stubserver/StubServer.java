// Stand-in for the app's backend, which cannot be had: an HTTP server on a free loopback port, in
// this process, holding its state in memory (seeded from seed.json beside it) and answering the
// endpoints the app calls. It runs from the project's root, where it finds stubs/server/seed.json. Every answer is {code, msg, data}; a protected endpoint answers code
// 403 to an unknown token.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** What a route answers; a thrown Failure becomes {code, msg}. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path parameters in order, query, JSON body and the caller (null if anonymous). */
    public static class Call {
        public String method;
        public List<String> params = new ArrayList<>();
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public byte[] raw;
        public Accounts.User viewer;
        public HttpExchange exchange;

        public String param(int i) {
            return params.get(i);
        }

        public int start() {
            return query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
        }

        public int size() {
            return query.containsKey("size") ? Integer.parseInt(query.get("size")) : 10;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Accounts.User me() {
            if (viewer == null) {
                throw new Failure(403, "登录过期，请重新登录");
            }
            return viewer;
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    public final JsonObject seed;
    public final Accounts accounts;
    public final Wallet wallet;
    public final Shop shop;
    public final Messages messages;
    public final Training training;
    public final Venues venues;
    public final Blogs blogs;
    public final People people;
    public final Ranks ranks;
    public final ObjectStore store;

    public StubServer() throws IOException {
        try (InputStream in = new FileInputStream("stubs/server/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = new Accounts(this);
        wallet = new Wallet(this);
        shop = new Shop(this);
        messages = new Messages(this);
        training = new Training(this);
        venues = new Venues(this);
        blogs = new Blogs(this);
        people = new People(this);
        ranks = new Ranks(this);
        store = new ObjectStore(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A protected route: anonymous callers get 403 from call.me(). */
    public void on(String method, String path, Handler handler) {
        add(method, path, false, handler);
    }

    /** A route that also serves anonymous callers. */
    public void open(String method, String path, Handler handler) {
        add(method, path, true, handler);
    }

    private void add(String method, String path, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
        r.open = open;
        r.handler = handler;
        routes.add(r);
    }

    /** The body of every JSON answer. */
    public static class Envelope {
        int code;
        String msg;
        Object data;

        Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static Envelope envelope(int code, String msg, Object data) {
        return new Envelope(code, msg, data);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            answer = dispatch(ex);
        } catch (Failure f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope(500, "服务器错误：" + e, null);
        }
        byte[] out;
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            ex.getResponseHeaders().putAll(raw.headers);
            out = raw.body;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A non-JSON answer (the object store's). */
    public static class Raw {
        public int status = 200;
        public Map<String, List<String>> headers = new HashMap<>();
        public byte[] body = new byte[0];
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        Call call = new Call();
        call.exchange = ex;
        call.method = ex.getRequestMethod();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                call.query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        call.raw = bytes.toByteArray();
        call.viewer = accounts.byToken(ex.getRequestHeaders().getFirst("token"));
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(call.method) || !m.matches()) {
                continue;
            }
            for (int i = 1; i <= m.groupCount(); i++) {
                call.params.add(URLDecoder.decode(m.group(i), "UTF-8"));
            }
            String text = new String(call.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                call.body = new JsonParser().parse(text).getAsJsonObject();
            }
            if (!r.open) {
                call.me();
            }
            Object result = r.handler.handle(call);
            return result instanceof Raw || result instanceof Envelope ? result : envelope(200, "成功", result);
        }
        throw new Failure(404, "没有这个接口：" + call.method + " " + path);
    }

    /** The items [start, start+size) of a list, for paged endpoints. */
    public static <T> List<T> page(List<T> all, Call call) {
        int from = Math.min(call.start(), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + call.size())));
    }

    /** An absolute URL for an object key in the store, as the app's images need. */
    public String objectUrl(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : url() + "/wodel/" + key;
    }
}
