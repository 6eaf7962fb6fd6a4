// Stand-in for the app's two servers, the video API (video-api.example) and the link-parsing server
// (video2.f2fun.com): one small HTTP server on 127.0.0.1 that serves every endpoint of api/*.java from a
// JSON catalogue (stubs/catalogue.json unless another file is named), computing each answer from the
// request. Danmu that /danmuadd/ receives is kept in memory and returned by /danmuget/.
// Run alone: java -cp <classes and gson> stubserver.StubServer [catalogue.json] [port]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StubServer {
    /** The home page categories, in the order of MyAdapterRc's titles. */
    private static final String[] CATEGORIES = {"最近更新", "电视剧", "电影", "综艺", "动漫"};
    private static final int PAGE_SIZE = 12;
    private final JsonObject catalogue;
    private final Map<String, JsonArray> danmu = new HashMap<>();

    public StubServer(File catalogueFile) throws IOException {
        catalogue = new JsonParser().parse(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on 127.0.0.1 at port (0 takes a free one) and returns the server's base URL. */
    public String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : System.getProperty("hwvideo.catalogue", "stubs/catalogue.json"));
        System.out.println(new StubServer(file).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        byte[] body = (answer == null ? "not found" : answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/adswitch/":
                return catalogue.get("adswitch").getAsBoolean() ? "1" : "0";
            case "/isnew/": {
                JsonObject latest = catalogue.getAsJsonObject("version"), answer = new JsonObject();
                answer.addProperty("isnew", compareVersions(latest.get("name").getAsString(), q.getOrDefault("version", "0")) > 0);
                answer.add("version", latest.get("name"));
                answer.add("url", latest.get("url"));
                return answer;
            }
            case "/hanjutypeall/": {
                JsonObject answer = new JsonObject();
                JsonArray banners = new JsonArray(), lists = new JsonArray();
                for (JsonElement vid : catalogue.getAsJsonArray("banners")) {
                    JsonObject video = video(vid.getAsString());
                    if (video != null) banners.add(summary(video));
                }
                for (String category : CATEGORIES) lists.add(page(category.equals("最近更新") ? newest() : videos(v -> category.equals(v.get("v_type").getAsString())), q));
                answer.add("banner", banners);
                answer.add("videos", lists);
                return answer;
            }
            case "/hanjunewinfo/":
                return page(newest(), q);
            case "/hanjutype/":
                return page(videos(v -> v.get("v_type").getAsString().equals(q.get("type"))), q);
            case "/hanjuselect/":
                return page(videos(v -> matches(v, q)), q);
            case "/hanjusearch/":
                return page(videos(v -> v.get("v_name").getAsString().contains(q.getOrDefault("vname", ""))), q);
            case "/hanjuvidinfo/":
                return playInfo(video(q.get("vid")));
            case "/jsonvid/":
                return parse(q.get("vid"), q.getOrDefault("type", ""));
            case "/danmuget/": {
                JsonObject answer = new JsonObject();
                answer.add("danmu", danmu.getOrDefault(q.get("vid"), new JsonArray()));
                return answer;
            }
            case "/danmuadd/": {
                JsonObject item = new JsonObject();
                item.addProperty("dcontent", q.get("dcontent"));
                item.addProperty("dtime", Float.parseFloat(q.getOrDefault("dtime", "0")));
                item.addProperty("duser", q.get("duser"));
                danmu.computeIfAbsent(q.get("vid"), k -> new JsonArray()).add(item);
                return "ok";
            }
            default:
                return null;
        }
    }

    /** The filters of /hanjuselect/; an empty value takes every video. */
    private static boolean matches(JsonObject v, Map<String, String> q) {
        String year = q.getOrDefault("year", ""), type = q.getOrDefault("type", ""), genre = q.getOrDefault("jqtype", ""), state = q.getOrDefault("state", "");
        int published = v.get("v_publishyear").getAsInt();
        return (year.isEmpty() || (year.endsWith("及以前") ? published <= Integer.parseInt(year.substring(0, 4)) : year.equals("" + published)))
                && (type.isEmpty() || type.equals(v.get("v_type").getAsString()))
                && (genre.isEmpty() || v.get("v_jqtype").getAsString().contains(genre))
                && (state.isEmpty() || (state.equals("完结") == (v.get("v_state").getAsInt() == 0)));
    }

    private JsonObject playInfo(JsonObject video) {
        if (video == null) return null;
        JsonObject answer = new JsonObject(), info = new JsonObject(), des = new JsonObject();
        for (String key : new String[]{"v_id", "v_name", "v_pic", "v_publishyear", "v_douban", "v_actor"}) info.add(key, video.get(key));
        des.add("content", video.get("des"));
        answer.add("info", array(info));
        answer.add("des", array(des));
        answer.add("playlinks", video.get("playlinks"));
        answer.add("about", page(videos(v -> v != video && v.get("v_type").equals(video.get("v_type"))), new HashMap<>()));
        return answer;
    }

    /** The three qualities of a parsed (non-m3u8) episode link, as mp4 for type mp4, else as m3u8. */
    private JsonObject parse(String link, String type) {
        for (JsonElement v : catalogue.getAsJsonArray("videos")) {
            for (JsonElement source : v.getAsJsonObject().getAsJsonArray("playlinks")) {
                for (JsonElement episode : source.getAsJsonObject().getAsJsonArray("link")) {
                    String reallink = episode.getAsJsonObject().get("reallink").getAsString();
                    if (reallink.equals(link) && !link.contains("m3u8")) {
                        String format = type.equals("mp4") ? "mp4" : "m3u8";
                        JsonObject answer = new JsonObject();
                        answer.addProperty("v3", link + "/360." + format);
                        answer.addProperty("v5", link + "/540." + format);
                        answer.addProperty("v7", link + "/720." + format);
                        answer.addProperty("vm3u8", link + "/index.m3u8");
                        return answer;
                    }
                }
            }
        }
        return null;
    }

    private JsonObject video(String vid) {
        List<JsonObject> found = videos(v -> v.get("v_id").getAsString().equals(vid));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> videos(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement v : catalogue.getAsJsonArray("videos")) {
            if (test.test(v.getAsJsonObject())) found.add(v.getAsJsonObject());
        }
        return found;
    }

    private List<JsonObject> newest() {
        List<JsonObject> all = videos(v -> true);
        all.sort((a, b) -> b.get("v_updated").getAsString().compareTo(a.get("v_updated").getAsString()));
        return all;
    }

    /** Page "pageid" (from 1) of the list, each video without its details. */
    private static JsonArray page(List<JsonObject> list, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("pageid", "1"));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++) answer.add(summary(list.get(i)));
        return answer;
    }

    private static JsonObject summary(JsonObject video) {
        JsonObject summary = new JsonObject();
        for (Map.Entry<String, JsonElement> field : video.entrySet()) {
            if (field.getValue().isJsonPrimitive() && !field.getKey().equals("des")) summary.add(field.getKey(), field.getValue());
        }
        return summary;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
