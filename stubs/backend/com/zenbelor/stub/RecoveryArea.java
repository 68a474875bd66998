/*
 * Part of the backend stand-in: recycling orders: the queue, accepting, cancelling, on-site recycling and editing.
 * Orders live in the table "orders" (publishStatue 1 waiting, 2 accepted, 3 recycled and waiting for the
 * resident, 4 recycled with wrong details, 5 cancelled, 6 done, 7 expired), the goods a community takes in
 * "goods". Recycling credits the points to the resident's household (households.points).
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecoveryArea {
    /** The most points one recycling may credit. */
    private static final BigDecimal MAX_POINT = new BigDecimal(50000);
    private final Store store;

    RecoveryArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/ordercommon", this::list);
        r.post("/ordercommon/*", req -> {
            JSONObject o = store.find("orders", "id", req.tail);
            return o == null ? Reply.fail("未查询到该订单") : Reply.ok(view(o, true));
        });
        r.post("/recyclegarbage/ordercount/*", req -> {
            JSONObject out = new JSONObject(true);
            out.put("initial", queue(req.tail, 1).size());
            out.put("verified", queue(req.tail, 2).size());
            out.put("recycle", queue(req.tail, 3).size());
            out.put("completed", queue(req.tail, 4).size());
            return Reply.ok(out);
        });
        r.post("/recyclegarbage/snatchorder", this::snatch);
        r.post("/recyclegarbage/cancelordercommon", this::cancel);
        r.post("/recyclegarbage/garbageinfo/*", this::goods);
        r.post("/recyclegarbage/localerecycle", this::recycle);
        r.post("/recyclegarbage/updateordercommon", this::update);
    }

    /** The statuses each tab of the queue shows. */
    private static List<String> statuses(int tab) {
        switch (tab) {
            case 1:
                return Arrays.asList("1");
            case 2:
                return Arrays.asList("2");
            case 3:
                return Arrays.asList("3", "4");
            case 4:
                return Arrays.asList("5", "6", "7");
            default:
                return new ArrayList<>();
        }
    }

    /**
     * The orders of a tab for a recycler: waiting ones of the communities the employee serves, the
     * others those the employee took. Newest first.
     */
    private List<JSONObject> queue(String recycleId, int tab) {
        List<String> wanted = statuses(tab);
        JSONObject e = store.find("employees", "id", recycleId);
        List<String> communities = e == null ? new ArrayList<>()
                : Arrays.asList(String.valueOf(e.getString("responsibleCommunity")).split(","));
        List<JSONObject> out = store.where("orders", o -> wanted.contains(o.getString("publishStatue"))
                && ("1".equals(o.getString("publishStatue"))
                ? communities.contains(o.getString("commcode"))
                : String.valueOf(recycleId).equals(o.getString("recycleId"))));
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
        return out;
    }

    private Object list(Req req) {
        JSONObject dto = req.json("orderCommonQueryDTO");
        String recycleId = dto.getString("recycleId");
        if (recycleId == null || store.find("employees", "id", recycleId) == null) {
            return Reply.fail("回收员不存在");
        }
        List<JSONObject> all = queue(recycleId, dto.getIntValue("publishStatue"));
        if (all.isEmpty()) {
            return Reply.ok("没有该状态订单！", null);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : all) {
            rows.add(view(o, false));
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    /** An order as RecoveryEntity.ListBean / RecoveryDetailEntity read it. */
    private static JSONObject view(JSONObject o, boolean detail) {
        JSONObject out = new JSONObject(true);
        out.putAll(o);
        out.remove("recycleId");
        out.remove("eventId");
        if (!detail) {
            out.remove("recycleDetailList");
            out.remove("pic");
        }
        return out;
    }

    private Object snatch(Req req) {
        JSONObject dto = req.json("localeRecycleDTO");
        JSONObject e = store.find("employees", "id", dto.getString("recycleId"));
        if (e == null) {
            return Reply.fail("回收员不存在");
        }
        JSONObject o = store.find("orders", "id", dto.getString("orderId"));
        if (o == null) {
            return Reply.fail("未查询到该订单");
        }
        synchronized (o) {
            if (!"1".equals(o.getString("publishStatue"))) {
                return Reply.fail("该订单已被接单");
            }
            o.put("publishStatue", "2");
            o.put("recycleId", e.getString("id"));
            o.put("recycleName", e.getString("name"));
        }
        return Reply.ok("接单成功", null);
    }

    private Object cancel(Req req) {
        JSONObject dto = req.json("localeRecycleDTO");
        JSONObject o = store.find("orders", "id", dto.getString("orderId"));
        if (o == null) {
            return Reply.fail("未查询到该订单");
        }
        synchronized (o) {
            if (!"2".equals(o.getString("publishStatue")) || !String.valueOf(dto.getString("recycleId")).equals(o.getString("recycleId"))) {
                return Reply.fail("只能取消自己待收取的订单");
            }
            o.put("publishStatue", "1");
            o.remove("recycleId");
            o.remove("recycleName");
        }
        return Reply.ok("取消订单成功", null);
    }

    /** The goods a community takes in, grouped by type, as ShoppingEntity reads them. */
    private Object goods(Req req) {
        Map<String, JSONArray> byType = new LinkedHashMap<>();
        for (JSONObject g : store.where("goods", g -> String.valueOf(req.tail).equals(g.getString("commcode")))) {
            JSONObject item = new JSONObject(true);
            item.putAll(g);
            item.remove("commcode");
            item.remove("typeName");
            byType.computeIfAbsent(g.getString("typeName"), k -> new JSONArray()).add(item);
        }
        if (byType.isEmpty()) {
            return Reply.fail("该小区暂无回收物品");
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> t : byType.entrySet()) {
            JSONObject type = new JSONObject(true);
            type.put("typeName", t.getKey());
            type.put("recycleGarbageList", t.getValue());
            out.add(type);
        }
        return Reply.ok(out);
    }

    /**
     * The recycled items as stored on an order, priced from the community's goods; null when an item
     * isn't one the community takes or a quantity isn't positive.
     */
    private JSONArray details(String commcode, String json) {
        JSONArray in = json == null || json.isEmpty() ? new JSONArray() : JSON.parseArray(json);
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.size(); i++) {
            JSONObject d = in.getJSONObject(i);
            String garbageId = d.getString("garbageId") == null ? d.getString("id") : d.getString("garbageId");
            JSONObject g = store.find("goods", "id", garbageId);
            BigDecimal quantity;
            try {
                quantity = new BigDecimal(String.valueOf(d.getString("quantity")));
            } catch (NumberFormatException ex) {
                return null;
            }
            if (g == null || !String.valueOf(commcode).equals(g.getString("commcode")) || quantity.signum() <= 0) {
                return null;
            }
            JSONObject row = new JSONObject(true);
            row.put("garbageId", g.getLongValue("id"));
            row.put("garbage", g.getString("garbage"));
            row.put("unit", g.getString("unit"));
            row.put("point", g.getBigDecimal("point"));
            row.put("quantity", quantity.stripTrailingZeros().toPlainString());
            row.put("totalPoint", g.getBigDecimal("point").multiply(quantity).setScale(0, RoundingMode.HALF_UP));
            out.add(row);
        }
        return out;
    }

    /** Checks the points against the items; the message to show, or null when they agree. */
    private static String checkPoints(String point, JSONArray details) {
        if (details == null) {
            return "回收物品有误";
        }
        if (details.isEmpty()) {
            return "请选择回收商品";
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < details.size(); i++) {
            total = total.add(details.getJSONObject(i).getBigDecimal("totalPoint"));
        }
        BigDecimal given;
        try {
            given = new BigDecimal(String.valueOf(point));
        } catch (NumberFormatException ex) {
            return "睿积分有误";
        }
        if (given.signum() <= 0 || given.compareTo(MAX_POINT) > 0) {
            return "回收物品不能高于50000睿积分";
        }
        return given.compareTo(total) == 0 ? null : "睿积分与回收物品不符";
    }

    private JSONObject household(String customerId) {
        return store.find("households", "customerId", customerId);
    }

    /**
     * On-site recycling: of an accepted order (orderId) or of a resident met on site (no order: a new
     * one is made). The order becomes recycled, the points go to the resident; the reply's data is the
     * order's id, which the success screen shows the items of.
     */
    private Object recycle(Req req) {
        JSONObject dto = req.json("localeRecycleDTO");
        JSONObject e = store.find("employees", "id", dto.getString("recycleId"));
        if (e == null) {
            return Reply.fail("回收员不存在");
        }
        JSONObject h = household(dto.getString("userId"));
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        String orderId = dto.getString("orderId");
        JSONObject o = orderId == null || orderId.isEmpty() || "null".equals(orderId) ? null : store.find("orders", "id", orderId);
        if (o == null && orderId != null && !orderId.isEmpty() && !"null".equals(orderId)) {
            return Reply.fail("未查询到该订单");
        }
        String commcode = o == null ? dto.getString("commcode") : o.getString("commcode");
        JSONArray details = details(commcode, dto.getString("recycleDetails"));
        String wrong = checkPoints(dto.getString("point"), details);
        if (wrong != null) {
            return Reply.fail(wrong);
        }
        int point = new BigDecimal(dto.getString("point")).intValue();
        if (o == null) {
            o = new JSONObject(true);
            o.put("id", Long.parseLong(store.newId()));
            o.put("userId", h.getLongValue("customerId"));
            o.put("commcode", commcode);
            o.put("publisher", h.getString("userName"));
            o.put("mobile", h.getString("userPhone"));
            o.put("address", h.getString("fullName"));
            o.put("rangeDate", now().substring(0, 10));
            o.put("rangeTime", "现场回收");
            o.put("memo", "现场回收");
            o.put("pic", "");
            o.put("recycleMode", dto.getString("recycleMode"));
            store.table("orders").add(o);
        } else if (!"2".equals(o.getString("publishStatue")) || !e.getString("id").equals(o.getString("recycleId"))) {
            return Reply.fail("该订单不是您待收取的订单");
        }
        synchronized (o) {
            o.put("publishStatue", "3");
            o.put("recycleId", e.getString("id"));
            o.put("recycleName", e.getString("name"));
            o.put("recycleTime", now());
            o.put("point", point);
            o.put("recycleDetailList", details);
            String eventId = dto.getString("eventId");
            if (eventId != null && !eventId.isEmpty()) {
                o.put("eventId", eventId);
            }
        }
        // a recycling started from a to-do item finishes that item
        JSONObject ev = store.find("events", "id", dto.getString("eventId"));
        if (ev != null) {
            ev.put("eventStatus", "2");
        }
        synchronized (h) {
            h.put("points", h.getIntValue("points") + point);
        }
        return Reply.ok("回收成功", String.valueOf(o.getLongValue("id")));
    }

    /**
     * Edits a recycled order's items and points; the resident's points move by the difference and the
     * order waits for the resident again.
     */
    private Object update(Req req) {
        JSONObject dto = req.json("localeRecycleDTO");
        JSONObject o = store.find("orders", "id", dto.getString("orderId"));
        if (o == null) {
            return Reply.fail("未查询到该订单");
        }
        if (!"3".equals(o.getString("publishStatue")) && !"4".equals(o.getString("publishStatue"))) {
            return Reply.fail("该订单不可编辑");
        }
        JSONArray details = details(o.getString("commcode"), dto.getString("recycleDetails"));
        String wrong = checkPoints(dto.getString("point"), details);
        if (wrong != null) {
            return Reply.fail(wrong);
        }
        int point = new BigDecimal(dto.getString("point")).intValue();
        int before;
        synchronized (o) {
            before = o.getIntValue("point");
            o.put("point", point);
            o.put("recycleDetailList", details);
            o.put("publishStatue", "3");
            o.put("recycleTime", now());
        }
        JSONObject h = household(o.getString("userId"));
        if (h != null) {
            synchronized (h) {
                h.put("points", h.getIntValue("points") + point - before);
            }
        }
        return Reply.ok("编辑成功", null);
    }
}
