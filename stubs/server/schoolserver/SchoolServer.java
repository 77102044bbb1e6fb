package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the school's server (the app's "/sports-app/..." API): plain http on 127.0.0.1, a
 * free port, state in memory seeded from stubs/server/seed.json. Every answer is HTTP 200 with a
 * JSON envelope {"code":..,"msg":..,"data":..}. The app finds it through the system property
 * "sportsapp.server", which start() sets to baseUrl().
 */
public class SchoolServer {

    public static final String SERVER_PROPERTY = "sportsapp.server";
    static final String SEED_FILE = "stubs/server/seed.json";

    /** One endpoint: answers the envelope for a request. */
    public interface Handler {
        JsonObject handle(Request req);
    }

    /** One endpoint that needs a login: session is the Token header's login. */
    public interface LoggedInHandler {
        JsonObject handle(Request req, State.Session session);
    }

    /** What a request carries: path, JSON body (empty object when none), Token header. */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final String token;

        Request(String path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        /** A body value as text (the app sends some numbers as strings), or null when absent. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A body value as a number, or null when absent or not a number. */
        public Long num(String key) {
            try {
                String s = str(key);
                return s == null ? null : Long.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Files served under /files/ (downloads the app is given, uploads it made), by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private SchoolServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a server with fresh state from the seed file and points the app at it. */
    public static SchoolServer start() {
        try {
            State state = State.load(Path.of(SEED_FILE));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SchoolServer server = new SchoolServer(http, state);
            AuthApi.register(server);
            RegisterApi.register(server);
            UserApi.register(server);
            TeamApi.register(server);
            MainMenuApi.register(server);
            OtherSportsApi.register(server);
            http.createContext("/", server::serve);
            http.createContext("/files/", server::serveFile);
            http.start();
            System.setProperty(SERVER_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("school server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (baseUrl().equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    /** The data the server holds; lock it while reading it from another thread. */
    public State state() {
        return state;
    }

    // ---- routes

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An endpoint that reads and writes the exchange itself (files); it locks state() itself. */
    public void rawRoute(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Wraps an endpoint that needs a login: a missing or unknown Token gets 102 用户未登录. */
    public Handler loggedIn(LoggedInHandler handler) {
        return req -> {
            State.Session session = state.session(req.token);
            if (session == null) {
                return notLoggedIn();
            }
            return handler.handle(req, session);
        };
    }

    // ---- files

    /** Keeps a file to serve at path (which starts with /files/) and returns its URL. */
    public String putFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return baseUrl() + path;
    }

    /** The URL of a path on this server; other URLs (and null) stay as they are. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + path : path;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath());
        if (bytes == null) {
            synchronized (state) {
                bytes = state.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- envelopes

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    public static JsonObject notLoggedIn() {
        return fail(102, "用户未登录");
    }

    // ---- http

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            // Query parameters (e.g. "?num=20") count as body fields the body does not have.
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && !body.has(kv[0])) {
                    body.addProperty(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            Request req = new Request(path, body, exchange.getRequestHeaders().getFirst("Token"));
            Handler handler = routes.get(path);
            if (handler == null) {
                System.err.println("[school server] no endpoint " + path);
                reply = fail(404, "接口不存在");
            } else {
                synchronized (state) {
                    reply = handler.handle(req);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, "服务器错误");
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
