/*
 * Part of the backend stand-in: households: detail, points, coins and bags, appeals, members, labels, house information, cars, tags and records.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.nz;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class HouseholdArea {
    /** At most this many labels on one household or member (TagManageActivity offers 10 - held). */
    static final int MAX_LABELS = 10;

    private final Store store;

    HouseholdArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/residentsLevel/queryLevel", this::list);
        r.post("/resident/residentDetail", this::detail);
        r.post("/resident/update", this::update);
        r.post("/pointtransaction", req -> transact(req, false));
        r.post("/pointtransaction/freeFedTransation", req -> transact(req, true));
        r.post("/residentappeal/list", this::appeals);
        r.post("/residentappeal/verify", this::verifyAppeal);
        r.post("/platformresidentquarters", this::otherPersons);
        r.post("/project/concerns/list", this::bagRecords);
        r.post("/project/barcode/detail/concerns/*", this::bagRecordDetail);
        r.post("/customeraccountdetail/getAccountDetailByGL", this::welfare);
        r.post("/residentmember/getMember", this::members);
        r.post("/residentmember/add", this::addMember);
        r.post("/residentmember/update", this::updateMember);
        r.post("/residentmember/getMemberLabel", req -> {
            JSONObject dto = req.json("getMemberLabelsDTO");
            return labelsOf("member", dto.getString("id"), dto.getIntValue("sign"));
        });
        r.post("/residentmember/addLabel", req -> {
            JSONObject dto = req.json("addMemberLabelDTO");
            return addLabels("member", dto.getString("id"), dto);
        });
        r.post("/residentmember/delLabel", req -> {
            JSONObject dto = req.json("delMemberLabelDTO");
            return delLabels("member", dto.getString("id"), dto.getString("usedLabel"));
        });
        r.post("/residenthouse/getPertain", req -> {
            JSONObject dto = req.json("getHouseHouldTagsDTO");
            return labelsOf("house", dto.getString("residentId"), dto.getIntValue("sign"));
        });
        r.post("/residenthouse/addLabel", req -> {
            JSONObject dto = req.json("addHouseHouldTagsDTO");
            return addLabels("house", dto.getString("residentId"), dto);
        });
        r.post("/residenthouse/delLabel", req -> {
            JSONObject dto = req.json("delHouseHouldTagsDTO");
            return delLabels("house", dto.getString("residentId"), dto.getString("usedLabel"));
        });
        r.post("/residentmenu/get", this::houseInfo);
        r.post("/residenthouse/insertResidentHouse", req -> saveHouseInfo(req, "HOUSING_SITUATION"));
        r.post("/residentpet/insertPet", req -> saveHouseInfo(req, "PETSITUATION"));
        r.post("/residentmusical/insertMusical", req -> saveHouseInfo(req, "MUSICAL_INSTRUMENTS"));
        r.post("/residentcar/getAll", req -> {
            String residentId = req.json("updataCarInfoDTO").getString("residentId");
            JSONArray out = new JSONArray();
            out.addAll(store.where("cars", c -> String.valueOf(residentId).equals(c.getString("residentId"))));
            return Reply.ok(out);
        });
        r.post("/residentcar/insertCar", req -> saveCar(req.json("addCarInfoDTO"), true));
        r.post("/residentcar/update", req -> saveCar(req.json("updataCarInfoDTO"), false));
    }

    private JSONObject household(String residentId) {
        return residentId == null ? null : store.find("households", "id", residentId.trim());
    }

    /** The households of an area, by state, grade (sign 1) and name or phone, 20 a page. */
    private Object list(Req req) {
        JSONObject dto = req.json("getClassGradeHouseHoldList");
        String code = nz(dto.getString("areaCode"));
        if (code.isEmpty()) {
            return Reply.fail("请选择小区");
        }
        int state = dto.getIntValue("residentQuartersState");
        boolean byGrade = dto.getIntValue("sign") == 1;
        String grade = nz(dto.getString("averages"));
        String name = nz(dto.getString("userName"));
        String phone = nz(dto.getString("userPhone"));
        List<JSONObject> hits = store.where("households", h -> nz(h.getString("areaCode")).startsWith(code)
                && (state == 0 || state == h.getIntValue("residentQuartersState"))
                && (!byGrade || grade.equals(h.getString("averages")))
                && nz(h.getString("userName")).contains(name)
                && nz(h.getString("userPhone")).contains(phone));
        hits.sort(Comparator.comparing(h -> h.getLongValue("id")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : hits) {
            JSONObject o = new JSONObject(true);
            o.put("residentId", h.getLong("id"));
            o.put("customerId", h.getString("customerId"));
            o.put("userName", h.getString("userName"));
            o.put("userPhone", h.getString("userPhone"));
            o.put("fullName", h.getString("fullName"));
            o.put("areaCode", h.getString("areaCode"));
            o.put("areaName", h.getString("areaName"));
            o.put("averages", h.getString("averages"));
            o.put("residentQuartersState", h.getIntValue("residentQuartersState"));
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, pageNum(dto), pageSize(dto)));
    }

    /** Points, coins, bags, rates and the rank by points among the village's households. */
    private Object detail(Req req) {
        JSONObject dto = req.json("residentDetailDTO");
        JSONObject h = household(dto.getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        String village = nz(h.getString("villageCode"));
        int points = h.getIntValue("points");
        long rank = store.where("households", o -> village.equals(o.getString("villageCode"))
                && o.getIntValue("points") > points).size() + 1;
        JSONObject o = new JSONObject(true);
        o.put("residentId", h.getString("id"));
        o.put("residentQuartersState", h.getString("residentQuartersState"));
        o.put("areaCode", h.getString("areaCode"));
        o.put("areaName", h.getString("areaName"));
        o.put("points", String.valueOf(points));
        o.put("amounts", String.valueOf(h.getIntValue("yiCoin")));
        o.put("freefedNums", String.valueOf(h.getIntValue("bags")));
        o.put("detailCode", nz(h.getString("detailCode")));
        o.put("icCode", nz(h.getString("icCode")));
        o.put("evaluation", nz(h.getString("evaluation")));
        o.put("remarks", nz(h.getString("remarks")));
        for (String rate : Arrays.asList("garbageAccuracyRate", "selfParticipationRate", "recycleParticipationRate",
                "answerParticipationRate", "inspectParticipationRate")) {
            if (h.getString(rate) != null) {
                o.put(rate, h.getString(rate));
            }
        }
        o.put("classificationLevel", nz(h.getString("averages")));
        o.put("classificationRank", rank);
        o.put("classificationScore", points);
        o.put("selfCount", h.getIntValue("selfCount"));
        o.put("appealStatus", !store.where("residentappeals", a -> h.getString("id").equals(a.getString("residentId"))
                && "0".equals(a.getString("appealStatus"))).isEmpty());
        return Reply.ok(o);
    }

    private Object update(Req req) {
        JSONObject dto = req.json("quartersDTO");
        JSONObject h = household(dto.getString("id"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        for (String k : Arrays.asList("detailCode", "icCode", "evaluation", "remarks")) {
            h.put(k, nz(dto.getString(k)));
        }
        return Reply.ok("提交成功", h.getString("id"));
    }

    /** Gives (changeType 0) or deducts (1) 睿积分 (type 1), 积分 (type 2) or 环保袋 (the bag route). */
    private Object transact(Req req, boolean bags) {
        JSONObject dto = req.json("residentDetailDTO");
        JSONObject h = household(dto.getString("usercompareId"));
        if (h == null || !nz(h.getString("customerId")).equals(nz(dto.getString("userId")))) {
            return Reply.fail("未查询到该住户信息");
        }
        int type = dto.getIntValue("type");
        if (bags != (type == 3) || type < 1 || type > 3) {
            return Reply.fail("变动种类错误");
        }
        int amount;
        try {
            amount = Integer.parseInt(nz(dto.getString("amount")).trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return Reply.fail("数量须大于0");
        }
        String changeType = nz(dto.getString("changeType"));
        if (!"0".equals(changeType) && !"1".equals(changeType)) {
            return Reply.fail("变动类型错误");
        }
        String key = type == 1 ? "yiCoin" : type == 2 ? "points" : "bags";
        String name = type == 1 ? "睿积分" : type == 2 ? "积分" : "环保袋";
        synchronized (h) {
            int balance = h.getIntValue(key);
            if ("1".equals(changeType) && amount > balance) {
                return Reply.fail(name + "余额不足，当前剩余" + balance);
            }
            h.put(key, "1".equals(changeType) ? balance - amount : balance + amount);
        }
        JSONObject w = new JSONObject(true);
        w.put("userId", h.getString("customerId"));
        w.put("residentId", h.getString("id"));
        w.put("type", type);
        w.put("changeType", Integer.parseInt(changeType));
        w.put("amount", String.valueOf(amount));
        w.put("description", ("0".equals(changeType) ? "工作人员赠送" : "工作人员扣除") + name);
        w.put("operator", nz(dto.getString("operator")));
        w.put("opeTime", now());
        store.insert("welfare", w);
        JSONObject o = new JSONObject(true);
        o.put("account", nz(dto.getString("account")));
        o.put("balance", h.getIntValue(key));
        return Reply.ok("操作成功", o);
    }

    /** The appeals of a resident, pending ones first and newest first. */
    private Object appeals(Req req) {
        JSONObject dto = req.json("residentAppeal");
        String residentId = nz(dto.getString("residentId"));
        List<JSONObject> hits = store.where("residentappeals", a -> residentId.equals(a.getString("residentId")));
        hits.sort(Comparator.comparing((JSONObject a) -> !"0".equals(a.getString("appealStatus")))
                .thenComparing(a -> nz(a.getString("createDate")), Comparator.reverseOrder()));
        if (hits.isEmpty()) {
            return Reply.fail("该住户暂无申诉");
        }
        return Reply.ok(Reply.page(hits, 1, Math.max(hits.size(), 1)));
    }

    /** Stores the verdict; from the audit screen (part submitAppealAudit) a pass also credits point and yiBi. */
    private Object verifyAppeal(Req req) {
        boolean audit = req.param("submitAppealAudit") != null;
        JSONObject dto = req.json(audit ? "submitAppealAudit" : "residentAppeal");
        JSONObject a = store.find("residentappeals", "id", nz(dto.getString("id")));
        if (a == null) {
            return Reply.fail("未查询到该申诉");
        }
        String status = nz(dto.getString("appealStatus"));
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.fail("请选择审核结果");
        }
        if (!"0".equals(a.getString("appealStatus"))) {
            return Reply.fail("该申诉已处理");
        }
        if (audit && "1".equals(status)) {
            JSONObject h = household(a.getString("residentId"));
            if (h != null) {
                h.put("points", h.getIntValue("points") + count(dto.getString("point")));
                h.put("yiCoin", h.getIntValue("yiCoin") + count(dto.getString("yiBi")));
            }
        }
        a.put("appealStatus", status);
        a.put("appealRemarks", nz(dto.getString("appealRemarks")));
        a.put("updateDate", now());
        if (dto.getString("updateBy") != null) {
            a.put("updateBy", dto.getString("updateBy"));
        }
        return Reply.ok("审核成功", a.getString("id"));
    }

    private static int count(String s) {
        try {
            return Math.max(0, Integer.parseInt(nz(s).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The householder and the members recorded for a household. */
    private Object otherPersons(Req req) {
        JSONObject h = household(req.json("getOtherPeopleDTO").getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        JSONArray list = new JSONArray();
        JSONObject holder = new JSONObject(true);
        holder.put("customerName", h.getString("userName"));
        holder.put("customerMobile", h.getString("userPhone"));
        holder.put("customerType", "1");
        list.add(holder);
        for (JSONObject m : store.where("members", m -> h.getString("id").equals(m.getString("residentId"))
                && m.getIntValue("customerType") == 2)) {
            JSONObject o = new JSONObject(true);
            o.put("customerName", nz(m.getString("userName")));
            o.put("customerMobile", nz(m.getString("userPhone")));
            o.put("customerType", "2");
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return Reply.ok(out);
    }

    private Object bagRecords(Req req) {
        JSONObject dto = req.json("getUserGetBagRecordListDTO");
        String userId = nz(dto.getString("userId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : store.where("bagrecords", b -> userId.equals(b.getString("userId")))) {
            JSONObject o = new JSONObject(true);
            o.putAll(b);
            o.remove("barcodes");
            o.put("realCountNum", b.getJSONArray("barcodes") == null ? 0 : b.getJSONArray("barcodes").size());
            rows.add(o);
        }
        // rolls of bags handed out by staff (SendBagArea) count as bags the household took
        for (JSONObject h : handoutsOf(userId)) {
            JSONObject o = new JSONObject(true);
            o.put("id", h.getString("id"));
            o.put("userId", userId);
            o.put("residentId", h.getString("residentId"));
            o.put("terminalNo", h.getString("terminalNo"));
            o.put("garbageType", h.getIntValue("bagType"));
            o.put("opeTime", h.getString("createTime"));
            o.put("realCountNum", h.getIntValue("sendNum"));
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JSONObject b) -> nz(b.getString("opeTime"))).reversed());
        return Reply.ok(Reply.page(rows, pageNum(dto), pageSize(dto)));
    }

    /** The hand-outs to the households of a customer. */
    private List<JSONObject> handoutsOf(String userId) {
        return store.where("handouts", h -> {
            JSONObject house = store.find("households", "id", h.getString("residentId"));
            return house != null && userId.equals(house.getString("customerId"));
        });
    }

    private Object bagRecordDetail(Req req) {
        JSONObject b = store.find("bagrecords", "id", nz(req.tail));
        JSONObject handout = b == null ? store.find("handouts", "id", nz(req.tail)) : null;
        if (handout != null) {
            // the roll's codes run from startNo to endNo: the same prefix, the number counting up
            String start = handout.getString("startNo");
            int digits = start.length() - start.replaceAll("\\d+$", "").length();
            String prefix = start.substring(0, start.length() - digits);
            long first = Long.parseLong(start.substring(prefix.length()));
            JSONArray out = new JSONArray();
            for (int i = 0; i < handout.getIntValue("sendNum"); i++) {
                JSONObject o = new JSONObject(true);
                o.put("barcode", prefix + String.format("%0" + digits + "d", first + i));
                out.add(o);
            }
            return Reply.ok(out);
        }
        if (b == null) {
            return Reply.fail("未查询到该取袋记录");
        }
        JSONArray out = new JSONArray();
        JSONArray codes = b.getJSONArray("barcodes");
        for (int i = 0; codes != null && i < codes.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.put("barcode", codes.getString(i));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** Changes of one kind for a customer, grouped by month (newest first), pageSize months a page. */
    private Object welfare(Req req) {
        JSONObject dto = req.json("getWeltareChangRecordDTO");
        String userId = nz(dto.getString("userId"));
        int type = dto.getIntValue("type");
        List<JSONObject> hits = store.where("welfare", w -> userId.equals(w.getString("userId"))
                && (type == 0 || type == w.getIntValue("type")));
        hits.sort(Comparator.comparing((JSONObject w) -> nz(w.getString("opeTime"))).reversed());
        Map<String, List<JSONObject>> months = new LinkedHashMap<>();
        for (JSONObject w : hits) {
            months.computeIfAbsent(nz(w.getString("opeTime")).substring(0, 7), k -> new ArrayList<>()).add(w);
        }
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : months.entrySet()) {
            int got = 0;
            int cost = 0;
            JSONArray child = new JSONArray();
            for (JSONObject w : e.getValue()) {
                int amount = Integer.parseInt(nz(w.getString("amount")));
                if (w.getIntValue("changeType") == 0) {
                    got += amount;
                } else {
                    cost += amount;
                }
                JSONObject c = new JSONObject(true);
                c.put("description", w.getString("description"));
                c.put("changeType", w.getIntValue("changeType"));
                c.put("amount", String.valueOf(amount));
                c.put("opeTime", w.getString("opeTime"));
                child.add(c);
            }
            JSONObject g = new JSONObject(true);
            g.put("year", e.getKey().substring(0, 4) + "年");
            g.put("month", Integer.parseInt(e.getKey().substring(5, 7)) + "月");
            g.put("get", String.valueOf(got));
            g.put("cost", String.valueOf(cost));
            g.put("child", child);
            groups.add(g);
        }
        int pageSize = dto.getIntValue("pageSize") <= 0 ? 3 : dto.getIntValue("pageSize");
        return Reply.ok(Reply.page(groups, pageNum(dto), pageSize));
    }

    /** The householder (made from the household on first use) and then the members. */
    private Object members(Req req) {
        JSONObject h = household(req.json("getMemberMessageListDTO").getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        String rid = h.getString("id");
        synchronized (store.table("members")) {
            if (store.where("members", m -> rid.equals(m.getString("residentId")) && m.getIntValue("customerType") == 1).isEmpty()) {
                JSONObject holder = new JSONObject(true);
                holder.put("residentId", rid);
                holder.put("customerType", 1);
                holder.put("userName", h.getString("userName"));
                holder.put("userPhone", h.getString("userPhone"));
                store.insert("members", holder);
            }
        }
        List<JSONObject> hits = store.where("members", m -> rid.equals(m.getString("residentId")));
        hits.sort(Comparator.comparing(m -> m.getIntValue("customerType")));
        JSONArray out = new JSONArray();
        out.addAll(hits);
        return Reply.ok(out);
    }

    private static final List<String> MEMBER_FIELDS = Arrays.asList("userName", "userPhone", "memberNum", "relation",
            "birthday", "maritalStatus", "industry", "company", "companyAddress", "annualIncome", "consumption");

    private Object addMember(Req req) {
        JSONObject dto = req.json("addMemberMessageDTO");
        JSONObject h = household(dto.getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        if (nz(dto.getString("userName")).trim().isEmpty() || nz(dto.getString("userPhone")).trim().isEmpty()) {
            return Reply.fail("请输入姓名和手机号");
        }
        String phone = dto.getString("userPhone").trim();
        if (!store.where("members", m -> h.getString("id").equals(m.getString("residentId"))
                && phone.equals(m.getString("userPhone"))).isEmpty() || phone.equals(h.getString("userPhone"))) {
            return Reply.fail("该手机号已是本户成员");
        }
        JSONObject m = new JSONObject(true);
        m.put("residentId", h.getString("id"));
        m.put("customerType", 2);
        for (String k : MEMBER_FIELDS) {
            if (!nz(dto.getString(k)).isEmpty()) {
                m.put(k, dto.getString(k));
            }
        }
        m.put("createBy", nz(dto.getString("createBy")));
        store.insert("members", m);
        return Reply.ok("添加成功", m.getString("id"));
    }

    private Object updateMember(Req req) {
        JSONObject dto = req.json("updateMemberMessageDTO");
        JSONObject m = store.find("members", "id", nz(dto.getString("id")));
        if (m == null) {
            return Reply.fail("未查询到该成员");
        }
        for (String k : MEMBER_FIELDS) {
            if (dto.containsKey(k) && !"userName".equals(k) && !"userPhone".equals(k)) {
                if (nz(dto.getString(k)).isEmpty()) {
                    m.remove(k);
                } else {
                    m.put(k, dto.getString(k));
                }
            }
        }
        return Reply.ok("修改成功", m.getString("id"));
    }

    /** sign 1: the labels held; sign 2: the common labels of that kind not held yet. */
    private Object labelsOf(String kind, String ownerId, int sign) {
        String owner = kind + ":" + nz(ownerId);
        Set<String> held = store.where("labelholds", l -> owner.equals(l.getString("owner"))).stream()
                .map(l -> l.getString("labelId")).collect(Collectors.toCollection(TreeSet::new));
        JSONArray out = new JSONArray();
        if (sign == 1) {
            for (JSONObject l : store.where("labels", l -> held.contains(l.getString("id")))) {
                out.add(label(l));
            }
        } else {
            for (JSONObject l : store.where("labels", l -> kind.equals(l.getString("kind")) && !held.contains(l.getString("id")))) {
                out.add(label(l));
            }
        }
        return Reply.ok(out);
    }

    private static JSONObject label(JSONObject l) {
        JSONObject o = new JSONObject(true);
        o.put("id", l.getString("id"));
        o.put("label", l.getString("label"));
        o.put("color", l.getString("color"));
        return o;
    }

    private static List<String> split(String s) {
        return Arrays.stream(nz(s).split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private boolean ownerExists(String kind, String ownerId) {
        return "house".equals(kind) ? household(ownerId) != null : store.find("members", "id", nz(ownerId)) != null;
    }

    /** Holds the chosen common labels (usedLabel: ids) and new custom ones (addLabel: names). */
    private Object addLabels(String kind, String ownerId, JSONObject dto) {
        if (!ownerExists(kind, ownerId)) {
            return Reply.fail("house".equals(kind) ? "未查询到该住户信息" : "未查询到该成员");
        }
        String owner = kind + ":" + ownerId;
        List<String> used = split(dto.getString("usedLabel"));
        List<String> added = split(dto.getString("addLabel"));
        if (used.isEmpty() && added.isEmpty()) {
            return Reply.fail("请选择标签");
        }
        for (String id : used) {
            JSONObject l = store.find("labels", "id", id);
            if (l == null || !kind.equals(l.getString("kind"))) {
                return Reply.fail("标签不存在");
            }
        }
        synchronized (store.table("labelholds")) {
            Set<String> held = store.where("labelholds", l -> owner.equals(l.getString("owner"))).stream()
                    .map(l -> l.getString("labelId")).collect(Collectors.toSet());
            long fresh = used.stream().filter(id -> !held.contains(id)).distinct().count() + added.size();
            if (held.size() + fresh > MAX_LABELS) {
                return Reply.fail("标签最多" + MAX_LABELS + "个");
            }
            for (String id : used) {
                if (held.add(id)) {
                    hold(owner, id, dto.getString("createBy"));
                }
            }
            for (String name : added) {
                JSONObject l = new JSONObject(true);
                l.put("label", name);
                l.put("color", "#9a9cf8");
                l.put("kind", kind + "-custom");
                store.insert("labels", l);
                hold(owner, l.getString("id"), dto.getString("createBy"));
            }
        }
        return Reply.ok("添加成功", owner);
    }

    private void hold(String owner, String labelId, String by) {
        JSONObject o = new JSONObject(true);
        o.put("owner", owner);
        o.put("labelId", labelId);
        o.put("createBy", nz(by));
        store.insert("labelholds", o);
    }

    private Object delLabels(String kind, String ownerId, String usedLabel) {
        String owner = kind + ":" + nz(ownerId);
        List<String> ids = split(usedLabel);
        if (ids.isEmpty()) {
            return Reply.fail("请选择要删除的标签");
        }
        List<JSONObject> gone = store.where("labelholds", l -> owner.equals(l.getString("owner")) && ids.contains(l.getString("labelId")));
        if (gone.isEmpty()) {
            return Reply.fail("标签不存在");
        }
        store.table("labelholds").removeAll(gone);
        return Reply.ok("删除成功", owner);
    }

    /** The menus of one part of the house information, with the resident's choices marked. */
    private Object houseInfo(Req req) {
        JSONObject dto = req.json("houseInfoDTO");
        String part = nz(dto.getString("parentCode"));
        JSONObject h = household(dto.getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        List<JSONObject> groups = store.where("houseinfo", g -> part.equals(g.getString("parentCode")));
        if (groups.isEmpty()) {
            return Reply.fail("未知的信息类别");
        }
        JSONObject rec = record(h.getString("id"), part);
        JSONObject values = rec.getJSONObject("values");
        JSONArray out = new JSONArray();
        for (JSONObject g : groups) {
            Set<Integer> chosen = split(values.getString(g.getString("field"))).stream()
                    .map(Integer::parseInt).collect(Collectors.toSet());
            JSONArray menu = new JSONArray();
            JSONArray options = g.getJSONArray("options");
            for (int i = 0; i < options.size(); i++) {
                JSONObject m = new JSONObject(true);
                m.put("keyName", options.getString(i));
                m.put("display", chosen.contains(i + 1) ? "1" : "0");
                menu.add(m);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", rec.getString("id"));
            o.put("name", g.getString("name"));
            o.put("remarks", nz(rec.getString("remarks")));
            o.put("menuList", menu);
            out.add(o);
        }
        return Reply.ok(out);
    }

    private JSONObject record(String residentId, String part) {
        synchronized (store.table("houseinfovalues")) {
            List<JSONObject> hits = store.where("houseinfovalues", v -> residentId.equals(v.getString("residentId"))
                    && part.equals(v.getString("parentCode")));
            if (!hits.isEmpty()) {
                return hits.get(0);
            }
            JSONObject v = new JSONObject(true);
            v.put("residentId", residentId);
            v.put("parentCode", part);
            v.put("values", new JSONObject(true));
            return store.insert("houseinfovalues", v);
        }
    }

    /** Stores the choices (1-based positions, several comma separated) and remarks of one part. */
    private Object saveHouseInfo(Req req, String part) {
        JSONObject dto = req.json("houseInfoDTO");
        JSONObject h = household(dto.getString("residentId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        JSONObject rec = record(h.getString("id"), part);
        if (dto.getString("id") != null && !dto.getString("id").equals(rec.getString("id"))) {
            return Reply.fail("信息记录与住户不符");
        }
        JSONObject values = rec.getJSONObject("values");
        for (JSONObject g : store.where("houseinfo", g -> part.equals(g.getString("parentCode")))) {
            String field = g.getString("field");
            if (!dto.containsKey(field)) {
                continue;
            }
            List<String> picks = split(dto.getString(field));
            for (String p : picks) {
                int k;
                try {
                    k = Integer.parseInt(p);
                } catch (NumberFormatException e) {
                    return Reply.fail(g.getString("name") + "选项错误");
                }
                if (k < 0 || k > g.getJSONArray("options").size()) {
                    return Reply.fail(g.getString("name") + "选项错误");
                }
            }
            values.put(field, String.join(",", picks));
        }
        if (dto.containsKey("remarks")) {
            rec.put("remarks", nz(dto.getString("remarks")));
        }
        rec.put("updateBy", nz(dto.getString("createBy")));
        return Reply.ok("保存成功", rec.getString("id"));
    }

    private Object saveCar(JSONObject dto, boolean add) {
        String type = nz(dto.getString("type")).trim();
        String plate = nz(dto.getString("licensePlate")).trim();
        if (type.isEmpty()) {
            return Reply.fail("请填写车型信息！");
        }
        if (plate.isEmpty()) {
            return Reply.fail("请填写车牌号！");
        }
        JSONObject car;
        if (add) {
            if (household(dto.getString("residentId")) == null) {
                return Reply.fail("未查询到该住户信息");
            }
            car = new JSONObject(true);
            car.put("residentId", dto.getString("residentId").trim());
            car.put("residentCode", nz(dto.getString("residentCode")));
        } else {
            car = store.find("cars", "id", nz(dto.getString("id")));
            if (car == null) {
                return Reply.fail("未查询到该车辆");
            }
        }
        String self = car.getString("id");
        if (!store.where("cars", c -> plate.equals(c.getString("licensePlate")) && !c.getString("id").equals(self)).isEmpty()) {
            return Reply.fail("该车牌号已登记");
        }
        car.put("name", nz(dto.getString("name")));
        car.put("type", type);
        car.put("licensePlate", plate);
        car.put("serviceLife", nz(dto.getString("serviceLife")));
        car.put("createBy", nz(dto.getString("createBy")));
        if (add) {
            store.insert("cars", car);
        }
        return Reply.ok(add ? "添加成功" : "修改成功", car.getString("id"));
    }
}
