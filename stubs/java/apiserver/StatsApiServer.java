package apiserver;

import com.google.gson.JsonArray;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import logic.helpers.Crypter;

/**
 * Stand-in for the app's statistics API server, which can't be had here. It speaks the app's
 * protocol on 127.0.0.1 at a free port: POST index.php with the form fields of ParamsCreator
 * (answered per "qtype"), and GET start_call, search_call and statistics_call for TestRestApi. The
 * channels and the grow tips come from channels.json beside this file. It issues tokens, answers a
 * token it did not issue with "ntk":"1" and a new one, and sends the token encrypted in
 * "session_id" with the app's Crypter. The public fields below are its settings; by default none
 * of them interrupts the app.
 */
public class StatsApiServer {

    public static final String DATA_FILE = "stubs/java/apiserver/channels.json";
    public static final String DEFAULT_CHANNEL = "UCK8sQmJBp8GCxrOtXWBpyEA";

    /** Sent as "app_v" when set: the store's live version and the oldest version still allowed. */
    public volatile Double liveVersion, criticalVersion;
    /** Sent as "msg_st_bar" and "msg_alert" when set. */
    public volatile String statusBarMessage, alertMessage;
    /** Sent as "offers"."popup" when set; "1" asks for an interstitial. */
    public volatile String interstitialFlag;
    /** When not 0, every call is answered with this HTTP status and no body. */
    public volatile int httpErrorStatus;
    /** When true, every call's connection is closed without an answer. */
    public volatile boolean dropConnections;

    private final HttpServer httpServer;
    private final JsonObject data;
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> kept = new ConcurrentHashMap<>();
    private final Map<String, Integer> countCalls = new ConcurrentHashMap<>();

    public StatsApiServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    /** What the app last sent in a field the server keeps: notific_tk, p_data or session_id. */
    public String getKept(String field) {
        return kept.get(field);
    }

    /** Makes every token issued so far unknown, as when it expired. */
    public void expireTokens() {
        issuedTokens.clear();
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (dropConnections) {
            exchange.close();
            return;
        }
        if (httpErrorStatus != 0) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(httpErrorStatus, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = readFields(exchange);
        String contentType = "application/json; charset=utf-8";
        String body;
        switch (path) {
            case "index.php":
                body = answer(fields, true).toString();
                break;
            case "start_call":
                fields.put("qtype", "start");
                body = answer(fields, false).toString();
                break;
            case "search_call":
                fields.put("qtype", "c_search");
                fields.put("qry", channelById(DEFAULT_CHANNEL).getAsJsonObject("c_info").get("c_title").getAsString());
                fields.put("c_count", "1");
                body = answer(fields, false).toString();
                break;
            case "statistics_call":
                fields.put("qtype", "all_data");
                fields.put("id", DEFAULT_CHANNEL);
                body = answer(fields, false).toString();
                break;
            case "tips":
                contentType = "text/html; charset=utf-8";
                JsonElement page = data.getAsJsonObject("tips").get(fields.get("l"));
                body = page != null ? page.getAsString() : "";
                break;
            default:
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query and form fields, or a JSON body's fields with an encrypted session_id decrypted. */
    private Map<String, String> readFields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String body = readBody(exchange.getRequestBody());
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.put(entry.getKey(), URLDecoder.decode(entry.getValue().getAsString(), "UTF-8"));
            }
            if (fields.containsKey("session_id")) {
                try {
                    kept.put("session_id", new String(new Crypter().decrypt(fields.get("session_id")), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        } else {
            parseForm(body, fields);
        }
        return fields;
    }

    private JsonObject answer(Map<String, String> fields, boolean checkToken) {
        JsonObject rs = new JsonObject();
        String qtype = String.valueOf(fields.get("qtype"));
        String tk = fields.get("tk");
        String token = tk != null ? tk.substring(tk.indexOf('-') + 1) : "";
        if (!issuedTokens.contains(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            issuedTokens.add(token);
            if (checkToken && !"start".equals(qtype)) {
                rs.addProperty("ntk", "1");
                addSession(rs, token);
                return rs;
            }
        }

        JsonObject channel = channelById(fields.get("id"));
        switch (qtype) {
            case "c_search":
                rs.add("c_searched", search(fields.get("qry"), Integer.parseInt(fields.get("c_count"))));
                break;
            case "all_data":
                if (channel != null) {
                    rs.add("c_info", channel.get("c_info"));
                    rs.add("c_data", channel.get("c_data"));
                    rs.add("c_videos", channel.get("c_videos"));
                    if (channel.get("graphs_by_call").getAsBoolean()) {
                        rs.addProperty("c_graphs_req", "1");
                    } else {
                        rs.add("c_graphs", channel.get("c_graphs"));
                    }
                }
                rs.add("c_fav", favourites(fields.get("fav_ids")));
                break;
            case "graph_data":
                if (channel != null) {
                    rs.add("c_graphs", channel.get("c_graphs"));
                }
                break;
            case "c_data":
                if (channel != null) {
                    rs.add("c_data", liveCounters(fields.get("id"), channel));
                }
                break;
            case "upd_settings":
                kept.put("notific_tk", fields.get("notific_tk"));
                break;
            case "g_pay":
                kept.put("p_data", fields.get("p_data"));
                break;
            case "get_tips":
                rs.addProperty("url_tips", getEndpoint() + "tips?l=" + fields.get("l"));
                break;
        }
        addSettings(rs);
        addSession(rs, token);
        return rs;
    }

    private JsonObject channelById(String id) {
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().getAsJsonObject("c_info").get("c_id").getAsString().equals(id)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** A channel's info with its three main counts, as search results and favourites carry it. */
    private JsonObject listEntry(JsonObject channel) {
        JsonObject entry = channel.getAsJsonObject("c_info").deepCopy();
        for (String count : new String[]{"subs_count", "views_count", "vids_count"}) {
            entry.add(count, channel.getAsJsonObject("c_data").get(count));
        }
        return entry;
    }

    private JsonArray search(String query, int maxCount) {
        JsonArray found = new JsonArray();
        String needle = query.toLowerCase(Locale.ROOT);
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            String title = channel.getAsJsonObject().getAsJsonObject("c_info").get("c_title").getAsString();
            if (found.size() < maxCount && title.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(listEntry(channel.getAsJsonObject()));
            }
        }
        return found;
    }

    /** The known channels among the "|"-separated ids of fav_ids. */
    private JsonArray favourites(String favIds) {
        JsonArray favs = new JsonArray();
        for (String id : (favIds != null ? favIds : "").split("\\|")) {
            JsonObject channel = channelById(id);
            if (channel != null) {
                favs.add(listEntry(channel));
            }
        }
        return favs;
    }

    /** The channel's counters, grown by one subscriber and five views per counts call so far. */
    private JsonObject liveCounters(String id, JsonObject channel) {
        int calls = countCalls.merge(id, 1, Integer::sum);
        JsonObject counters = channel.getAsJsonObject("c_data").deepCopy();
        counters.addProperty("subs_count", counters.get("subs_count").getAsLong() + calls);
        counters.addProperty("views_count", counters.get("views_count").getAsLong() + 5L * calls);
        return counters;
    }

    private void addSettings(JsonObject rs) {
        if (liveVersion != null || criticalVersion != null) {
            JsonObject version = new JsonObject();
            version.addProperty("live_v", liveVersion);
            version.addProperty("critic_v", criticalVersion);
            rs.add("app_v", version);
        }
        if (statusBarMessage != null) {
            rs.addProperty("msg_st_bar", statusBarMessage);
        }
        if (alertMessage != null) {
            rs.addProperty("msg_alert", alertMessage);
        }
        if (interstitialFlag != null) {
            JsonObject offers = new JsonObject();
            offers.addProperty("popup", interstitialFlag);
            rs.add("offers", offers);
        }
    }

    /** The token travels only inside the encrypted "session_id". */
    private void addSession(JsonObject rs, String token) {
        JsonObject session = new JsonObject();
        session.addProperty("tk", token);
        try {
            rs.addProperty("session_id", Crypter.bytesToHex(new Crypter().encrypt(session.toString())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
