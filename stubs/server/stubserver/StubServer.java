/*
 * Stand-in for the question-bank servers (api.school.example, kjapi.host.example) and the update service
 * (update.stub.example). The app reaches it through the JVM proxy settings that start() sets; each answer is computed
 * by the routes classes from stubs/server/data.json and the request.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        File file = new File("stubs/server/data.json");
        mData = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        UserRoutes.register(s);
        StudyRoutes.register(s);
        QuestionRoutes.register(s);
        CourseRoutes.register(s);
        UpdateRoutes.register(s);
        s.mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public JsonObject data() {
        return mData;
    }

    /** Serves the path with the route; gives the route it replaces, if any. */
    public Route route(String path, Route route) {
        return mRoutes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Route route = mRoutes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                body = "not found";
            } else {
                Object answer;
                synchronized (mData) {
                    answer = route.handle(params);
                }
                body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
