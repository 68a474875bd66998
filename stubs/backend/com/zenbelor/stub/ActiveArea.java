/*
 * Part of the backend stand-in: offline activities. The activities an employee takes part in, with
 * filters; the leader records an ongoing one (evaluation and photos) and hands out its gifts, whose
 * stock drops with every hand-out; the hand-out records of an activity.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class ActiveArea {
    private final Store store;

    ActiveArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/activity/employee", this::list);
        r.post("/activity/activityDetail/*", req -> {
            JSONObject a = store.find("activities", "id", req.tail);
            return a == null ? Reply.fail("未查询到该活动") : Reply.ok(detail(a));
        });
        r.post("/activity/complete", this::complete);
        r.post("/activity/activityGiftDitribution/*", req -> {
            JSONObject a = store.find("activities", "id", req.tail);
            if (a == null) {
                return Reply.fail("未查询到该活动");
            }
            JSONObject o = new JSONObject(true);
            o.put("totalGift", totalGift(a));
            o.put("residueGift", residueGift(a));
            JSONArray gifts = new JSONArray();
            for (JSONObject g : gifts(a)) {
                JSONObject v = new JSONObject(true);
                v.put("id", g.getString("id"));
                v.put("giftName", g.getString("giftName"));
                v.put("giftCount", g.getIntValue("giftCount"));
                gifts.add(v);
            }
            o.put("giftResidueCount", gifts);
            return Reply.ok(o);
        });
        r.post("/activitygiftgetrecord/add", this::handOut);
        r.post("/activitygiftgetrecord/list", req -> {
            JSONObject dto = req.json("activeGiftSendListDTO");
            List<JSONObject> rows = store.where("activegiftrecords",
                    x -> String.valueOf(dto.getString("activityId")).equals(x.getString("activityId")));
            rows.sort(Comparator.comparing((JSONObject x) -> x.getString("getDate")).reversed());
            return Reply.ok(Reply.page(rows, pageNum(dto), pageSize(dto)));
        });
    }

    private List<JSONObject> gifts(JSONObject a) {
        return store.where("activegifts", g -> a.getString("id").equals(g.getString("activityId")));
    }

    private int totalGift(JSONObject a) {
        return gifts(a).stream().mapToInt(g -> g.getIntValue("total")).sum();
    }

    private int residueGift(JSONObject a) {
        return gifts(a).stream().mapToInt(g -> g.getIntValue("giftCount")).sum();
    }

    /** The type name: from the activity-type dictionary when it is there, else the row's own. */
    private String typeName(JSONObject a) {
        List<JSONObject> t = store.where("dictionary", d -> "OFFLINE _ACTIVITIES".equals(d.getString("parentCode"))
                && a.getString("typeId").equals(d.getString("id")) && d.getString("name") != null);
        return t.isEmpty() ? a.getString("typeName") : t.get(0).getString("name");
    }

    /** The employee's activities, filtered by status, type, name and start month; newest first. */
    private Object list(Req req) {
        JSONObject dto = req.json("getActiveListDTO");
        String employeeId = dto.getString("employeeId");
        if (employeeId == null || employeeId.isEmpty()) {
            return Reply.fail("员工ID不能为空");
        }
        String status = dto.getString("activityStatus");
        String typeId = dto.getString("typeId");
        String name = dto.getString("activityName");
        String start = dto.getString("startDate");
        String month = start == null || start.length() < 7 ? "" : start.substring(0, 7);
        List<JSONObject> rows = store.where("activities", a -> a.getJSONArray("employees") != null && a.getJSONArray("employees").contains(employeeId)
                && (status == null || status.isEmpty() || status.equals(a.getString("activityStatus")))
                && (typeId == null || typeId.isEmpty() || typeId.equals(a.getString("typeId")))
                && (name == null || name.isEmpty() || a.getString("activityName").contains(name))
                && (month.isEmpty() || a.getString("startDate").startsWith(month)));
        rows.sort(Comparator.comparing((JSONObject a) -> a.getString("startDate")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject a : rows) {
            JSONObject v = new JSONObject(true);
            v.put("id", a.getString("id"));
            v.put("activityName", a.getString("activityName"));
            v.put("activityDescribe", a.getString("activityDescribe"));
            v.put("activityStatus", a.getIntValue("activityStatus"));
            v.put("leader", a.getString("leader"));
            if (a.getString("images") != null) {
                v.put("images", a.getString("images"));
            }
            v.put("typeName", typeName(a));
            v.put("startDate", a.getString("startDate"));
            list.add(v);
        }
        JSONObject page = Reply.page(list, pageNum(dto), pageSize(dto));
        page.put("total", String.valueOf(list.size()));
        return Reply.ok(page);
    }

    private JSONObject detail(JSONObject a) {
        JSONObject v = new JSONObject(true);
        v.put("activityName", a.getString("activityName"));
        v.put("activityDescribe", a.getString("activityDescribe"));
        v.put("activityEmployees", a.getString("activityEmployees"));
        v.put("totalGift", totalGift(a));
        v.put("residueGift", residueGift(a));
        if (a.getString("remarks") != null) {
            v.put("remarks", a.getString("remarks"));
        }
        if (a.getString("images") != null) {
            v.put("images", a.getString("images"));
        }
        return v;
    }

    /** Records an ongoing activity: its evaluation and photos. */
    private Object complete(Req req) {
        JSONObject dto = req.json("activeGiftCommitDTO");
        JSONObject a = store.find("activities", "id", dto.getString("id"));
        if (a == null) {
            return Reply.fail("未查询到该活动");
        }
        if (!"1".equals(a.getString("activityStatus"))) {
            return Reply.fail("该活动不在进行中");
        }
        String evaluate = dto.getString("evaluate");
        if (evaluate == null || evaluate.trim().isEmpty()) {
            return Reply.fail("请填写活动评价");
        }
        a.put("remarks", evaluate.trim());
        String images = dto.getString("images");
        if (images != null && !images.isEmpty()) {
            a.put("images", images);
        }
        return Reply.ok("活动信息录入成功", null);
    }

    /** The leader hands gifts of an ongoing activity to a resident; the gift's stock drops. */
    private Object handOut(Req req) {
        JSONObject dto = req.json("activeGiftCommitDTO");
        JSONObject a = store.find("activities", "id", dto.getString("activityId"));
        if (a == null) {
            return Reply.fail("未查询到该活动");
        }
        if (!"1".equals(a.getString("activityStatus"))) {
            return Reply.fail("该活动不在进行中，无法发放礼品");
        }
        if (!a.getString("leader").equals(dto.getString("issuer"))) {
            return Reply.fail("您不是该活动负责人，无法进行礼品发放");
        }
        JSONObject gift = store.find("activegifts", "id", dto.getString("giftId"));
        if (gift == null || !a.getString("id").equals(gift.getString("activityId"))) {
            return Reply.fail("该活动没有此礼品");
        }
        int count;
        try {
            count = Integer.parseInt(String.valueOf(dto.getString("getCount")).trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            return Reply.fail("请输入正确的发放数量");
        }
        String receiver = dto.getString("receiverName");
        if (receiver == null || receiver.trim().isEmpty()) {
            return Reply.fail("请输入领取人姓名");
        }
        String mobile = dto.getString("userMobile");
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        synchronized (store) {
            if (count > gift.getIntValue("giftCount")) {
                return Reply.fail("礼品库存不足，剩余" + gift.getIntValue("giftCount") + "件");
            }
            gift.put("giftCount", gift.getIntValue("giftCount") - count);
        }
        JSONObject rec = new JSONObject(true);
        rec.put("activityId", a.getString("id"));
        rec.put("giftId", gift.getString("id"));
        rec.put("giftName", gift.getString("giftName"));
        rec.put("receiverName", receiver.trim());
        rec.put("userMobile", mobile.trim());
        rec.put("getCount", count);
        rec.put("getDate", dto.getString("getDate") == null ? now() : dto.getString("getDate"));
        rec.put("issuer", dto.getString("issuer"));
        store.insert("activegiftrecords", rec);
        return Reply.ok("礼品发放成功", null);
    }
}
