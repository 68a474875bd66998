/*
 * Part of the backend stand-in: red-packet tasks and re-sorting.
 * Tasks (table redbagtasks) are open ("state" open) until an employee grabs one (state taken) or bids on
 * one (state bidding); a taken task goes through userStatus 2 to do (checkStatus 1 not started, 2 going),
 * 3 waiting for audit (taskCheck 1) and 4 finished. Re-sorting records are kept in againsortings.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Store.nz;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskArea {
    private final Store store;

    TaskArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/system/platformTaskorderDetail/appList", this::openList);
        r.post("/system/platformTaskorderDetail/getAppTaskDetail", req -> {
            JSONObject t = store.find("redbagtasks", "id", req.json("getTaskDetailDTO").getString("id"));
            return t == null ? Reply.fail("该任务不存在") : Reply.ok(detail(t));
        });
        r.post("/system/platformTaskorderDetail/receiveTask", this::grab);
        r.post("/system/platformTaskorderDetail/bidDing", this::bid);
        r.post("/system/platformTaskorderDetail/deleteTask", this::cancel);
        r.post("/system/platformusertasks/getAppUserTaskList", this::mineList);
        r.post("/system/platformusertasks/getAppUserbidDingList", this::biddingList);
        r.post("/system/platformusertasks/toFinish", this::start);
        r.post("/system/platformusertasks/executeTasks", this::finish);

        r.post("/inspectiontwosortingrecord/add", this::addSorting);
        r.post("/inspectiontwosortingrecord/queryMonthWeight", this::sortingWeight);
        r.post("/inspectiontwosortingrecord/queryMonth", this::sortingRecords);
    }

    /** The open tasks of a publisher kind (terraceStatus 1 platform, 2 users) in an area, by name. */
    private Object openList(Req req) {
        JSONObject dto = req.json("getRecoveryDetailDTO");
        int terrace = dto.getIntValue("terraceStatus");
        String area = nz(dto.getString("areaCode"));
        String name = nz(dto.getString("ordermodelName"));
        List<JSONObject> hits = store.where("redbagtasks", t -> "open".equals(t.getString("state"))
                && t.getIntValue("terraceStatus") == terrace
                && (area.isEmpty() || area.equals(t.getString("areaCode")))
                && t.getString("ordermodelName").contains(name));
        JSONArray rows = new JSONArray();
        for (JSONObject t : hits) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "taskType", "patrolType", "ordermodelName", "vip", "source",
                    "rewardway", "rewardPoint", "originalPrice"}) {
                o.put(k, t.get(k));
            }
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    private JSONObject detail(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.putAll(t);
        o.remove("state");
        o.remove("bids");
        if (!o.containsKey("checkStatus")) {
            o.put("checkStatus", 1);
        }
        return o;
    }

    private JSONObject task(JSONObject dto) {
        return store.find("redbagtasks", "id", dto.getString("id"));
    }

    private Object grab(Req req) {
        JSONObject dto = req.json("getRedBagTaskDTO");
        String emp = nz(dto.getString("empId"));
        if (store.find("employees", "id", emp) == null) {
            return Reply.fail("请先登录");
        }
        JSONObject t = task(dto);
        if (t == null) {
            return Reply.fail("该任务不存在");
        }
        synchronized (t) {
            if (!"open".equals(t.getString("state"))) {
                return Reply.fail("该任务已被领取");
            }
            if (t.getIntValue("source") == 2) {
                return Reply.fail("该任务需竞价领取");
            }
            t.put("state", "taken");
            t.put("empId", emp);
            t.put("empName", dto.getString("empName"));
            t.put("userStatus", 2);
            t.put("checkStatus", 1);
            t.put("validOrderNum", t.getIntValue("validOrderNum") + 1);
        }
        return Reply.ok("领取成功", null);
    }

    private Object bid(Req req) {
        JSONObject dto = req.json("bidDingRedBagTaskDTO");
        String emp = nz(dto.getString("empId"));
        if (store.find("employees", "id", emp) == null) {
            return Reply.fail("请先登录");
        }
        JSONObject t = task(dto);
        if (t == null) {
            return Reply.fail("该任务不存在");
        }
        int offer = dto.getIntValue("originalPrice");
        synchronized (t) {
            if (t.getIntValue("source") != 2) {
                return Reply.fail("该任务不支持竞价");
            }
            // open, or bid on before by the same employee (继续竞价 lowers the offer)
            boolean again = "bidding".equals(t.getString("state")) && emp.equals(t.getString("empId"));
            if (!"open".equals(t.getString("state")) && !again) {
                return Reply.fail("该任务已结束竞价");
            }
            if (again && offer >= t.getIntValue("bidPrice")) {
                return Reply.fail("新的竞价须低于您上次的竞价");
            }
            if (offer <= 0) {
                return Reply.fail("竞价金额必须大于0");
            }
            if (offer > t.getIntValue("originalPrice")) {
                return Reply.fail("竞价金额不能高于任务原价");
            }
            t.put("state", "bidding");
            t.put("empId", emp);
            t.put("empName", dto.getString("empName"));
            t.put("bidPrice", offer);
            t.put("bidAccount", dto.getString("biddingNumber"));
            t.put("userStatus", 1);
        }
        return Reply.ok("竞价成功", null);
    }

    /** Gives a grabbed task that is not yet started back to the open list. */
    private Object cancel(Req req) {
        JSONObject dto = req.json("cancelSentTaskDTO");
        JSONObject t = task(dto);
        if (t == null) {
            return Reply.fail("该任务不存在");
        }
        synchronized (t) {
            if (!"taken".equals(t.getString("state")) || !nz(dto.getString("empId")).equals(t.getString("empId"))) {
                return Reply.fail("这不是您领取的任务");
            }
            if (t.getIntValue("userStatus") != 2) {
                return Reply.fail("该任务已提交，无法取消");
            }
            if (t.getIntValue("checkStatus") == 2) {
                return Reply.fail("任务已开始，无法取消");
            }
            t.put("state", "open");
            t.put("validOrderNum", Math.max(0, t.getIntValue("validOrderNum") - 1));
            for (String k : new String[]{"empId", "empName", "userStatus", "checkStatus"}) {
                t.remove(k);
            }
        }
        return Reply.ok("已取消", null);
    }

    /**
     * The employee's taken tasks in one state (types 2 to do, 3 waiting for audit, 4 finished). The app
     * sends no employee here: the caller is the employee of the session its login set.
     */
    private Object mineList(Req req) {
        JSONObject dto = req.json("getMineTaskListDTO");
        int types = dto.getIntValue("types");
        String session = req.cookie("SESSION");
        String emp = session == null ? null : store.sessions.get(session);
        if (emp == null) {
            return Reply.fail("请先登录");
        }
        List<JSONObject> hits = store.where("redbagtasks", t -> "taken".equals(t.getString("state"))
                && t.getIntValue("userStatus") == types && emp.equals(t.getString("empId")));
        JSONArray rows = new JSONArray();
        for (JSONObject t : hits) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("id"));
            o.put("taskName", t.getString("ordermodelName"));
            o.put("orderContent", t.getString("orderContent"));
            o.put("taskType", t.getIntValue("taskType"));
            o.put("terraceStatus", t.getIntValue("terraceStatus"));
            o.put("rewardway", t.getIntValue("rewardway"));
            o.put("rewardPoint", t.getString("rewardPoint"));
            o.put("checkStatus", t.getIntValue("checkStatus"));
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    private Object biddingList(Req req) {
        JSONObject dto = req.json("getBiddingMineRedBagTaskListDTO");
        String emp = nz(dto.getString("empId"));
        List<JSONObject> hits = store.where("redbagtasks", t -> "bidding".equals(t.getString("state"))
                && emp.equals(t.getString("empId")));
        JSONArray rows = new JSONArray();
        for (JSONObject t : hits) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("id"));
            o.put("ordermodelName", t.getString("ordermodelName"));
            o.put("orderContent", t.getString("orderContent"));
            o.put("terraceStatus", t.getIntValue("terraceStatus"));
            o.put("rewardway", t.getIntValue("rewardway"));
            o.put("validOrderNum", t.getString("bidPrice"));
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }

    private Object start(Req req) {
        JSONObject t = task(req.json("startMakeTaskDTO"));
        if (t == null || !"taken".equals(t.getString("state"))) {
            return Reply.fail("该任务不存在");
        }
        synchronized (t) {
            if (t.getIntValue("userStatus") != 2 || t.getIntValue("checkStatus") != 1) {
                return Reply.fail("任务已开始");
            }
            t.put("checkStatus", 2);
            t.put("startDate", now());
        }
        return Reply.ok("已开始任务", null);
    }

    private Object finish(Req req) {
        JSONObject t = task(req.json("finishMakeTaskDTO"));
        if (t == null || !"taken".equals(t.getString("state"))) {
            return Reply.fail("该任务不存在");
        }
        synchronized (t) {
            if (t.getIntValue("userStatus") != 2) {
                return Reply.fail("该任务已提交");
            }
            if (t.getIntValue("checkStatus") != 2) {
                return Reply.fail("请先开始任务");
            }
            t.put("userStatus", t.getIntValue("taskCheck") == 1 ? 3 : 4);
            t.put("endDate", now());
        }
        return Reply.ok("已结束任务", null);
    }

    private Object addSorting(Req req) {
        JSONObject dto = req.json("comitAgainSoring");
        if (store.find("employees", "id", dto.getString("employeeId")) == null) {
            return Reply.fail("请先登录");
        }
        if (nz(dto.getString("areaCode")).isEmpty()) {
            return Reply.fail("请选择小区");
        }
        double weight;
        try {
            weight = Double.parseDouble(nz(dto.getString("weight")).trim());
        } catch (NumberFormatException e) {
            weight = 0;
        }
        if (weight <= 0) {
            return Reply.fail("请输入重量！");
        }
        if (nz(dto.getString("inspeImg")).isEmpty()) {
            return Reply.fail("请拍照上传！");
        }
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"areaCode", "areaName", "employeeId", "employeeName", "employeePhone",
                "inspeImg", "scoreRemak", "weight"}) {
            row.put(k, nz(dto.getString(k)));
        }
        row.put("bagType", dto.getIntValue("bagType"));
        row.put("inspeTime", now());
        store.insert("againsortings", row);
        return Reply.ok("提交成功", null);
    }

    /** The employee's records in the month isTime (yyyy-MM), area and bag type when given. */
    private List<JSONObject> sortings(JSONObject dto) {
        String emp = nz(dto.getString("employeeId"));
        String month = nz(dto.getString("isTime"));
        String area = nz(dto.getString("areaCode"));
        String bag = nz(dto.getString("bagType"));
        return store.where("againsortings", s -> emp.equals(s.getString("employeeId"))
                && s.getString("inspeTime").startsWith(month)
                && (area.isEmpty() || area.equals(s.getString("areaCode")))
                && (bag.isEmpty() || bag.equals(s.getString("bagType"))));
    }

    private Object sortingWeight(Req req) {
        JSONObject dto = req.json("againSortingTotalWeight");
        Map<Integer, java.math.BigDecimal> totals = new LinkedHashMap<>();
        for (JSONObject s : sortings(dto)) {
            totals.merge(s.getIntValue("bagType"), new java.math.BigDecimal(s.getString("weight")),
                    java.math.BigDecimal::add);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, java.math.BigDecimal> e : totals.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("bagType", e.getKey());
            o.put("allweight", e.getValue().stripTrailingZeros().toPlainString());
            out.add(o);
        }
        return Reply.ok(out);
    }

    private Object sortingRecords(Req req) {
        JSONObject dto = req.json("getAgainSortingRecordList");
        List<JSONObject> hits = new ArrayList<>(sortings(dto));
        hits.sort((a, b) -> b.getString("inspeTime").compareTo(a.getString("inspeTime")));
        return Reply.ok(Reply.page(hits, dto.getIntValue("pageNum"), dto.getIntValue("pageSize")));
    }
}
