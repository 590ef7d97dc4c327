// Stand-in for the app's backend server: a JDK HTTP server answering the app's /login, /cms and /fzdy calls and the IM client's /im calls from in-memory state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** /cms paths that answer without a session: the login screen shows these texts before anyone has logged in. */
    private static final Set<String> PUBLIC_CMS = new HashSet<>(Arrays.asList("/cms/getServiceAgreement", "/cms/getPrivacyPolicy"));

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        OrgApi.register(this);
        ContentApi.register(this);
        CourseApi.register(this);
        ExamApi.register(this);
        DuesApi.register(this);
        MiscApi.register(this);
    }

    public static BackendServer start(String host, int port, File dataFile) throws IOException {
        BackendServer s = new BackendServer(new Store(dataFile));
        s.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8033;
        File data = new File(args.length > 2 ? args[2] : "stubs/server/data.json");
        BackendServer s = start(host, port, data);
        System.out.println("backend server on http://" + host + ":" + s.port() + " with " + data);
    }

    void route(String verb, String path, Handler h) {
        routes.put(verb + " " + path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String verb = ex.getRequestMethod();
            String base = "http://" + hostOf(ex);
            if ("GET".equals(verb) && path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else if ("GET".equals(verb) && path.startsWith("/page/")) {
                String html;
                synchronized (store) {
                    html = MiscApi.page(store, path, parseQuery(ex.getRequestURI().getRawQuery()), base);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                sendEnvelope(ex, base, answer(ex, verb, path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(HttpExchange ex, String verb, String path) throws IOException {
        JSONObject env = new JSONObject(new LinkedHashMap<>());
        try {
            Handler h = routes.get(verb + " " + path);
            if (h == null) {
                throw new ApiException(404, "没有这个接口: " + verb + " " + path);
            }
            JSONObject body = new JSONObject();
            if ("POST".equals(verb)) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        body = JSON.parseObject(text);
                    } catch (RuntimeException e) {
                        throw new ApiException(400, "请求体不是 JSON 对象");
                    }
                }
            }
            Req r = new Req(verb, path, parseQuery(ex.getRequestURI().getRawQuery()), body == null ? new JSONObject() : body, store);
            Object result;
            synchronized (store) {
                if (path.startsWith("/cms/") && !PUBLIC_CMS.contains(path)) {
                    r.member = store.sessionMember(r.query.get("cmsToken"));
                    if (r.member == null) {
                        throw new ApiException(401, "登录已失效，请重新登录");
                    }
                }
                result = h.handle(r);
            }
            env.put("code", 0);
            env.put("msg", "");
            env.put("result", result);
        } catch (ApiException e) {
            env.put("code", e.code);
            env.put("msg", e.getMessage());
            env.put("result", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("code", 500);
            env.put("msg", "服务器内部错误: " + e);
            env.put("result", null);
        }
        return env;
    }

    private void sendEnvelope(HttpExchange ex, String base, JSONObject env) throws IOException {
        // Stored image and page paths are relative; they are answered as addresses of this server.
        ValueFilter toAbsolute = (object, name, value) -> {
            if (value instanceof String) {
                String s = (String) value;
                if (s.startsWith("/img/") || s.startsWith("/page/")) {
                    return base + s;
                }
                if (s.contains("src=\"/img/")) {
                    return s.replace("src=\"/img/", "src=\"" + base + "/img/");
                }
            }
            return value;
        };
        String text = JSON.toJSONString(env, toAbsolute, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            InetSocketAddress a = ex.getLocalAddress();
            host = a.getAddress().getHostAddress() + ":" + a.getPort();
        }
        return host;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                q.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                throw new ApiException(400, "查询参数编码错误");
            }
        }
        return q;
    }

    /** A 64 x 64 PNG of one colour chosen from the name, so each picture name looks the same every time. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            float hue = (name.hashCode() & 0xffff) / 65536f;
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
