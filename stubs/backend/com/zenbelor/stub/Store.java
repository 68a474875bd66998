/*
 * Part of the backend stand-in: its state, in memory. Each table is a list of JSON objects, seeded
 * from stubs/backend/data/<table>.json (folder from the setting backend.data).
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {
    private final File dir;
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    /** Files uploaded to the storage stand-in, by key. */
    public final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    /** Verification codes sent, by mobile. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Signed-in sessions (the SESSION cookie the login reply sets), to the employee's id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    private Store(File dir) {
        this.dir = dir;
    }

    /** A missing value as "". */
    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The current time as the app's records carry it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A copy of the rows, newest first by a date key; rows without it last. */
    static List<JSONObject> newestFirst(List<JSONObject> rows, String dateKey) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> nz(b.getString(dateKey)).compareTo(nz(a.getString(dateKey))));
        return out;
    }

    static Store seeded() {
        Store s = new Store(new File(System.getProperty("backend.data", "stubs/backend/data")));
        s.reset();
        return s;
    }

    /** Drops all changes: every table is read again from its data file. */
    public synchronized void reset() {
        tables.clear();
        blobs.clear();
        codes.clear();
        sessions.clear();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data files in " + dir.getAbsolutePath());
        }
        for (File f : files) {
            try {
                JSONArray rows = JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    list.add(rows.getJSONObject(i));
                }
                tables.put(f.getName().replace(".json", ""), java.util.Collections.synchronizedList(list));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> p) {
        synchronized (table(table)) {
            return table(table).stream().filter(p).collect(Collectors.toList());
        }
    }

    public JSONObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        List<JSONObject> hits = where(table, o -> v.equals(o.getString(key)));
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** Adds a row with a new id (kept when the row has one) and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        if (row.getString("id") == null) {
            row.put("id", String.valueOf(ids.incrementAndGet()));
        }
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
