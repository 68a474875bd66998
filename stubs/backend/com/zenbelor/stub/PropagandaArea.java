/*
 * Part of the backend stand-in: citizen reports (propaganda): lists, counts, creation dates, detail and home-visit registration.
 * Reports are the rows of "propaganda" (id, residentId, residentMasterName, phone, address, areaCode,
 * name, createDate, publicityType "1".."5", publicityStatus 0 not yet / 1 done, publicityContent,
 * publicityImages, and once registered publicityDate, publicityFeedback, feedbackImg, updateBy).
 * Pictures given as storage keys are answered as URLs of the storage stand-in. A home visit reached
 * from a to-do item (eventId, a row of "events") marks that item done.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class PropagandaArea {
    private final Store store;

    PropagandaArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/residentpublicity/listnew", this::list);
        r.post("/residentpublicity/twoData", this::counts);
        r.post("/residentpublicity/getGroupByCreateDate", this::createDates);
        r.get("/residentpublicity/*", this::detail);
        r.post("/residentpublicity/update", this::register);
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    /** The date part ("yyyy-MM-dd") of a filter value, or "" when it is not a date (e.g. "全部时间"). */
    private static String day(String createDate) {
        String d = nz(createDate);
        return d.matches("\\d{4}-\\d{2}-\\d{2}.*") ? d.substring(0, 10) : "";
    }

    private List<JSONObject> reports(String areaCode, String type, String day) {
        return store.where("propaganda", p -> nz(p.getString("areaCode")).startsWith(areaCode)
                && (type.isEmpty() || "0".equals(type) || type.equals(p.getString("publicityType")))
                && nz(p.getString("createDate")).startsWith(day));
    }

    private Object list(Req req) {
        JSONObject dto = req.json("TerminalQueryDTO");
        String status = nz(dto.getString("publicityStatus"));
        String search = nz(dto.getString("searchCase"));
        String residentId = nz(dto.getString("residentId"));
        List<JSONObject> hits = reports(nz(dto.getString("areaCode")), nz(dto.getString("publicityType")),
                day(dto.getString("createDate")));
        hits.removeIf(p -> !status.isEmpty() && !status.equals(p.getString("publicityStatus"))
                || !residentId.isEmpty() && !residentId.equals(p.getString("residentId"))
                || !search.isEmpty() && !(nz(p.getString("residentMasterName")).contains(search)
                || nz(p.getString("phone")).contains(search) || nz(p.getString("address")).contains(search)));
        hits.sort(Comparator.comparing((JSONObject p) -> nz(p.getString("createDate"))).reversed()
                .thenComparing(p -> nz(p.getString("id"))));
        JSONArray rows = new JSONArray();
        for (JSONObject p : hits) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "residentId", "residentMasterName", "phone", "address", "name",
                    "createDate", "publicityType"}) {
                o.put(k, nz(p.getString(k)));
            }
            o.put("publicityStatus", p.getIntValue("publicityStatus"));
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, pageNum(dto), pageSize(dto)));
    }

    /** [not yet, done] of the area, for the chosen type ("0" all) and creation date. */
    private Object counts(Req req) {
        JSONObject dto = req.json("TerminalQueryDTO");
        List<JSONObject> hits = reports(nz(dto.getString("code")), nz(dto.getString("publicityType")),
                day(dto.getString("createDate")));
        int done = 0;
        for (JSONObject p : hits) {
            done += p.getIntValue("publicityStatus") == 1 ? 1 : 0;
        }
        JSONArray out = new JSONArray();
        out.add(hits.size() - done);
        out.add(done);
        return Reply.ok(out);
    }

    /** The days reports of the area were created on, newest first. */
    private Object createDates(Req req) {
        String code = nz(req.json("TerminalQueryDTO").getString("code"));
        TreeSet<String> days = new TreeSet<>(Comparator.reverseOrder());
        for (JSONObject p : reports(code, "", "")) {
            String d = day(p.getString("createDate"));
            if (!d.isEmpty()) {
                days.add(d);
            }
        }
        JSONArray out = new JSONArray();
        for (String d : days) {
            JSONObject o = new JSONObject(true);
            o.put("formatDate", d);
            out.add(o);
        }
        return Reply.ok(out);
    }

    private Object detail(Req req) {
        JSONObject p = store.find("propaganda", "id", nz(req.tail));
        if (p == null) {
            return Reply.fail("查询不到该宣传信息");
        }
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"residentMasterName", "phone", "address", "publicityType", "publicityDate",
                "publicityContent", "publicityFeedback"}) {
            if (p.getString(k) != null) {
                o.put(k, p.getString(k));
            }
        }
        if (!nz(p.getString("publicityImages")).isEmpty()) {
            o.put("publicityImages", urls(p.getString("publicityImages")));
        }
        if (!nz(p.getString("feedbackImg")).isEmpty()) {
            o.put("feedbackImg", urls(p.getString("feedbackImg")));
        }
        return Reply.ok(o);
    }

    /** Storage keys become URLs of the storage stand-in; URLs stay as they are. */
    private static String urls(String images) {
        StringBuilder out = new StringBuilder();
        for (String s : images.split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            out.append(out.length() == 0 ? "" : ",").append(s.trim().startsWith("http") ? s.trim()
                    : "http://" + Backend.HOST + ":" + Backend.STORAGE_PORT + "/file/" + s.trim());
        }
        return out.toString();
    }

    /** A home visit: the report is done, with the visit's feedback, photos and the household's data. */
    private Object register(Req req) {
        JSONObject dto = req.json("TerminalQueryDTO");
        JSONObject p = store.find("propaganda", "id", nz(dto.getString("id")));
        if (p == null) {
            return Reply.fail("查询不到该宣传信息");
        }
        if (nz(dto.getString("address")).isEmpty()) {
            return Reply.fail("请输入户主住址");
        }
        if (nz(dto.getString("feedbackImg")).isEmpty()) {
            return Reply.fail("请拍照后再提交");
        }
        if (nz(dto.getString("publicityFeedback")).length() > 100) {
            return Reply.fail("宣传内容不能超过100字");
        }
        p.put("residentMasterName", nz(dto.getString("residentMasterName")));
        p.put("phone", nz(dto.getString("phone")));
        p.put("address", nz(dto.getString("address")));
        if (!nz(dto.getString("publicityType")).isEmpty()) {
            p.put("publicityType", nz(dto.getString("publicityType")));
        }
        p.put("publicityFeedback", nz(dto.getString("publicityFeedback")));
        p.put("feedbackImg", nz(dto.getString("feedbackImg")));
        p.put("publicityStatus", 1);
        p.put("publicityDate", now());
        p.put("updateBy", nz(dto.getString("updateBy")));
        // reached from a to-do item: that item is done (0 unread, 1 read, 2 done)
        JSONObject event = store.find("events", "id", nz(dto.getString("eventId")));
        if (event != null) {
            event.put("eventStatus", "2");
        }
        return Reply.ok("登记成功", null);
    }
}
