/*
 * Part of the backend stand-in: audits: machine recycling, everyday bags, binding appeals and unbinding.
 * Each kind keeps its own table (machinerecycles, everydaybags, unbindings; binding appeals are the
 * residentappeals that HouseholdArea keeps); a record is to audit until an auditor's verdict is stored
 * on it, then it moves to the audited list. The appeal verdict (POST /residentappeal/verify with the
 * part submitAppealAudit) is stored by HouseholdArea's /residentappeal/verify handler.
 * The recycling machines of an area (POST /terminal/list with the part getTerminalList) are answered by
 * DeviceArea's /terminal/list handler through terminalList(req) below.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.newestFirst;
import static com.zenbelor.stub.Store.nz;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AuditArea {
    private final Store store;

    AuditArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/hardwaregarbagethrowrecordinfo/list", this::machineList);
        r.post("/hardwaregarbagethrowrecordinfo/verifyThrow", this::machineVerify);
        r.post("/projectgarbagescoringrecord/listSelf", this::bagList);
        r.post("/projectgarbagescoringrecord/verifySelfScore", this::bagVerify);
        r.post("/residentappeal/backList", this::appealList);
        r.post("/residentcancel", this::unbindList);
        r.post("/residentcancel/*", req -> {
            JSONObject u = store.find("unbindings", "id", req.tail);
            return u == null ? Reply.fail("未查询到该解绑申请") : Reply.ok(u);
        });
        r.post("/residentcancel/removebingding", this::unbindVerify);
    }

    /** The devices of a type in an area (the machine-recycling audit's device filter). */
    static Object terminalList(Store store, Req req) {
        JSONObject dto = req.json("getTerminalList");
        String area = nz(dto.getString("areaCode"));
        String type = nz(dto.getString("terminalType"));
        JSONArray rows = new JSONArray();
        for (JSONObject t : store.where("terminals", t -> t.getString("areaCode").startsWith(area)
                && (type.isEmpty() || type.equals(t.getString("terminalType"))))) {
            JSONObject o = new JSONObject(true);
            o.put("terminalNo", t.getString("terminalNo"));
            o.put("terminalName", t.getString("terminalName"));
            rows.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", rows);
        return Reply.ok(o);
    }

    /** verifyStatus 1: records to audit; otherwise the audited ones (2 and 3). */
    private Object machineList(Req req) {
        JSONObject dto = req.json("getRecycleNoAuditList");
        String area = nz(dto.getString("areacode"));
        boolean toAudit = dto.getIntValue("verifyStatus") == 1;
        String terminal = nz(dto.getString("terminalNo"));
        int type = dto.getIntValue("garbageType");
        List<JSONObject> hits = store.where("machinerecycles", m -> m.getString("areaCode").startsWith(area)
                && (m.getIntValue("verifyStatus") == 1) == toAudit
                && (terminal.isEmpty() || terminal.equals(m.getString("terminalNo")))
                && (type <= 0 || type == m.getIntValue("garbageType")));
        hits = newestFirst(hits, toAudit ? "opeTime" : "verifyTime");
        return Reply.ok(Reply.page(hits, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    private Object machineVerify(Req req) {
        JSONObject dto = req.json("submitMachineRecycle");
        JSONObject m = store.find("machinerecycles", "id", dto.getString("id"));
        if (m == null) {
            return Reply.fail("未查询到该投放记录");
        }
        int status = dto.getIntValue("verifyStatus");
        if (status != 2 && status != 3) {
            return Reply.fail("请选择审核结果");
        }
        double weight;
        try {
            weight = Double.parseDouble(nz(dto.getString("weightBefore")).trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请填写复审重量！");
        }
        if (weight < 0) {
            return Reply.fail("复审重量不能小于0");
        }
        synchronized (m) {
            if (m.getIntValue("verifyStatus") != 1) {
                return Reply.fail("该记录已审核");
            }
            m.put("verifyStatus", status);
            m.put("weightBefore", dto.getString("weightBefore").trim());
            m.put("remarks", nz(dto.getString("remarks")));
            m.put("operator", nz(dto.getString("operator")));
            m.put("verifyTime", now());
        }
        return Reply.ok("审核成功", null);
    }

    /** sign 0 with checkStatus 0: bags to audit; sign 1: the audited ones (checkStatus 1 or 2). */
    private Object bagList(Req req) {
        JSONObject dto = req.json("getEverydayBagNoAuditList");
        String area = nz(dto.getString("areaCode"));
        boolean audited = dto.getIntValue("sign") == 1;
        List<JSONObject> hits = store.where("everydaybags", b -> b.getString("areaCode").startsWith(area)
                && (b.getIntValue("checkStatus") != 0) == audited);
        hits = newestFirst(hits, "createDate");
        return Reply.ok(Reply.page(hits, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    private Object bagVerify(Req req) {
        JSONObject dto = req.json("submitEverydayBagAudit");
        JSONObject b = store.find("everydaybags", "id", dto.getString("id"));
        if (b == null) {
            return Reply.fail("未查询到该记录");
        }
        int status = dto.getIntValue("checkStatus");
        if (status != 1 && status != 2) {
            return Reply.fail("请选择审核结果");
        }
        String score = nz(dto.getString("score")).trim();
        if (score.isEmpty()) {
            return Reply.fail("请填写“审核评分”！");
        }
        synchronized (b) {
            if (b.getIntValue("checkStatus") != 0) {
                return Reply.fail("该记录已审核");
            }
            b.put("checkStatus", status);
            b.put("score", score);
            b.put("context", nz(dto.getString("context")));
            b.put("employeeId", nz(dto.getString("employeeId")));
            b.put("employeeName", nz(dto.getString("employeeName")));
            b.put("checkDate", now());
        }
        return Reply.ok("审核成功", null);
    }

    /** appealStatus "0": appeals to audit; "6": audited ones ("1" passed, "2" refused). */
    private Object appealList(Req req) {
        JSONObject dto = req.json("getAppealList");
        String area = nz(dto.getString("areaCode"));
        String name = nz(dto.getString("userName"));
        boolean audited = "6".equals(dto.getString("appealStatus"));
        List<JSONObject> hits = store.where("residentappeals", a -> villageOf(a.getString("residentId")).startsWith(area)
                && (nz(a.getString("userName")).contains(name) || nz(a.getString("userPhone")).contains(name))
                && !"0".equals(a.getString("appealStatus")) == audited);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : newestFirst(hits, audited ? "updateDate" : "createDate")) {
            JSONObject o = new JSONObject(true);
            o.putAll(a);
            JSONObject auditor = store.find("employees", "id", a.getString("updateBy"));
            if (auditor != null) {
                o.put("employeeName", auditor.getString("name"));
            }
            rows.add(o);
        }
        JSONObject page = Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize"));
        page.put("size", ((List<?>) page.get("list")).size());
        return Reply.ok(page);
    }

    /** The village code of a household ("" when unknown). */
    private String villageOf(String residentId) {
        JSONObject h = store.find("households", "id", residentId);
        return h == null ? "" : nz(h.getString("villageCode"));
    }

    /** cancelStatus "0": unbinding requests to audit; "6": audited ones ("1" passed, "3" refused). */
    private Object unbindList(Req req) {
        JSONObject dto = req.json("getRelieveBindingList");
        String area = nz(dto.getString("areaCode"));
        String name = nz(dto.getString("userName"));
        boolean audited = "6".equals(dto.getString("cancelStatus"));
        List<JSONObject> hits = store.where("unbindings", u -> u.getString("areaCode").startsWith(area)
                && (u.getString("userName").contains(name) || u.getString("userPhone").contains(name))
                && !"0".equals(u.getString("cancelStatus")) == audited);
        hits = newestFirst(hits, "opetime");
        JSONObject page = Reply.page(hits, dto.getIntValue("pageNum"), dto.getIntValue("pageSize"));
        page.put("size", ((List<?>) page.get("list")).size());
        return Reply.ok(page);
    }

    private Object unbindVerify(Req req) {
        JSONObject dto = req.json("submitRelieveBindingAudit");
        JSONObject u = store.find("unbindings", "id", dto.getString("id"));
        if (u == null) {
            return Reply.fail("未查询到该解绑申请");
        }
        String status = nz(dto.getString("cancelStatus"));
        if (!"1".equals(status) && !"3".equals(status)) {
            return Reply.fail("请选择审核结果");
        }
        if ("3".equals(status) && nz(dto.getString("verifyopinion")).trim().isEmpty()) {
            return Reply.fail("请填写审核意见");
        }
        synchronized (u) {
            if (!"0".equals(u.getString("cancelStatus"))) {
                return Reply.fail("该申请已审核");
            }
            u.put("cancelStatus", status);
            u.put("operator", nz(dto.getString("operator")));
            u.put("verifyopinion", nz(dto.getString("verifyopinion")));
            u.put("verifytime", now());
        }
        return Reply.ok("审核成功", null);
    }
}
