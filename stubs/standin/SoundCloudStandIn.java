// A stand-in for SoundCloud's public API (GET /tracks search), used by the start and tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves only GET /tracks and answers 404 to any other path or method, whereas SoundCloud's API
 * has many more endpoints. It also ignores client_id and any authorization, which the real API
 * requires.
 */
public final class SoundCloudStandIn {

    private static JsonArray tracks;

    private SoundCloudStandIn() {
    }

    public static HttpServer start(int port) throws IOException {
        loadTracks();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, server.getAddress().getPort());
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
        // The server's threads keep the JVM running.
    }

    private static synchronized JsonArray loadTracks() throws IOException {
        if (tracks == null) {
            try (InputStream in = SoundCloudStandIn.class.getResourceAsStream("/standin/tracks.json")) {
                if (in == null) {
                    throw new IOException("resource /standin/tracks.json not found");
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    tracks = JsonParser.parseReader(reader).getAsJsonArray();
                }
            }
        }
        return tracks;
    }

    private static void handle(HttpExchange exchange, int port) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || !"/tracks".equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String q = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        // A limit that is missing, not a number or negative means no limit at all here.
        int limit = Integer.MAX_VALUE;
        try {
            if (params.containsKey("limit")) {
                limit = Integer.parseInt(params.get("limit").trim());
            }
        } catch (NumberFormatException ignored) {
            limit = Integer.MAX_VALUE;
        }
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }

        String base = "http://127.0.0.1:" + port;
        JsonArray result = new JsonArray();
        for (JsonElement element : loadTracks()) {
            if (result.size() >= limit) {
                break;
            }
            JsonObject track = element.getAsJsonObject();
            if (!q.isEmpty() && !matches(track, q)) {
                continue;
            }
            JsonObject copy = track.deepCopy();
            // Relative stream and artwork paths are rewritten to this local server's address, so
            // clients fetch streams from it rather than from SoundCloud.
            prefix(copy, "stream_url", base);
            prefix(copy, "artwork_url", base);
            result.add(copy);
        }

        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean matches(JsonObject track, String q) {
        if (text(track, "title").toLowerCase(Locale.ROOT).contains(q)) {
            return true;
        }
        JsonElement user = track.get("user");
        return user != null && user.isJsonObject()
                && text(user.getAsJsonObject(), "username").toLowerCase(Locale.ROOT).contains(q);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static void prefix(JsonObject track, String key, String base) {
        String value = text(track, key);
        if (value.startsWith("/")) {
            track.addProperty(key, base + value);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
