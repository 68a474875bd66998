/*
 * Part of the backend stand-in: a request as xUtils sends it. addBodyParameter(name, json, type)
 * arrives as the url-encoded form field name=<json>; addParameter as plain form or query fields;
 * values appended to the path end up in tail; multipart uploads keep their file parts. The cookies
 * the app's HTTP client keeps come in the Cookie header; a route sets one through setCookie.
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public String tail;
    /** The request's Cookie header, or null. */
    private String cookies;
    /** A Set-Cookie value for the reply, or null. */
    public String setCookie;

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        req.cookies = ex.getRequestHeaders().getFirst("Cookie");
        parseForm(ex.getRequestURI().getRawQuery(), req.fields);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.fields, req.files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A plain field, or null. */
    public String param(String name) {
        return fields.get(name);
    }

    public int intParam(String name, int dflt) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
    }

    /** A cookie the request carries, or null. */
    public String cookie(String name) {
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    /** The JSON part the app posts under this name (empty when absent). */
    public JSONObject json(String part) {
        String v = fields.get(part);
        return v == null || v.isEmpty() ? new JSONObject() : JSON.parseObject(v);
    }
}
