/*
 * Stand-in for the app's server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers what the app sends. POST / takes a withdrawal, POST /request a user's request; both
 * are recorded and answered from what was sent. POST /config serves the JSON file a tester edits.
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.syvetor.server.AppServer [-Dexec.args="PORT CONFIG"]
 */
package com.syvetor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppServer {
    public final List<JSONObject> withdrawals = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Path configFile;

    public AppServer(int port, Path configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        Path config = Paths.get(args.length > 1 ? args[1] : "stubs/app-server/config.json");
        AppServer server = new AppServer(port, config);
        server.start();
        System.out.println("App server on http://127.0.0.1:" + server.getPort() + "/ serving " + config.toAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JSONObject params = JSON.parseObject(body);
            if (params == null) {
                answer(exchange, 400, "{\"code\":400,\"msg\":\"empty body\"}");
            } else if (path.equals("/")) {
                withdrawals.add(params);
                answer(exchange, 200, reply(withdrawals.size(), params));
            } else if (path.equals("/request")) {
                requests.add(params);
                answer(exchange, 200, reply(requests.size(), params));
            } else if (path.equals("/config")) {
                answer(exchange, 200, JSON.parseObject(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8)).toJSONString());
            } else {
                answer(exchange, 404, "{\"code\":404,\"msg\":\"no such path\"}");
            }
        } catch (JSONException | IOException e) {
            answer(exchange, 500, new JSONObject().fluentPut("code", 500).fluentPut("msg", String.valueOf(e.getMessage())).toJSONString());
        }
    }

    private static String reply(int id, JSONObject params) {
        return new JSONObject().fluentPut("code", 0).fluentPut("id", id).fluentPut("data", params).toJSONString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
