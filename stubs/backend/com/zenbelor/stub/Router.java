/*
 * Part of the backend stand-in: finds the handler of a request by method and path. A route ending in
 * "/*" takes the rest of the path as Req.tail (values the app appends to the URL).
 */
package com.zenbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Router implements HttpHandler {
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static final String PREFIX = "/api/1.0";
    private final Map<String, Route> routes = new HashMap<>();

    public void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    public void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json;charset=utf-8";
        int code = 200;
        try {
            Req req = Req.read(ex);
            String path = req.path.startsWith(PREFIX) ? req.path.substring(PREFIX.length()) : req.path;
            Route route = routes.get(req.method + " " + path);
            if (route == null) {
                int cut = path.lastIndexOf('/');
                if (cut > 0) {
                    req.tail = path.substring(cut + 1);
                    route = routes.get(req.method + " " + path.substring(0, cut) + "/*");
                }
            }
            Object out = route == null ? null : route.handle(req);
            if (req.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
            }
            if (route == null) {
                code = 404;
                body = Reply.fail("no such route: " + req.method + " " + path).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof Reply.Raw) {
                body = ((Reply.Raw) out).bytes;
                type = ((Reply.Raw) out).type;
            } else {
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = Reply.fail(String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
