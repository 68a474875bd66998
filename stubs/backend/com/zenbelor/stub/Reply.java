/*
 * Part of the backend stand-in: the reply envelope that the app's BaseService reads.
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class Reply {
    private Reply() {
    }

    public static String ok(String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", "OK");
        o.put("message", message);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static String ok(Object data) {
        return ok("操作成功", data);
    }

    public static String fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", "FAIL");
        o.put("message", message);
        return o.toJSONString();
    }

    /** The page a request asks for, 1 when it names none. */
    static int pageNum(JSONObject dto) {
        return dto.getIntValue("pageNum") <= 0 ? 1 : dto.getIntValue("pageNum");
    }

    /** The page size a request asks for, 20 when it names none. */
    static int pageSize(JSONObject dto) {
        return dto.getIntValue("pageSize") <= 0 ? 20 : dto.getIntValue("pageSize");
    }

    /** A page of a list, as the app's list beans read it. */
    public static JSONObject page(java.util.List<?> all, int pageNum, int pageSize) {
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject o = new JSONObject(true);
        o.put("total", all.size());
        o.put("pageNum", pageNum);
        o.put("pageSize", pageSize);
        o.put("pages", pageSize <= 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
        o.put("list", from < to ? all.subList(from, to) : new java.util.ArrayList<>());
        return o;
    }

    /** A body that is not the envelope (a page or a stored file). */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }
}
