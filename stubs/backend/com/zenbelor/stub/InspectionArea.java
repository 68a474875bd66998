/*
 * Part of the backend stand-in: inspection and scoring: classification, open-bag, barrel-effect, facility and collection scores and their records, and the Hangzhou inspection chain.
 * Facility sites (amenitysites) hold facilities (amenities, inspectType 0 facility, 1 collection point);
 * classgist holds the checklist items of each checkType with the points each one takes off 100.
 * Scores land in classscores (seeded), openbagscores, bucketscores, facilityscores and pickupscores;
 * the Hangzhou chain keeps hzsyntheses, hzpoints and hzrecords, scored against hzitems.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class InspectionArea {
    private final Store store;

    InspectionArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        // 分类评分
        r.post("/inspectiongarbageclassification/scoreInsert", this::classScore);
        r.post("/inspectiongarbageclassification/daysOfInspect", this::daysOfInspect);
        r.get("/inspectiongarbageclassification/list", this::classRecords);
        r.get("/inspectiongarbageclassification/*", req -> {
            JSONObject s = store.find("classscores", "id", req.tail);
            if (s == null) {
                return Reply.fail("未找到该评分记录");
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"barcode", "score", "remarks", "fullName", "image", "tags"}) {
                o.put(k, s.getString(k) == null ? "" : s.getString(k));
            }
            return Reply.ok(o);
        });
        // 开袋、桶效评分
        r.post("/garbagescoringrecordopenbag/add", this::openBagScore);
        r.post("/garbagescoringrecordopenbag", req -> records("openbagscores", req.json("openBagRecordList"), "createDate"));
        r.post("/inspectionbucketrecord/add", this::bucketScore);
        r.post("/inspectionbucketrecord", req -> records("bucketscores", req.json("tongXiaoRecordList"), "inspeTime"));
        // 设施、清运评分
        r.post("/amenityinfo/inspect", this::inspect);
        r.get("/amenityclassgist", req -> {
            String type = req.param("checkType");
            String checkType = type == null || type.isEmpty() || "null".equals(type) ? "1" : type;
            JSONArray list = new JSONArray();
            for (JSONObject c : store.where("classgist", c -> checkType.equals(c.getString("checkType")))) {
                JSONObject o = new JSONObject(true);
                o.put("checkName", c.getString("checkName"));
                o.put("count", 0);
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            return Reply.ok(o);
        });
        r.get("/amenityinfo/*", req -> {
            JSONObject a = store.find("amenities", "id", req.tail);
            JSONObject site = a == null ? null : store.find("amenitysites", "id", a.getString("siteId"));
            if (site == null) {
                return Reply.fail("未找到该设施");
            }
            JSONObject o = new JSONObject(true);
            o.put("amenityareaId", site.getString("id"));
            o.put("amenityareaName", site.getString("name"));
            o.put("amenityCode", site.getString("code"));
            o.put("amenityNum", a.getString("num"));
            return Reply.ok(o);
        });
        r.post("/inspectionfacilities/add", this::facilityScore);
        r.get("/inspectionfacilities/list", req -> {
            List<JSONObject> rows = mine("facilityscores", req.param("employeeId"));
            JSONArray list = new JSONArray();
            for (JSONObject s : rows) {
                JSONObject o = new JSONObject(true);
                o.put("amenityAreaName", s.getString("amenityAreaName"));
                o.put("amenityName", s.getString("amenityName"));
                o.put("createDate", s.getString("createDate"));
                o.put("inspeScore", s.getString("inspeScore"));
                list.add(o);
            }
            return Reply.ok(Reply.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        r.get("/inspectionfacilities/*", req -> {
            JSONObject s = store.find("facilityscores", "id", req.tail);
            if (s == null) {
                return Reply.fail("未找到该评分记录");
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"amenityAreaName", "amenityName", "inspeScore", "scoreRemak", "inspeImg", "classgistDTOS"}) {
                o.put(k, s.get(k));
            }
            return Reply.ok(o);
        });
        r.post("/inspectionpickup/add", this::pickupScore);
        r.get("/inspectionpickup/list", req -> {
            List<JSONObject> rows = mine("pickupscores", req.param("employeeId"));
            JSONArray list = new JSONArray();
            for (JSONObject s : rows) {
                JSONObject o = new JSONObject(true);
                o.put("amenityareaName", s.getString("amenityareaName"));
                o.put("createDate", s.getString("createDate"));
                o.put("cleanupScore", s.getIntValue("cleanupScore"));
                list.add(o);
            }
            return Reply.ok(Reply.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
        r.get("/inspectionpickup/*", req -> {
            JSONObject s = store.find("pickupscores", "id", req.tail);
            if (s == null) {
                return Reply.fail("未找到该评分记录");
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"amenityareaName", "cleanupScore", "remarks", "checkImg", "classgistDTOS"}) {
                o.put(k, s.get(k));
            }
            return Reply.ok(o);
        });
        registerHangzhou(r);
    }

    // ---- 杭州巡检：一次巡检（hzsyntheses）下加抽检点（hzpoints），按四类评分项（hzitems）逐项评分（hzrecords），最后提交 ----

    private void registerHangzhou(Router r) {
        r.post("/projectinspectionscoresynthesize/getmaxid", req -> {
            JSONObject e = employee(req.json("Deletemaxid_HZ").getString("employeeId"));
            if (e == null) {
                return Reply.fail("员工不存在");
            }
            JSONObject s = new JSONObject(true);
            s.put("id", store.newId());
            s.put("employeeId", e.getString("id"));
            s.put("status", 0);
            s.put("createDate", now());
            store.insert("hzsyntheses", s);
            return Reply.ok(s.getString("id"));
        });
        r.post("/projectinspectionscorerecord/deleteByScoreSynthesizeId/*", req -> {
            JSONObject s = store.find("hzsyntheses", "id", req.tail);
            if (s == null) {
                return Reply.fail("未找到该巡检");
            }
            if (s.getIntValue("status") == 1) {
                return Reply.fail("该巡检已提交，无法删除");
            }
            store.table("hzsyntheses").remove(s);
            store.table("hzpoints").removeIf(p -> req.tail.equals(p.getString("scoreSynthesizeId")));
            store.table("hzrecords").removeIf(p -> req.tail.equals(p.getString("scoreSynthesizeId")));
            return Reply.ok("删除成功", null);
        });
        r.post("/projectareacodeinspectioniteminfo/typelist/*", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject it : store.where("hzitems", it -> it.getString("typeId").equals(req.tail))) {
                JSONObject o = new JSONObject(true);
                o.putAll(it);
                o.remove("typeId");
                out.add(o);
            }
            return Reply.ok(out);
        });
        r.post("/projectinspectionscoresynthesize/executeCallByTypeId", req -> {
            JSONObject dto = req.json("Deletemaxid_HZ");
            return Reply.ok(String.valueOf(typeScore(dto.getString("scoreSynthesizeId"), dto.getString("typeId"))));
        });
        r.post("/projectinspectionscorerecord/add", this::hzRecord);
        r.post("/projectinspectionscoresynthesize/collect/*", req -> {
            JSONObject s = store.find("hzsyntheses", "id", req.tail);
            if (s == null) {
                return Reply.fail("未找到该巡检");
            }
            if (s.getIntValue("status") == 1) {
                return Reply.fail("该巡检已提交");
            }
            if (store.where("hzrecords", x -> req.tail.equals(x.getString("scoreSynthesizeId"))).isEmpty()) {
                return Reply.fail("请先评分后再提交");
            }
            s.put("status", 1);
            s.put("commitDate", now());
            return Reply.ok("提交成功", null);
        });
        r.post("/projectareacodeinspectioninfo/add", req -> {
            JSONObject dto = req.json("Deletemaxid_HZ");
            JSONObject s = blank(dto.getString("scoreSynthesizeId")) ? null : store.find("hzsyntheses", "id", dto.getString("scoreSynthesizeId"));
            if (s == null) {
                return Reply.fail("未找到该巡检");
            }
            if (blank(dto.getString("areaName")) || blank(dto.getString("remarks"))) {
                return Reply.fail("请输入抽检点名称和位置描述");
            }
            JSONObject p = new JSONObject(true);
            p.put("id", store.newId());
            p.put("scoreSynthesizeId", s.getString("id"));
            p.put("areaCode", dto.getString("areaCode"));
            p.put("areaName", dto.getString("areaName"));
            p.put("remarks", dto.getString("remarks"));
            p.put("createDate", now());
            store.insert("hzpoints", p);
            if (s.getString("areaCode") == null) {
                s.put("areaCode", dto.getString("areaCode"));
            }
            JSONObject o = new JSONObject(true);
            o.putAll(p);
            o.remove("id");
            o.remove("scoreSynthesizeId");
            return Reply.ok(o);
        });
        r.post("/projectareacodeinspectioninfo/areaCode", req -> points(req.json("Deletemaxid_HZ").getString("areaCode")));
        r.post("/system/area/employeeAreas", req -> points(req.json("Deletemaxid_HZ").getString("areaCode")));
        r.post("/system/area/employeeAreas/*", req -> {
            JSONObject e = employee(req.tail);
            if (e == null) {
                return Reply.fail("员工不存在");
            }
            List<String> mine = java.util.Arrays.asList(Store.nz(e.getString("responsibleCommunity")).split(","));
            JSONArray out = new JSONArray();
            out.addAll(store.where("areas", a -> mine.contains(a.getString("code"))));
            return Reply.ok(out);
        });
        r.post("/projectinspectionscorerecord/getDetailData", req -> {
            JSONObject dto = req.json("Deletemaxid_HZ");
            return points(dto.getString("areaCode"));
        });
        r.post("/projectinspectionscoresynthesize/employeeId/*", req -> {
            JSONArray list = new JSONArray();
            List<JSONObject> done = store.where("hzsyntheses", s -> req.tail.equals(s.getString("employeeId"))
                    && s.getIntValue("status") == 1);
            done.sort(Comparator.comparing((JSONObject s) -> s.getString("commitDate")).reversed());
            for (JSONObject s : done) {
                int total = 0;
                for (String type : new String[]{"1", "2", "3", "4"}) {
                    total += typeScore(s.getString("id"), type);
                }
                JSONObject o = new JSONObject(true);
                o.put("id", s.getString("id"));
                o.put("score", String.valueOf(total));
                o.put("createDate", s.getString("commitDate"));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            return Reply.ok(o);
        });
        r.post("/projectinspectionscoresynthesize/uncommittedRecord", req -> {
            JSONObject dto = req.json("Deletemaxid_HZ");
            String area = blank(dto.getString("areaCode")) ? "" : dto.getString("areaCode");
            JSONArray out = new JSONArray();
            for (JSONObject s : store.where("hzsyntheses", s -> s.getString("employeeId").equals(dto.getString("employeeId"))
                    && s.getIntValue("status") == 0)) {
                for (JSONObject p : store.where("hzpoints", p -> s.getString("id").equals(p.getString("scoreSynthesizeId"))
                        && p.getString("areaCode").startsWith(area))) {
                    JSONObject o = new JSONObject(true);
                    o.put("areaname", p.getString("areaName"));
                    o.put("createDate", s.getString("createDate"));
                    o.put("inspectionInfoId", p.getString("id"));
                    o.put("remarks", p.getString("remarks"));
                    o.put("scoreSynthesizeId", s.getString("id"));
                    out.add(o);
                }
            }
            return Reply.ok(out);
        });
    }

    /** The spot-check points added in an area. */
    private Object points(String areaCode) {
        JSONArray list = new JSONArray();
        for (JSONObject p : store.where("hzpoints", p -> !blank(areaCode) && p.getString("areaCode").startsWith(areaCode))) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "areaCode", "areaName", "remarks", "createDate"}) {
                o.put(k, p.getString(k));
            }
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        return Reply.ok(o);
    }

    /** The points an inspection got in one type of items; 0 while none is scored. */
    private int typeScore(String synthesisId, String typeId) {
        int total = 0;
        for (JSONObject x : store.where("hzrecords", x -> x.getString("scoreSynthesizeId").equals(synthesisId)
                && x.getString("typeId").equals(typeId))) {
            total += x.getIntValue("points");
        }
        return total;
    }

    private Object hzRecord(Req req) {
        JSONObject dto = req.json("Deletemaxid_HZ");
        JSONObject s = blank(dto.getString("scoreSynthesizeId")) ? null : store.find("hzsyntheses", "id", dto.getString("scoreSynthesizeId"));
        if (s == null) {
            return Reply.fail("未找到该巡检");
        }
        if (s.getIntValue("status") == 1) {
            return Reply.fail("该巡检已提交，无法再评分");
        }
        JSONObject item = blank(dto.getString("itemId")) ? null : store.find("hzitems", "id", dto.getString("itemId"));
        if (item == null) {
            return Reply.fail("未找到该评分项");
        }
        if (blank(dto.getString("img"))) {
            return Reply.fail("图片未拍，请拍照后再提交数据");
        }
        int points;
        if (!blank(dto.getString("score"))) {
            try {
                points = Integer.parseInt(dto.getString("score").trim());
            } catch (NumberFormatException e) {
                return Reply.fail("请先评分");
            }
            if (points < 0 || points > item.getIntValue("score")) {
                return Reply.fail("分数不能超过" + item.getIntValue("score") + "分");
            }
        } else if (!blank(dto.getString("bagJudge"))) {
            // bagJudge is the place of the chosen button in its row: 0 合格 (the row's points), 1 不合格.
            points = "0".equals(dto.getString("bagJudge").trim()) ? item.getIntValue("score") : 0;
        } else {
            return Reply.fail("请先评分");
        }
        JSONObject x = new JSONObject(true);
        x.put("id", store.newId());
        x.put("scoreSynthesizeId", s.getString("id"));
        x.put("itemId", item.getString("id"));
        x.put("typeId", item.getString("typeId"));
        x.put("employId", dto.getString("employId"));
        x.put("areaCode", dto.getString("areaCode"));
        x.put("img", dto.getString("img"));
        x.put("score", blank(dto.getString("score")) ? "" : dto.getString("score"));
        x.put("bagJudge", blank(dto.getString("bagJudge")) ? "" : dto.getString("bagJudge"));
        x.put("points", points);
        x.put("createDate", now());
        store.insert("hzrecords", x);
        return Reply.ok("评分成功", null);
    }

    private static String today() {
        return now().substring(0, 10);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private JSONObject employee(String id) {
        return blank(id) ? null : store.find("employees", "id", id);
    }

    /** An employee's rows of a table, newest first. */
    private List<JSONObject> mine(String table, String employeeId) {
        List<JSONObject> rows = store.where(table, s -> s.getString("employeeId") != null
                && s.getString("employeeId").equals(employeeId));
        rows.sort(Comparator.comparing((JSONObject s) -> s.getString("createDate")).reversed());
        return rows;
    }

    private void finishEvent(String eventId) {
        if (!blank(eventId)) {
            for (JSONObject ev : store.where("events", ev -> eventId.equals(ev.getString("eventId"))
                    || eventId.equals(ev.getString("id")))) {
                ev.put("eventStatus", "2");
            }
        }
    }

    // ---- 分类评分 ----

    private Object classScore(Req req) {
        JSONObject dto = req.json("inspectiongarbageclassificationRecordList");
        JSONObject e = employee(dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject h = blank(dto.getString("residentId")) ? null : store.find("households", "id", dto.getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        int score = dto.getIntValue("score");
        if (score < 1 || score > 10) {
            return Reply.fail("请选择评分");
        }
        JSONObject s = new JSONObject(true);
        s.put("id", Long.parseLong(store.newId()));
        s.put("residentId", h.getString("id"));
        s.put("employeeId", e.getString("id"));
        s.put("employeeName", e.getString("name"));
        s.put("employeePhone", e.getString("mobile"));
        s.put("barcode", blank(dto.getString("barcode")) ? "" : dto.getString("barcode"));
        s.put("image", blank(dto.getString("image")) ? "" : dto.getString("image"));
        s.put("score", score);
        s.put("remarks", blank(dto.getString("remarks")) ? "" : dto.getString("remarks"));
        s.put("tags", blank(dto.getString("tags")) ? "" : dto.getString("tags"));
        s.put("fullName", h.getString("fullName"));
        s.put("createDate", now());
        store.insert("classscores", s);
        finishEvent(dto.getString("eventId"));
        return Reply.ok("评分成功", null);
    }

    /** The days of a month (yyyy-MM) on which the employee scored households, as numbers. */
    private Object daysOfInspect(Req req) {
        String month = req.param("month");
        if (blank(month)) {
            return Reply.fail("请选择月份");
        }
        TreeSet<Integer> days = new TreeSet<>();
        for (JSONObject s : mine("classscores", req.param("employeeId"))) {
            if (s.getString("createDate").startsWith(month + "-")) {
                days.add(Integer.parseInt(s.getString("createDate").substring(8, 10)));
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(days)));
    }

    private Object classRecords(Req req) {
        String date = req.param("date");
        if (blank(date)) {
            return Reply.fail("请选择日期");
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : mine("classscores", req.param("employeeId"))) {
            if (s.getString("createDate").startsWith(date)) {
                JSONObject o = new JSONObject(true);
                o.put("id", s.getLongValue("id"));
                o.put("barcode", s.getString("barcode"));
                o.put("score", s.getString("score"));
                o.put("createDate", s.getString("createDate"));
                list.add(o);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("total", list.size());
        o.put("list", list);
        return Reply.ok(o);
    }

    // ---- 开袋、桶效评分 ----

    private Object openBagScore(Req req) {
        JSONObject dto = req.json("comitOpenBagScore");
        JSONObject e = employee(dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        if (blank(dto.getString("areaCode")) || store.find("areas", "code", dto.getString("areaCode")) == null) {
            return Reply.fail("请选择评分区域");
        }
        int score = dto.getIntValue("score");
        if (score < 1 || score > 10) {
            return Reply.fail("请选择评分");
        }
        JSONObject s = new JSONObject(true);
        s.put("id", store.newId());
        s.put("employeeId", e.getString("id"));
        s.put("employeeName", e.getString("name"));
        s.put("employeePhone", e.getString("mobile"));
        s.put("areaCode", dto.getString("areaCode"));
        s.put("areaName", dto.getString("areaName"));
        s.put("score", String.valueOf(score));
        s.put("image", blank(dto.getString("image")) ? "" : dto.getString("image"));
        s.put("remarks", blank(dto.getString("remarks")) ? "" : dto.getString("remarks"));
        s.put("createDate", now());
        store.insert("openbagscores", s);
        return Reply.ok("评分成功", null);
    }

    private Object bucketScore(Req req) {
        JSONObject dto = req.json("comitTongXiaoScore");
        JSONObject e = employee(dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject site = blank(dto.getString("amenityAreaCode")) ? null
                : store.find("amenitysites", "code", dto.getString("amenityAreaCode"));
        if (site == null) {
            return Reply.fail("未找到该投放点");
        }
        int score = dto.getIntValue("inspeScore");
        if (score < 1 || score > 10) {
            return Reply.fail("请选择评分");
        }
        JSONObject s = new JSONObject(true);
        s.put("id", store.newId());
        s.put("employeeId", e.getString("id"));
        s.put("employeeName", e.getString("name"));
        s.put("employeePhone", e.getString("mobile"));
        s.put("areaCode", blank(dto.getString("areaCode")) ? site.getString("areaCode") : dto.getString("areaCode"));
        s.put("areaName", blank(dto.getString("areaName")) ? site.getString("areaName") : dto.getString("areaName"));
        s.put("amenityAreaName", site.getString("name"));
        s.put("amenityName", blank(dto.getString("amenityName")) ? site.getString("name") : dto.getString("amenityName"));
        s.put("bagType", dto.getIntValue("bagType") == 1 ? 1 : 2);
        s.put("inspeScore", score);
        s.put("inspeImg", blank(dto.getString("inspeImg")) ? "" : dto.getString("inspeImg"));
        s.put("scoreRemak", blank(dto.getString("scoreRemak")) ? "" : dto.getString("scoreRemak"));
        s.put("inspeTime", now());
        s.put("createDate", s.getString("inspeTime"));
        store.insert("bucketscores", s);
        return Reply.ok("评分成功", null);
    }

    /** A page of the employee's open-bag or barrel-effect scores in an area, newest first. */
    private Object records(String table, JSONObject dto, String timeKey) {
        String employeeId = dto.getString("employeeId");
        if (blank(employeeId)) {
            return Reply.fail("员工ID不能为空");
        }
        String area = blank(dto.getString("areaCode")) ? "" : dto.getString("areaCode");
        JSONArray list = new JSONArray();
        for (JSONObject s : mine(table, employeeId)) {
            if (s.getString("areaCode").startsWith(area)) {
                JSONObject o = new JSONObject(true);
                o.putAll(s);
                o.remove("employeeId");
                o.remove("createDate");
                o.put(timeKey, s.getString("createDate"));
                list.add(o);
            }
        }
        int pageSize = dto.getIntValue("pageSize") <= 0 ? 10 : dto.getIntValue("pageSize");
        return Reply.ok(Reply.page(list, Reply.pageNum(dto), pageSize));
    }

    // ---- 设施、清运评分 ----

    /**
     * The facility sites of an area with the facilities (inspectType 0) or the collection point
     * (inspectType 1) of each, marked done when scored today.
     */
    private Object inspect(Req req) {
        JSONObject dto = req.json("inspectTDO");
        String code = dto.getString("areaCode");
        if (blank(code)) {
            return Reply.fail("请选择区域");
        }
        int type = dto.getIntValue("inspectType");
        JSONArray out = new JSONArray();
        for (JSONObject site : store.where("amenitysites", s -> s.getString("areaCode").startsWith(code)
                || code.startsWith(s.getString("areaCode")))) {
            List<JSONObject> items = store.where("amenities", a -> site.getString("id").equals(a.getString("siteId"))
                    && a.getIntValue("inspectType") == type);
            JSONArray entities = new JSONArray();
            boolean allDone = true;
            if (type == 0) {
                if (items.isEmpty()) {
                    continue;
                }
                for (JSONObject a : items) {
                    JSONObject done = todays("facilityscores", "amenityId", a.getString("id"));
                    JSONObject o = entity(site, a, done);
                    o.put("amenityName", a.getString("name"));
                    entities.add(o);
                    allDone &= done != null;
                }
            } else {
                JSONObject a = items.isEmpty() ? null : items.get(0);
                JSONObject done = todays("pickupscores", "siteId", site.getString("id"));
                JSONObject o = entity(site, a, done);
                o.put("amenityName", site.getString("name"));
                entities.add(o);
                allDone = done != null;
            }
            JSONObject bean = new JSONObject(true);
            bean.put("amenityName", site.getString("name"));
            bean.put("inspectStatus", allDone);
            bean.put("inspectCheckEntities", entities);
            out.add(bean);
        }
        return Reply.ok(out);
    }

    private JSONObject todays(String table, String key, String value) {
        for (JSONObject s : store.where(table, s -> value.equals(s.getString(key)))) {
            if (s.getString("createDate").startsWith(today())) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject entity(JSONObject site, JSONObject a, JSONObject done) {
        JSONObject o = new JSONObject(true);
        o.put("amenityareaId", site.getString("id"));
        o.put("amenityareaCode", site.getString("code"));
        o.put("amenityareaName", site.getString("name"));
        if (a != null) {
            o.put("amenityId", a.getString("id"));
            o.put("amenityCode", a.getString("code"));
            o.put("amenitytypeId", a.getString("typeId"));
            o.put("amenityNum", a.getIntValue("num"));
        }
        o.put("inspectStatus", done != null);
        if (done != null) {
            o.put("secondId", done.getString("id"));
            o.put("inspectTime", done.getString("createDate"));
        }
        return o;
    }

    /** The checked items with a count, each with the points it takes off. */
    private JSONArray deductions(Object sent, String checkType, boolean withCount) {
        JSONArray items = sent instanceof JSONArray ? (JSONArray) sent
                : sent instanceof String ? JSON.parseArray((String) sent) : new JSONArray();
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            if (it == null || it.getIntValue("count") <= 0 || blank(it.getString("checkName"))) {
                continue;
            }
            JSONObject c = null;
            for (JSONObject g : store.where("classgist", g -> it.getString("checkName").equals(g.getString("checkName")))) {
                if (checkType == null || checkType.equals(g.getString("checkType"))) {
                    c = g;
                }
            }
            if (c == null) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("checkName", c.getString("checkName"));
            if (withCount) {
                o.put("count", it.getIntValue("count"));
                o.put("score", c.getString("score"));
            } else {
                o.put("score", c.getIntValue("score"));
            }
            out.add(o);
        }
        return out;
    }

    private Object facilityScore(Req req) {
        JSONObject dto = req.json("inspectTDO");
        JSONObject e = employee(dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        // A to-do item names its facility by its eventId.
        String amenityId = blank(dto.getString("amenityId")) ? dto.getString("eventId") : dto.getString("amenityId");
        JSONObject a = blank(amenityId) ? null : store.find("amenities", "id", amenityId);
        JSONObject site = a == null ? null : store.find("amenitysites", "id", a.getString("siteId"));
        if (site == null) {
            return Reply.fail("未找到该设施");
        }
        if (todays("facilityscores", "amenityId", a.getString("id")) != null) {
            return Reply.fail("该设施今日已评分");
        }
        JSONArray items = deductions(dto.get("classgistDTOS"), null, true);
        int off = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            if (it.getIntValue("count") > a.getIntValue("num")) {
                return Reply.fail(it.getString("checkName") + "的数量不能超过设施数量");
            }
            off += it.getIntValue("count") * it.getIntValue("score");
        }
        JSONObject s = new JSONObject(true);
        s.put("id", store.newId());
        s.put("employeeId", e.getString("id"));
        s.put("employeeName", e.getString("name"));
        s.put("amenityId", a.getString("id"));
        s.put("amenityName", a.getString("name"));
        s.put("siteId", site.getString("id"));
        s.put("amenityAreaCode", site.getString("code"));
        s.put("amenityAreaName", site.getString("name"));
        s.put("classgistDTOS", items);
        s.put("inspeScore", Math.max(0, 100 - off));
        s.put("inspeImg", blank(dto.getString("inspeImg")) ? "" : dto.getString("inspeImg"));
        s.put("scoreRemak", blank(dto.getString("scoreRemak")) ? "" : dto.getString("scoreRemak"));
        s.put("createDate", now());
        store.insert("facilityscores", s);
        finishEvent(dto.getString("eventId"));
        return Reply.ok("评分成功", null);
    }

    private Object pickupScore(Req req) {
        JSONObject dto = req.json("qingyunCommit");
        JSONObject e = employee(dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject site = blank(dto.getString("amenityareaId")) ? null : store.find("amenitysites", "id", dto.getString("amenityareaId"));
        if (site == null) {
            return Reply.fail("未找到该设施点");
        }
        String amenityCode = dto.getString("amenityCode");
        List<JSONObject> points = store.where("amenities", a -> site.getString("id").equals(a.getString("siteId"))
                && a.getIntValue("inspectType") == 1 && a.getString("code").equals(amenityCode));
        if (points.isEmpty()) {
            return Reply.fail("该设施点下无清运设施，无法提交。");
        }
        if (todays("pickupscores", "siteId", site.getString("id")) != null) {
            return Reply.fail("该设施点今日已评分");
        }
        JSONArray items = deductions(dto.get("classgistDTOS"), "2", false);
        int off = 0;
        for (int i = 0; i < items.size(); i++) {
            off += items.getJSONObject(i).getIntValue("score");
        }
        JSONObject s = new JSONObject(true);
        s.put("id", store.newId());
        s.put("employeeId", e.getString("id"));
        s.put("siteId", site.getString("id"));
        s.put("amenityareaName", site.getString("name"));
        s.put("amenityCode", amenityCode);
        s.put("classgistDTOS", items);
        s.put("cleanupScore", Math.max(0, 100 - off));
        s.put("checkImg", blank(dto.getString("checkImg")) ? "" : dto.getString("checkImg"));
        s.put("remarks", blank(dto.getString("remarks")) ? "" : dto.getString("remarks"));
        s.put("createDate", now());
        store.insert("pickupscores", s);
        return Reply.ok("评分成功", null);
    }
}
