// Stand-in for the app's servers (update, weather, account and log storage): one small HTTP
// server on loopback, answering from the data file standin-data.json on the class path.
package com.yc.pedometer.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints (paths below the base URL "http://localhost:PORT/"):
 * <ul>
 * <li>GET update: the data file's "update" object {apkVersionCode, apkDescription, bleVersion}</li>
 * <li>GET weather?city=X: the data file's "weather" entry for X (case ignored), or 404
 * {"code":404,"des":"unknown city"}</li>
 * <li>POST unbind: body = device address; answers "1" (unbound), or "0" for an empty body</li>
 * <li>POST upload?name=N&amp;folder=F: stores the body as F/N under the upload folder; answers "ok"</li>
 * </ul>
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 18765;
    private final HttpServer server;
    private final JsonObject data;
    private final File uploadDir;

    private StandInServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin-data.json"), "UTF-8")) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        uploadDir = Files.createTempDirectory("standin-upload").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", this::update);
        server.createContext("/weather", this::weather);
        server.createContext("/unbind", this::unbind);
        server.createContext("/upload", this::upload);
    }

    /** Starts a server on loopback at port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The folder that uploaded files are stored under (one sub-folder per upload folder name). */
    public File getUploadDir() {
        return uploadDir;
    }

    private void update(HttpExchange ex) throws IOException {
        if (!checkMethod(ex, "GET")) return;
        send(ex, 200, data.get("update").toString());
    }

    private void weather(HttpExchange ex) throws IOException {
        if (!checkMethod(ex, "GET")) return;
        String city = query(ex).get("city");
        if (city != null) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("weather").entrySet()) {
                if (e.getKey().equalsIgnoreCase(city.trim())) {
                    send(ex, 200, e.getValue().toString());
                    return;
                }
            }
        }
        send(ex, 404, "{\"code\":404,\"des\":\"unknown city\"}");
    }

    private void unbind(HttpExchange ex) throws IOException {
        if (!checkMethod(ex, "POST")) return;
        String address = new String(readBody(ex), "UTF-8").trim();
        send(ex, 200, address.isEmpty() ? "0" : "1");
    }

    private void upload(HttpExchange ex) throws IOException {
        if (!checkMethod(ex, "POST")) return;
        Map<String, String> q = query(ex);
        String name = plainName(q.get("name"));
        String folder = plainName(q.get("folder"));
        byte[] body = readBody(ex);
        if (name == null || folder == null) {
            send(ex, 400, "bad name or folder");
            return;
        }
        File dir = new File(uploadDir, folder);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(body);
        }
        send(ex, 200, "ok");
    }

    /** The name when it is one plain file name (no path, not "." or ".."), else null. */
    private static String plainName(String name) {
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")
                || !name.equals(new File(name).getName())) {
            return null;
        }
        return name;
    }

    private static boolean checkMethod(HttpExchange ex, String method) throws IOException {
        if (method.equals(ex.getRequestMethod())) return true;
        send(ex, 405, "method not allowed");
        return false;
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on args[0] (default 18765) until the process is ended. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer s = start(port);
        System.out.println("stand-in server on http://localhost:" + port + "/, uploads in " + s.getUploadDir());
        Thread.currentThread().join();
    }
}
