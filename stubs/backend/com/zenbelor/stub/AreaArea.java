/*
 * Part of the backend stand-in: the area tree (province down to building units), the employee's
 * villages, the households of an area for the pickers, and switching the employee's area.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.nz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class AreaArea {
    private final Store store;

    AreaArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/system/area/employeeArea/*", req -> Reply.ok(villagesOf(req.tail, "", "")));
        r.post("/system/area/employeeAreaHH", req ->
                Reply.ok(villagesOf(req.param("empId"), nz(req.param("areaName")), "")));
        r.post("/system/area/listByCode", req ->
                Reply.ok(villagesOf(req.param("empId"), "", nz(req.param("areaCode")))));
        // the region picker asks for the top level with code=0
        r.post("/system/area/code11", req -> Reply.ok(children("0".equals(req.param("code")) ? "" : req.param("code"))));
        r.post("/system/area/code", req -> Reply.ok(children(req.param("code"))));
        r.post("/resident/bycode", this::households);
        r.post("/employee/lastLoginArea", req -> {
            JSONObject dto = req.json("exchangeAreaMsg");
            JSONObject e = store.find("employees", "id", dto.getString("id"));
            if (e == null) {
                return Reply.fail("员工不存在");
            }
            e.put("lastLoginArea", dto.getString("lastLoginArea"));
            e.put("lastAreaName", dto.getString("lastAreaName"));
            return Reply.ok("切换成功", null);
        });
    }

    /** The villages the employee is responsible for, by name part and under an area code. */
    private JSONArray villagesOf(String empId, String namePart, String under) {
        JSONObject e = store.find("employees", "id", empId);
        List<String> mine = e == null ? List.of() : Arrays.asList(nz(e.getString("responsibleCommunity")).split(","));
        JSONArray out = new JSONArray();
        out.addAll(store.where("areas", a -> mine.contains(a.getString("code"))
                && a.getString("name").contains(namePart) && a.getString("code").startsWith(under)));
        return out;
    }

    private JSONArray children(String code) {
        String parent = nz(code);
        JSONArray out = new JSONArray();
        out.addAll(store.where("areas", a -> parent.equals(a.getString("parentCode"))));
        return out;
    }

    private Object households(Req req) {
        JSONObject dto = req.json("residentByCodeQueryDTO");
        String code = nz(dto.getString("code"));
        String param = nz(dto.getString("param"));
        List<JSONObject> hits = store.where("households", h -> h.getString("areaCode").startsWith(code)
                && (h.getString("userName").contains(param) || h.getString("userPhone").contains(param)
                || h.getString("fullName").contains(param)));
        JSONArray rows = new JSONArray();
        for (JSONObject h : hits) {
            JSONObject o = new JSONObject(true);
            o.put("residentId", h.getLong("id"));
            o.put("customerId", h.getString("customerId"));
            o.put("customerName", h.getString("userName"));
            o.put("customerMobile", h.getString("userPhone"));
            o.put("fullName", h.getString("fullName"));
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }
}
