// Stand-in for the app's server, api.news-app.example, which can't be had here; for the start
// example and the tests. A small JDK HTTP server on 127.0.0.1: start() points the JVM's HTTP proxy
// settings at it, so the app's URLs stay as they are. It answers from news-app.properties beside
// this file (each spot's pictures) and serves the files in files/ and those uploaded to it.
// Answers are JSON: {"code":0,"message":...,"data":{...}} on success; a form missing a needed
// field, or a spot it doesn't know, gets {"code":1,"message":...} with no data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class NewsAppServer {
    public static final String HOST = "http://api.news-app.example/";
    private static final Map<String, String[]> NEEDED = Map.of(
            "/tourismImageList.html", new String[]{"appId", "tourismId"},
            "/addComment.html", new String[]{"appId", "informationId", "content"},
            "/report.html", new String[]{"appId", "informationId", "sourceType"},
            "/uploadImage.html", new String[]{"appId", "file"});

    private final File folder;
    private final Properties data = new Properties();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The comments and reports posted to it, each the form's text fields (a picture as its URL). */
    public final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** folder: the one holding news-app.properties and files/ (stubs/server in this project). */
    public NewsAppServer(File folder) throws IOException {
        this.folder = folder;
        try (Reader in = new InputStreamReader(new FileInputStream(new File(folder, "news-app.properties")), StandardCharsets.UTF_8)) {
            data.load(in);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File file = new File(folder, "files/" + name);
                byte[] body = uploads.containsKey(name) ? uploads.get(name)
                        : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                reply(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
                return;
            }
            String[] needed = NEEDED.get(path);
            if (needed == null) {
                reply(exchange, 404, new byte[0]);
                return;
            }
            Map<String, byte[]> form = readForm(exchange);
            for (String field : needed) {
                if (!form.containsKey(field) || form.get(field).length == 0) {
                    answer(exchange, "缺少参数 " + field, null);
                    return;
                }
            }
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, byte[]> field : form.entrySet()) {
                fields.put(field.getKey(), new String(field.getValue(), StandardCharsets.UTF_8));
            }
            if (form.containsKey("file")) {
                String name = "upload" + (uploads.size() + 1) + ".jpg";
                uploads.put(name, form.get("file"));
                fields.put("file", HOST + "files/" + name);
            }
            switch (path) {
                case "/tourismImageList.html":
                    String pictures = data.getProperty("tourism." + fields.get("tourismId"));
                    if (pictures == null) {
                        answer(exchange, "没有这个景点", null);
                        return;
                    }
                    JSONArray dataList = new JSONArray();
                    for (String name : pictures.split(",")) {
                        dataList.put(HOST + "files/" + name.trim());
                    }
                    answer(exchange, "成功", new JSONObject().put("dataList", dataList));
                    break;
                case "/addComment.html":
                    comments.add(fields);
                    answer(exchange, "评论成功", new JSONObject().put("commentId", comments.size()));
                    break;
                case "/report.html":
                    reports.add(fields);
                    answer(exchange, "举报成功", new JSONObject());
                    break;
                default:
                    answer(exchange, "上传成功", new JSONObject().put("url", fields.get("file")));
                    break;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, byte[]> readForm(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headEnd > 0 && nameAt > 0 && nameAt < headEnd) {
                    String name = part.substring(nameAt + "name=\"".length(), part.indexOf('"', nameAt + "name=\"".length()));
                    form.put(name, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String message, JSONObject data) throws IOException, JSONException {
        JSONObject json = new JSONObject().put("code", data == null ? 1 : 0).put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        reply(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
