/*
 * Part of the backend stand-in: gifts: the gift list, exchanges, online-shop orders and exchange records.
 * Gifts and their stock live in "gifts"; a gift exchanged for a resident takes its points from the
 * household (households.points) and is recorded in "giftexchanges"; an online-shop order ("shoporders")
 * handed over by an employee is marked orderStatus "1" and recorded in "postexchanges".
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.newestFirst;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class GiftArea {
    private final Store store;

    GiftArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/presentconvert/listpresent", req -> {
            JSONObject dto = req.json("giftListDTO");
            if (store.find("employees", "id", dto.getString("employeeId")) == null) {
                return Reply.fail("员工不存在");
            }
            List<JSONObject> gifts = store.where("gifts", g -> g.getIntValue("stock") > 0);
            return Reply.ok(Reply.page(gifts, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
        });
        r.post("/presentconvert/convert", this::exchange);
        r.post("/presentrecord", req -> {
            JSONObject dto = req.json("giftExchangeListDTO");
            String operator = String.valueOf(dto.getString("operator"));
            return Reply.ok(Reply.page(newestFirst(store.where("giftexchanges", x -> operator.equals(x.getString("operator"))), "inputTime"),
                    dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
        });
        r.post("/shopsorders/exchange", this::handOver);
        r.post("/postexchange", req -> {
            JSONObject dto = req.json("onLineGoodsRecordListDTO");
            String employeeId = String.valueOf(dto.getString("employeeId"));
            return Reply.ok(Reply.page(newestFirst(store.where("postexchanges", x -> employeeId.equals(x.getString("employeeId"))), "inputTime"),
                    dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
        });
    }

    /** A gift for a resident: the resident pays its points, the stock goes down by one. */
    private Object exchange(Req req) {
        JSONObject dto = req.json("commitGiftExchangeDTO");
        if (store.find("employees", "id", dto.getString("employeeId")) == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject h = store.find("households", "id", dto.getString("usercompareId"));
        if (h == null) {
            h = store.find("households", "customerId", dto.getString("userId"));
        }
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        JSONObject gift = store.find("gifts", "id", dto.getString("presentId"));
        if (gift == null) {
            return Reply.fail("该礼品不存在");
        }
        int amount = gift.getIntValue("amount");
        synchronized (GiftArea.class) {
            if (gift.getIntValue("stock") <= 0) {
                return Reply.fail("该礼品已兑完");
            }
            if (h.getIntValue("points") < amount) {
                return Reply.fail("积分不足，无法兑换该礼品");
            }
            h.put("points", h.getIntValue("points") - amount);
            gift.put("stock", gift.getIntValue("stock") - 1);
        }
        JSONObject rec = new JSONObject(true);
        rec.put("operator", dto.getString("employeeId"));
        rec.put("presentId", gift.getString("id"));
        rec.put("presentName", gift.getString("presentName"));
        rec.put("amount", amount);
        rec.put("userId", h.getString("customerId"));
        rec.put("residentId", h.getString("id"));
        rec.put("account", h.getString("userPhone"));
        rec.put("userName", h.getString("userName"));
        rec.put("villageCode", h.getString("villageCode"));
        rec.put("villageName", h.getString("villageName"));
        rec.put("content", h.getString("userName") + " " + h.getString("userPhone"));
        rec.put("inputTime", now());
        store.insert("giftexchanges", rec);
        return Reply.ok("兑换成功", null);
    }

    /** An online-shop order handed over to its buyer: once only. */
    private Object handOver(Req req) {
        JSONObject dto = req.json("affirmUserOrderDTO");
        if (store.find("employees", "id", dto.getString("employeeId")) == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject o = store.find("shoporders", "orderCode", dto.getString("orderCode"));
        if (o == null) {
            return Reply.fail("未查询到该订单");
        }
        synchronized (GiftArea.class) {
            if ("1".equals(o.getString("orderStatus"))) {
                return Reply.fail("该订单已兑换");
            }
            o.put("orderStatus", "1");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("employeeId", dto.getString("employeeId"));
        rec.put("orderCode", o.getString("orderCode"));
        rec.put("image", o.getString("image") == null ? "" : o.getString("image"));
        rec.put("goodName", o.getString("name"));
        rec.put("amount", o.getIntValue("amount"));
        rec.put("account", o.getString("userPhone"));
        rec.put("inputTime", now());
        store.insert("postexchanges", rec);
        return Reply.ok("兑换成功", null);
    }
}
