// Stand-in server (stubs/server) for the app's HTTP API, written from specs/server-contract.md; not taken from any server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory HTTP server on 127.0.0.1 with a free port. Every answer is HTTP 200 with the envelope
 * {code, msg, data}: code 0 and the handler's data, 500 and a message for a refused request, 401
 * when a route that needs login gets a missing or unknown loginId header. Routes answering a file
 * return a Raw instead. Operator content (version, startup image, events, notices, member price)
 * is read from stubs/server/data (the working directory is the project root); uploaded files are
 * kept in memory and served under /app/upload/.
 * <p>
 * Endpoints are added with route(method, path, login, handler); a path ending in "/*" matches any
 * last segment, which the handler reads as request.pathId. A trailing slash in a request path is
 * ignored.
 */
public class StubServer {

    public interface Handler {
        /**
         * Returns the envelope's data (any object Gson can write, or null), or a Raw; throws
         * Refused for a refusal.
         */
        Object handle(Request request);
    }

    public static class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * A reply that is not an envelope: a file's bytes with their content type.
     */
    public static class Raw {
        final int status;
        final byte[] bytes;
        final String contentType;

        public Raw(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public static Raw file(File file) {
            if (!file.isFile()) {
                return new Raw(404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            try {
                return new Raw(200, Files.readAllBytes(file.toPath()), contentType(file.getName()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    public final File dataDir = new File("stubs/server/data");
    public final JsonObject operator;
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /**
     * loginId (the cacheId given at login) to userId.
     */
    public final Map<String, Integer> sessions = new HashMap<>();
    /**
     * The last verification code sent to each phone and not used yet.
     */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Request.Part> uploads = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    public final ProfileRoutes profileRoutes;
    private HttpServer http;

    public StubServer() {
        try {
            operator = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "operator.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        route("GET", "/app/upload/*", false, this::upload);
        new AccountRoutes(this);
        new OperatorRoutes(this);
        new OrderRoutes(this);
        new RecommendRoutes(this);
        new DynamicRoutes(this);
        profileRoutes = new ProfileRoutes(this);
        new EventRoutes(this);
        new NoticeRoutes(this);
        new MineRoutes(this);
        new ImRoutes(this);
    }

    public static void main(String[] args) {
        StubServer server = new StubServer().start();
        System.out.println(server.url());
    }

    public StubServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The base URL, e.g. http://127.0.0.1:41234 (no trailing slash).
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String method, String path, boolean login, Handler handler) {
        routes.put(method + " " + path, new Route(login, handler));
    }

    /**
     * The code most recently sent to the phone and not yet used, or null.
     */
    public synchronized String verificationCode(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A path of this server ("/app/...") as a full URL; other values unchanged.
     */
    public String absolute(String path) {
        return path.startsWith("/") ? url() + path : path;
    }

    /**
     * Keeps an uploaded file and returns the URL it is served under.
     */
    public String store(Request.Part part) {
        String filename = part.filename;
        int dot = filename.lastIndexOf('.');
        String name = "u" + (uploads.size() + 1) + (dot < 0 ? "" : filename.substring(dot));
        uploads.put(name, part);
        return absolute("/app/upload/" + name);
    }

    public void log(String message) {
        System.out.println("[stubserver] " + message);
    }

    private Object upload(Request request) {
        Request.Part part = uploads.get(request.pathId);
        if (part == null) {
            return new Raw(404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        return new Raw(200, part.bytes, part.contentType != null ? part.contentType : contentType(part.filename));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String body;
            synchronized (this) {
                Route route = routes.get(request.method + " " + request.path);
                if (route == null) {
                    int slash = request.path.lastIndexOf('/');
                    route = routes.get(request.method + " " + request.path.substring(0, slash + 1) + "*");
                    request.pathId = request.path.substring(slash + 1);
                }
                if (route == null) {
                    log(request.method + " " + request.path + " -> 404");
                    send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
                    return;
                }
                String loginId = request.header("loginId");
                Integer userId = loginId == null ? null : sessions.get(loginId);
                request.user = userId == null ? null : users.get(userId);
                JsonObject envelope = new JsonObject();
                try {
                    if (route.login && request.user == null) {
                        throw new Refused(401, "登录已过期，请重新登录");
                    }
                    Object data = route.handler.handle(request);
                    if (data instanceof Raw) {
                        Raw raw = (Raw) data;
                        log(request.method + " " + request.path + " -> " + raw.status + " " + raw.contentType);
                        send(exchange, raw.status, raw.bytes, raw.contentType);
                        return;
                    }
                    envelope.addProperty("code", 0);
                    envelope.addProperty("msg", "ok");
                    envelope.add("data", gson.toJsonTree(data));
                } catch (Refused refused) {
                    envelope.addProperty("code", refused.code);
                    envelope.addProperty("msg", refused.getMessage());
                    envelope.add("data", null);
                }
                log(request.method + " " + request.path + " -> " + envelope.get("code") + " " + envelope.get("msg").getAsString());
                body = gson.toJson(envelope);
            }
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "Internal Server Error".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String contentType(String name) {
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }
}
