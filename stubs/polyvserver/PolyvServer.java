// Stands in for the Polyv platform's sign-in and channel service: answers the login check, a channel's
// status and class detail, and a video's playback type, from the accounts, channels and videos of a
// JSON data file (polyv-server.json beside this file), on 127.0.0.1 and a free port.
package polyvserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class PolyvServer {
    private final JsonObject data;

    private PolyvServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on the data file; its base address is http://127.0.0.1:{port}/. */
    public static HttpServer start(Path dataFile) throws IOException {
        PolyvServer polyvServer = new PolyvServer(new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", polyvServer::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String[] path = exchange.getRequestURI().getPath().split("/");
        String appId = params.get("appId");
        JsonObject answer = null;
        if (path.length == 2 && path[1].equals("login")) {
            String userId = params.get("userId");
            JsonObject account = find("accounts", "userId", userId, appId);
            boolean granted = account != null && account.get("appSecret").getAsString().equals(params.get("appSecret"));
            answer = new JsonObject();
            answer.addProperty("code", granted ? 200 : 400);
            answer.addProperty("message", granted ? "success" : "appId or appSecret does not match user " + userId);
            if (granted) {
                answer.add("data", object("chatDomain", new JsonPrimitive(exchange.getRequestHeaders().getFirst("Host"))));
            }
        } else if (path.length == 4 && path[1].matches("channel|video")) {
            boolean video = path[1].equals("video");
            JsonObject entry = find(video ? "videos" : "channels", video ? "vid" : "id", path[2], appId);
            if (entry == null) {
                send(exchange, 404, path[1] + " " + path[2] + " not found for appId " + appId);
                return;
            }
            if (path[3].equals(video ? "playback-type" : "status")) {
                answer = video ? object("liveType", entry.get("liveType")) : object("data", entry.get("status"));
            } else if (path[3].equals("detail") && !video) {
                answer = object("data", object("rtcType", entry.get("rtcType")));
            }
        }
        if (answer == null) {
            send(exchange, 404, "no such request: " + exchange.getRequestURI().getPath());
        } else {
            send(exchange, 200, answer);
        }
    }

    /** The entry of the list whose key has the value and that belongs to the appId. */
    private JsonObject find(String list, String key, String value, String appId) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get(key).getAsString().equals(value) && entry.get("appId").getAsString().equals(appId)) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        String type = body instanceof JsonObject ? "application/json" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
