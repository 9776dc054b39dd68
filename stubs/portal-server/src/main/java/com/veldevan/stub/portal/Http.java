// Stand-in for the product's portal server (not available here): the request routing and
// the request/reply helpers of the stub portal server.
package com.veldevan.stub.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A table of (verb, path pattern) to handler, with bearer auth on the routes that need it. */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Reply handle(Req req) throws Exception; }

    private record Route(String verb, Pattern path, boolean auth, Handler handler) { }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Http(Store store) { this.store = store; }

    /** path is relative to the base path, a regex; matched case-insensitively like the portal's routes. */
    void add(String verb, String path, boolean auth, Handler handler) {
        routes.add(new Route(verb, Pattern.compile(path, Pattern.CASE_INSENSITIVE), auth, handler));
    }

    Reply route(HttpExchange ex, String path) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.verb.equalsIgnoreCase(ex.getRequestMethod())) continue;
            Req req = new Req(ex, m);
            if (r.auth) {
                String h = ex.getRequestHeaders().getFirst("Authorization");
                req.user = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? store.userByToken(h.substring(7).trim()) : null;
                if (req.user == null) return Reply.message(401, "Authorization has been denied for this request.");
            }
            return r.handler.handle(req);
        }
        return pathKnown ? Reply.message(405, "The requested resource does not support http method '" + ex.getRequestMethod() + "'.")
                : Reply.message(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
    }

    /** One request: path groups, query (keys case-insensitive), body text, signed-in user. */
    static final class Req {
        final HttpExchange ex;
        final Matcher path;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final String body;
        final byte[] raw;
        Store.User user;

        Req(HttpExchange ex, Matcher path) throws IOException {
            this.ex = ex;
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            raw = ex.getRequestBody().readAllBytes();
            body = decode(raw);
        }

        String q(String key) { return query.get(key); }

        long pathLong(int group) { return Long.parseLong(path.group(group)); }

        /** The body as a JSON object (empty when there is none or it is not an object). */
        JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() {
            Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(body, m);
            return m;
        }

        /** Clients send UTF-8, but the older one writes only the low byte of each char (Latin-1). */
        private static String decode(byte[] b) {
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
            } catch (CharacterCodingException e) {
                return new String(b, StandardCharsets.ISO_8859_1);
            }
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Value of a JSON key matched case-insensitively (body key case differs between the two clients). */
    static JsonElement field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, Object value) {
            String s = value instanceof JsonElement j ? GSON.toJson(j) : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(Object value) { return json(200, value); }

        /** Plain-text error body: the older client shows such texts as they are. */
        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** {"Message": "..."}: the portal's JSON error shape. */
        static Reply message(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", message);
            return json(status, o);
        }
    }
}
