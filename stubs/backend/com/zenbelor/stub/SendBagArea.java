/*
 * Part of the backend stand-in: bag hand-out: the area overview and issuing rolls of bags.
 * Each issued roll is a row of the table "handouts" (residentId, startNo, endNo, bagType, bagTypeName,
 * sendNum, areaCode, areaName, terminalNo, employeeId, createTime); the overview is counted from it.
 * The rolls a scan can find are in "bagrolls"; an issued one is marked "issued": true.
 * Bag types (code, name on the roll, name in the overview's counts) are in "bagtypes".
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class SendBagArea {
    private final Store store;

    SendBagArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/project/bags/provide", this::overview);
        r.post("/manual/bags/send", this::send);
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    /** "yyyy-M" (as the app sends it) to "yyyy-MM"; an empty month is the current one. */
    static String month(String dateTime) {
        String m = nz(dateTime);
        if (m.isEmpty()) {
            return new SimpleDateFormat("yyyy-MM").format(new Date());
        }
        String[] p = m.split("-");
        return p.length < 2 ? m : p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]);
    }

    /** The households under an area code (community, building or unit). */
    private List<JSONObject> householdsUnder(String code) {
        return store.where("households", h -> nz(h.getString("areaCode")).startsWith(code));
    }

    /** Hand-outs of the month and area: sent/unsent households and bags per type, one page of rows. */
    private Object overview(Req req) {
        JSONObject dto = req.json("sendBagDetailsDTO");
        String code = nz(dto.getString("areaCode"));
        if (code.isEmpty()) {
            return Reply.fail("请选择小区");
        }
        String month = month(dto.getString("dateTime"));
        List<JSONObject> houses = householdsUnder(code);
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject h : houses) {
            ids.add(h.getString("id"));
        }
        List<JSONObject> given = store.where("handouts", o -> ids.contains(o.getString("residentId"))
                && nz(o.getString("createTime")).startsWith(month));
        given.sort(Comparator.comparing((JSONObject o) -> nz(o.getString("createTime"))).reversed());
        Set<String> sent = new LinkedHashSet<>();
        for (JSONObject o : given) {
            sent.add(o.getString("residentId"));
        }

        JSONArray bags = new JSONArray();
        for (JSONObject t : store.table("bagtypes")) {
            int count = 0;
            for (JSONObject o : given) {
                if (o.getIntValue("bagType") == t.getIntValue("code")) {
                    count += o.getIntValue("sendNum");
                }
            }
            bags.add(count(t.getString("countName"), count));
        }
        JSONArray residents = new JSONArray();
        residents.add(count("已发户数", sent.size()));
        residents.add(count("未发户数", houses.size() - sent.size()));

        List<JSONObject> rows = new ArrayList<>();
        if (dto.getIntValue("provideType") == 1) {
            for (JSONObject o : given) {
                JSONObject h = store.find("households", "id", o.getString("residentId"));
                JSONObject row = resident(h);
                row.put("sendNum", o.getIntValue("sendNum"));
                row.put("barcode", o.getString("startNo"));
                JSONObject type = new JSONObject(true);
                type.put("value", nz(o.getString("bagTypeName")));
                row.put("bagType", type);
                rows.add(row);
            }
        } else {
            for (JSONObject h : houses) {
                if (!sent.contains(h.getString("id"))) {
                    JSONObject row = resident(h);
                    row.put("sendNum", 0);
                    rows.add(row);
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("pageInfo", Reply.page(rows, pageNum(dto), pageSize(dto)));
        out.put("countBagVOS", bags);
        out.put("countResidentVOS", residents);
        return Reply.ok(out);
    }

    private static JSONObject count(String value, int count) {
        JSONObject o = new JSONObject(true);
        o.put("value", value);
        o.put("count", count);
        return o;
    }

    private static JSONObject resident(JSONObject h) {
        JSONObject row = new JSONObject(true);
        row.put("residentId", h.getLong("id"));
        row.put("residentName", nz(h.getString("userName")));
        row.put("residentMtel", nz(h.getString("userPhone")));
        row.put("fullName", nz(h.getString("fullName")));
        return row;
    }

    /** Issues the scanned roll to a household. */
    private Object send(Req req) {
        JSONObject dto = req.json("sendBagCommintDTO");
        String startNo = nz(dto.getString("startNo"));
        String endNo = nz(dto.getString("endNo"));
        if (startNo.isEmpty()) {
            return Reply.fail("请先扫描袋子区间码");
        }
        String residentId = nz(dto.getString("residentId"));
        if (residentId.isEmpty() || "0".equals(residentId)) {
            return Reply.fail("请选择发袋住户");
        }
        JSONObject h = store.find("households", "id", residentId);
        if (h == null) {
            return Reply.fail("未查询到该住户信息");
        }
        List<JSONObject> rolls = store.where("bagrolls", b -> startNo.equals(b.getString("startNo")));
        if (rolls.isEmpty()) {
            return Reply.fail("未查询到该袋子编码");
        }
        for (JSONObject b : rolls) {
            if (b.getBooleanValue("issued")) {
                return Reply.fail("该区间的袋子已发放");
            }
        }
        if (!store.where("handouts", o -> startNo.equals(o.getString("startNo"))).isEmpty()) {
            return Reply.fail("该区间的袋子已发放");
        }
        JSONObject roll = rolls.get(0);
        int bagType = dto.getInteger("bagType") != null ? dto.getIntValue("bagType")
                : roll.getJSONObject("bagType").getIntValue("code");
        JSONObject type = store.find("bagtypes", "code", bagType);
        JSONObject o = new JSONObject(true);
        o.put("residentId", h.getString("id"));
        o.put("startNo", startNo);
        o.put("endNo", endNo.isEmpty() ? nz(roll.getString("endNo")) : endNo);
        o.put("bagType", bagType);
        o.put("bagTypeName", type != null ? type.getString("value") : roll.getJSONObject("bagType").getString("value"));
        o.put("sendNum", dto.getInteger("sendNum") != null ? dto.getIntValue("sendNum") : roll.getIntValue("receiveNum"));
        o.put("areaCode", nz(dto.getString("areaCode")));
        o.put("areaName", nz(dto.getString("areaName")));
        o.put("terminalNo", nz(dto.getString("terminalNo")));
        o.put("employeeId", nz(dto.getString("employeeId")));
        o.put("createTime", now());
        store.insert("handouts", o);
        for (JSONObject b : rolls) {
            b.put("issued", true);
        }
        return Reply.ok("发袋成功", null);
    }
}
