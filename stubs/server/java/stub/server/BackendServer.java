// A stand-in for the app's backend: a small HTTP server answering the paths of networking/API.java.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.telronor.app_s.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stub.server.routes.StartRoutes;

/**
 * The backend stand-in. {@link #start()} runs it once per JVM on the host and port of
 * BuildConfig.URL_BASE; {@link #reset()} gives it fresh state from stubs/server/seed.json.
 * <p>
 * Each area registers its paths in its own class stub.server.routes.&lt;Area&gt;Routes with a
 * {@code static void register(BackendServer s)}, listed in {@link #registerAreas}. Every request must
 * carry the app's sign (see {@link #sign}) over the params before it; a wrong or missing one is answered with the invalid-sign
 * error. Calls that pass are logged: {@link #calls(String)}.
 */
public final class BackendServer {

    /** Answers a request; may return null to hand it on to the next handler of the same path. */
    public interface Handler {
        Response handle(Request r) throws Exception;
    }

    /** The salt the app's ApiUtils signs with. */
    static final String REQUEST_SALT = "REQUEST_SALT_PLACEHOLDER";

    private static BackendServer instance;

    private static void registerAreas(BackendServer s) {
        StartRoutes.register(s);
        stub.server.routes.PayoutRoutes.register(s);
        stub.server.routes.MissionRoutes.register(s);
        stub.server.routes.NoticeRoutes.register(s);
        stub.server.routes.LotteryRoutes.register(s);
        stub.server.routes.SupportRoutes.register(s);
        stub.server.routes.PartnerRoutes.register(s);
        stub.server.routes.ProfileRoutes.register(s);
        stub.server.routes.ReviewRoutes.register(s);
    }

    private final HttpServer http;
    /** The server's one thread, which also runs the jobs of {@link #later}. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final String basePath;
    private final Map<String, List<Handler>> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> unsigned = new LinkedHashMap<>();
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
    private volatile State state;
    private final Gson gson = new Gson();

    private BackendServer() throws IOException {
        URI base = URI.create(BuildConfig.URL_BASE);
        int port = base.getPort() != -1 ? base.getPort() : "https".equals(base.getScheme()) ? 443 : 80;
        basePath = strip(base.getPath() == null ? "" : base.getPath());
        state = State.fromSeed();
        http = HttpServer.create(new InetSocketAddress(base.getHost(), port), 50);
        // One thread: requests are handled one at a time, so the state needs no locks.
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        registerAreas(this);
        http.start();
    }

    /** Starts the server (once per JVM) and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen at " + BuildConfig.URL_BASE, e);
            }
        }
        return instance;
    }

    /** Fresh state from the seed, and an empty call log. */
    public void reset() {
        state = State.fromSeed();
        calls.clear();
    }

    public State state() {
        return state;
    }

    /** Runs the job on the server's thread after that many seconds, unless the state was reset by then. */
    public void later(long seconds, Runnable job) {
        State at = state;
        executor.schedule(() -> {
            if (state == at) {
                job.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** Registers a handler for a method (GET/POST) and path ("get/profile" or "/get/profile"). */
    public void route(String method, String path, Handler h) {
        String key = method.toUpperCase() + " " + strip(path);
        List<Handler> l = routes.get(key);
        if (l == null) {
            l = new ArrayList<>();
            routes.put(key, l);
        }
        l.add(h);
    }

    /** Like {@link #route}, for a path the app calls without a sign (a plain URL it was given). */
    public void routeUnsigned(String method, String path, Handler h) {
        route(method, path, h);
        unsigned.put(method.toUpperCase() + " " + strip(path), true);
    }

    /** The params of each signed call of that path that the server accepted, in order. */
    public List<Map<String, String>> calls(String path) {
        String p = strip(path);
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (calls) {
            for (Object[] c : calls) {
                if (c[0].equals(p)) {
                    @SuppressWarnings("unchecked") Map<String, String> m = (Map<String, String>) c[1];
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** The absolute URL of a path on this server (for URLs the server hands out). */
    public static String url(String path) {
        return BuildConfig.URL_BASE + strip(path);
    }

    /** The app's sign: MD5 (hex, lower case) over the params joined as k=v in order, then the salt. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(REQUEST_SALT);
        try {
            // The default charset, as the app's ApiUtils uses (the app runs in the same JVM).
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.defaultCharset()));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        Response resp;
        try {
            resp = answer(ex);
        } catch (ApiError e) {
            resp = e.toResponse();
        } catch (Exception e) {
            e.printStackTrace();
            resp = new Response(500, "application/json; charset=utf-8",
                    Collections.singletonMap("error", "500"));
        }
        byte[] out = resp.body instanceof byte[] ? (byte[]) resp.body
                : gson.toJson(resp.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Response answer(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod().toUpperCase();
        String path = strip(ex.getRequestURI().getPath());
        if (!basePath.isEmpty() && path.startsWith(basePath)) {
            path = strip(path.substring(basePath.length()));
        }
        LinkedHashMap<String, String> query = decodePairs(ex.getRequestURI().getRawQuery());
        LinkedHashMap<String, String> bodyParams = new LinkedHashMap<>();
        LinkedHashMap<String, Request.Part> files = new LinkedHashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (body.length > 0) {
            if (type.startsWith("application/json")) {
                JsonElement el = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (el.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        bodyParams.put(e.getKey(), v.isJsonNull() ? "null"
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                bodyParams.putAll(decodePairs(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("multipart/")) {
                readMultipart(body, type, bodyParams, files);
            }
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(query);
        params.putAll(bodyParams);
        String key = method + " " + path;
        List<Handler> handlers = routes.get(key);
        if (handlers == null) {
            return new Response(404, "application/json; charset=utf-8",
                    Response.error("404", "ERROR_NOT_FOUND", "Unknown path " + path).body);
        }
        if (!unsigned.containsKey(key)) {
            // The sign covers the params sent before it, as the app signs its map and then puts "sign".
            // They are the query's or the body's, whichever holds the sign.
            LinkedHashMap<String, String> signed = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : (query.containsKey("sign") ? query : bodyParams).entrySet()) {
                if (e.getKey().equals("sign")) {
                    break;
                }
                signed.put(e.getKey(), e.getValue());
            }
            String sign = query.containsKey("sign") ? query.get("sign") : bodyParams.get("sign");
            if (sign == null || !sign.equalsIgnoreCase(sign(signed))) {
                throw ApiError.invalidSign();
            }
        }
        calls.add(new Object[]{path, Collections.unmodifiableMap(new LinkedHashMap<>(params))});
        Request r = new Request(method, path, ex.getRequestHeaders(), query, params, files, state);
        for (Handler h : handlers) {
            Response resp = h.handle(r);
            if (resp != null) {
                return resp;
            }
        }
        throw ApiError.refused("ERROR_UNSUPPORTED", "Not supported: " + params.keySet());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static LinkedHashMap<String, String> decodePairs(String s) throws UnsupportedEncodingException {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** Text parts go to params (in order), parts with a file name to files. */
    private static void readMultipart(byte[] body, String type, Map<String, String> params,
                                      Map<String, Request.Part> files) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start + 2, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            String head = headerEnd < 0 ? part : part.substring(0, headerEnd);
            String content = headerEnd < 0 ? "" : part.substring(headerEnd + 4);
            String name = null, fileName = null, contentType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Request.Part(name, fileName, contentType, bytes));
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) {
                return p.substring(attr.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /** A Gson object from alternating keys and values (for handlers' answers). */
    public static JsonObject json(Object... keyValues) {
        Gson g = new Gson();
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], g.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }
}
