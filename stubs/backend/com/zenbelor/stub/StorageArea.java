/*
 * Part of the backend stand-in: the photo storage the app uploads to (an outside server). Its form
 * upload takes the fields token, key and file and answers {"key","hash"}; stored files are served
 * back under /file/<key>.
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.Base64;

final class StorageArea {
    private final Store store;

    StorageArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/", req -> {
            byte[] file = req.files.get("file");
            if (file == null || req.param("token") == null) {
                return "{\"error\":\"file and token are required\"}";
            }
            String key = req.param("key") != null ? req.param("key") : store.newId();
            store.blobs.put(key, file);
            JSONObject o = new JSONObject(true);
            o.put("key", key);
            o.put("hash", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-1").digest(file)));
            return o.toJSONString();
        });
        r.get("/file/*", req -> {
            byte[] file = store.blobs.get(req.tail);
            return file == null ? Reply.fail("no such file") : new Reply.Raw(file, "application/octet-stream");
        });
    }
}
