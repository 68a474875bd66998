/*
 * Part of the backend stand-in: what a scanned code leads to. A resident's household code or phone,
 * a bag's barcode (the household that put it out), a roll of bags, a device and an online-shop order.
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSONObject;

final class ScanArea {
    private final Store store;

    ScanArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/resident/scanCode/*", req -> {
            JSONObject h = resident(req.tail);
            return h == null ? Reply.fail("未查询到该住户信息") : Reply.ok(h);
        });
        r.post("/inspectiongarbageclassification/scanCodeQuery", req -> {
            // a bag's barcode, or a household's own code (the resident menu's 巡检打分)
            JSONObject bag = store.find("bagcodes", "barcode", req.param("barcode"));
            JSONObject h = bag == null ? store.find("households", "householdCode", req.param("barcode"))
                    : store.find("households", "id", bag.getString("residentId"));
            if (h == null) {
                return Reply.fail("未查询到该袋子的投放信息");
            }
            JSONObject o = new JSONObject(true);
            o.put("residentId", h.getLong("id"));
            o.put("barcode", req.param("barcode"));
            if (bag != null) {
                o.put("terminalNo", bag.getString("terminalNo"));
                o.put("operateYmd", bag.getString("operateYmd"));
            }
            o.put("fullName", h.getString("fullName"));
            o.put("userName", h.getString("userName"));
            o.put("userPhone", h.getString("userPhone"));
            return Reply.ok(o);
        });
        r.post("/manual/bags/receive", req -> {
            JSONObject dto = req.json("scanBagCodeDTO");
            JSONObject roll = store.find("bagrolls", "barcode", dto.getString("barcode"));
            if (roll == null) {
                return Reply.fail("未查询到该袋子编码");
            }
            if (roll.getBooleanValue("issued")) {
                return Reply.fail("该区间的袋子已发放");
            }
            JSONObject o = new JSONObject(true);
            o.putAll(roll);
            o.remove("issued");
            o.put("areaCode", dto.getString("areaCode"));
            o.put("areaName", dto.getString("areaName"));
            return Reply.ok(o);
        });
        r.post("/terminal/inputtime/getTerminalStatus", req -> {
            JSONObject t = store.find("terminals", "terminalNo",
                    req.json("scanGetTerminalStateService").getString("terminalNo"));
            return t == null ? Reply.fail("未查询到该设备") : Reply.ok(t);
        });
        r.post("/shopsorders/orderCode", req -> {
            JSONObject o = store.find("shoporders", "orderCode", req.json("getOnLineGoodsOrderDTO").getString("orderCode"));
            if (o == null) {
                return Reply.fail("未查询到该订单");
            }
            return "1".equals(o.getString("orderStatus")) ? Reply.fail("该订单已兑换") : Reply.ok(o);
        });
    }

    /** A household by its 64-character code or by the resident's phone, as ScanOrInputUserEntity reads it. */
    JSONObject resident(String code) {
        JSONObject h = store.find("households", "householdCode", code);
        if (h == null) {
            h = store.find("households", "userPhone", code);
        }
        if (h == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.putAll(h);
        o.put("userId", h.getString("customerId"));
        return o;
    }
}
