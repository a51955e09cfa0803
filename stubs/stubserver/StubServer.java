package stubserver;

// Stand-in for the app's back-end servers, which cannot be had: the user service
// (userinfonew.do, shoplist.json, rewards.do), the ad config, the video ad list (and its videos)
// and the stats server (count.do). One small working HTTP server on the loopback address; every
// "*.example" host of the app is sent to it by redirectingClient().

import android.content.Context;

import app.common.ParamSigner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StubServer implements HttpHandler {

    public static StubServer instance;

    /** Int keys of the user that userinfonew.do stores when they are present. */
    public static final String[] INT_KEYS = new String[]{"videocou", "screencou", "shopcou", "qdtixing", "screenstate",
            "videoone", "videothree", "videofive", "videoten", "videotwenty", "videofifty", "videoonehundred"};

    /** Users by dk, each the UserBean JSON (plus screenstate). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Express details of each user's last exchange, by dk: name, phone, address, shop. */
    public final Map<String, JsonObject> express = new ConcurrentHashMap<>();
    /** The shop list with the live stock (qty). */
    public final JsonArray shops;
    /** The sc value of every count.do request, in arrival order. */
    public final List<String> statsRequests = Collections.synchronizedList(new ArrayList<String>());

    public final HttpServer server;
    public final OkHttpClient client;

    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    public StubServer() {
        shops = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("shoplist.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        // The server's dispatcher thread takes its daemon flag from the thread that starts it:
        // start it from a daemon thread so it never keeps the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (url.host().endsWith(".example")) {
                    url = url.newBuilder().scheme("http").host(host()).port(port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public String hostPort() {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String host = loopback instanceof Inet6Address ? "[" + host() + "]" : host();
        return host + ":" + port();
    }

    /** An okhttp client that sends every "*.example" URL here, keeping path and query. */
    public OkHttpClient redirectingClient() {
        return client;
    }

    /** Points the app's two HTTP helpers and the stats domain at this server. */
    public void installInto(Context context) {
        com.zhy.http.okhttp.OkHttpUtils.initClient(redirectingClient());
        ad.util.OkHttpUtils.initClient(redirectingClient());
        context.getSharedPreferences("lbstat", Context.MODE_PRIVATE).edit().putString("domain", hostPort()).commit();
    }

    public JsonObject user(String dk) {
        return users.get(dk);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (path.equals("/api/OpenApi.ashx/userinfonew.do")) {
                    userInfo(exchange, params);
                } else if (path.equals("/api/OpenApi.ashx/shoplist.json")) {
                    sendJson(exchange, 200, shops);
                } else if (path.equals("/api/OpenApi.ashx/rewards.do")) {
                    rewards(exchange, params);
                } else if (path.equals("/open/data/config.json")) {
                    adConfig(exchange, params);
                } else if (path.equals("/api/getres")) {
                    videoAds(exchange, params);
                } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                    video(exchange, path.substring("/video/".length(), path.length() - ".mp4".length()));
                } else if (path.equals("/count.do")) {
                    statsRequests.add(params.get("sc"));
                    send(exchange, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendText(exchange, 404, "not found");
                }
            }
        } catch (Exception e) {
            sendText(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    public void userInfo(HttpExchange exchange, Map<String, String> params) throws IOException {
        ParamSigner signer = new ParamSigner();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                signer.put(entry.getKey(), entry.getValue());
            }
        }
        if (!signer.getSign().equals(params.get("sign"))) {
            sendText(exchange, 403, "bad sign");
            return;
        }
        String dk = params.get("dk");
        String type = params.get("type");
        JsonObject user = users.get(dk);
        if ("register".equals(type)) {
            if (user == null) {
                user = newUser();
                users.put(dk, user);
            }
            sendJson(exchange, 200, user);
            return;
        }
        if (user == null) {
            sendText(exchange, 404, "no such user");
            return;
        }
        if (type == null) {
            if (params.containsKey("amount")) {
                // money is kept to the cent
                user.addProperty("amount", new BigDecimal(params.get("amount")).setScale(2, RoundingMode.HALF_UP));
            }
            for (String key : INT_KEYS) {
                if (params.containsKey(key)) {
                    user.addProperty(key, Integer.parseInt(params.get(key)));
                }
            }
            sendJson(exchange, 200, user);
        } else if (type.equals("qiandao")) {
            user.addProperty("totalcou", user.get("totalcou").getAsInt() + 1);
            user.addProperty("todaystate", 1);
            sendJson(exchange, 200, user);
        } else if (type.equals("lxqiandao")) {
            // The app repaints the sign-in count (totalcou) after a continuous sign-in, so it counts.
            user.addProperty("totalcou", user.get("totalcou").getAsInt() + 1);
            user.addProperty("lxqdstate", 1);
            sendJson(exchange, 200, user);
        } else if (type.equals("kuaidi")) {
            JsonObject answer = user.deepCopy();
            JsonObject details = express.get(dk);
            if (details != null) {
                for (Map.Entry<String, JsonElement> entry : details.entrySet()) {
                    answer.add(entry.getKey(), entry.getValue());
                }
            }
            sendJson(exchange, 200, answer);
        } else {
            sendText(exchange, 400, "unknown type");
        }
    }

    public static JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("amount", 0f);
        for (String key : new String[]{"videocou", "shopcou", "screencou", "totalcou", "todaystate", "lxqdstate", "qdtixing",
                "videoone", "videothree", "videofive", "videoten", "videotwenty", "videofifty", "videoonehundred", "screenstate"}) {
            user.addProperty(key, 0);
        }
        return user;
    }

    public void rewards(HttpExchange exchange, Map<String, String> params) throws IOException {
        String dk = params.get("dk");
        JsonObject user = users.get(dk);
        if (user == null) {
            sendText(exchange, 400, "no such user");
            return;
        }
        JsonObject shop = null;
        for (JsonElement element : shops) {
            if (String.valueOf(element.getAsJsonObject().get("id").getAsInt()).equals(params.get("shopid"))) {
                shop = element.getAsJsonObject();
            }
        }
        if (shop == null) {
            sendText(exchange, 400, "no such shop");
            return;
        }
        int cou = shop.get("cou").getAsInt();
        int qty = shop.get("qty").getAsInt();
        if (user.get("shopcou").getAsInt() < cou) {
            sendText(exchange, 400, "shopcou too low");
            return;
        }
        if (qty <= 0) {
            sendText(exchange, 400, "sold out");
            return;
        }
        user.addProperty("shopcou", user.get("shopcou").getAsInt() - cou);
        shop.addProperty("qty", qty - 1);
        JsonObject details = new JsonObject();
        details.addProperty("name", params.get("name"));
        details.addProperty("phone", params.get("phone"));
        details.addProperty("address", params.get("address"));
        details.addProperty("shop", shop.get("name").getAsString());
        express.put(dk, details);
        sendJson(exchange, 200, user);
    }

    public void adConfig(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject config = new JsonObject();
        config.addProperty("key", params.get("key"));
        config.addProperty("adopen", 1);
        config.addProperty("rewardvideo", 1);
        config.addProperty("fullscreen", 1);
        sendJson(exchange, 200, config);
    }

    public void videoAds(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonArray ads = new JsonArray();
        for (int id = 101; id <= 103; id++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("ad_type", id);
            ad.addProperty("video_download_url", "https://video-ads.example/video/" + id + ".mp4");
            ad.addProperty("video_page", "https://video-ads.example/page/" + id + ".html");
            ad.addProperty("apk_name", "示例应用" + (id - 100));
            ad.addProperty("apk_pkg_name", "com.example.demo" + (id - 100));
            ad.addProperty("apk_down_url", "https://video-ads.example/apk/" + id + ".apk");
            ad.addProperty("apk_ico_url", "https://video-ads.example/ico/" + id + ".png");
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.add("ad", ads);
        sendJson(exchange, 200, answer);
    }

    /** A generated 4 KB buffer that starts like an MP4 file (an "ftyp" box). */
    public void video(HttpExchange exchange, String id) throws IOException {
        byte[] data = new byte[4096];
        byte[] head = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = head.length; i < data.length; i++) {
            data[i] = (byte) (i * 31 + id.hashCode());
        }
        send(exchange, 200, "video/mp4", data);
    }

    public static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    public static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
