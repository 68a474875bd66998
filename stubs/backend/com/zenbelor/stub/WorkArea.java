/*
 * Part of the backend stand-in: work orders and to-do items. A work order is handled by the
 * employee it is assigned to (employeeId): feedback finishes it, reassigning hands it on and leaves
 * an assignment record. To-do items are the rows of the events table; opening one marks it read
 * ("1"), handling or confirming it marks it done ("2").
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class WorkArea {
    private final Store store;

    WorkArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/workorder", this::orders);
        r.get("/workorder/*", req -> {
            JSONObject o = store.find("workorders", "id", req.tail);
            return o == null ? Reply.fail("查不到该工单信息") : Reply.ok(detail(o));
        });
        r.post("/workorder/feedback/employee", this::feedback);
        r.post("/workorder/redistribution", this::reassign);
        r.post("/workorder/participate", this::records);
        r.post("/employee/byorderid", this::assignees);
        r.post("/event", this::events);
        r.post("/event/updateEventStatus", this::eventStatus);
    }

    /** The orders assigned to an employee in one state (1 pending, 2 finished), newest first. */
    private Object orders(Req req) {
        JSONObject dto = req.json("WORKORDER");
        String employeeId = dto.getString("employeeId");
        if (employeeId == null || employeeId.isEmpty()) {
            return Reply.fail("员工ID不能为空");
        }
        String state = String.valueOf(dto.getIntValue("orderState") == 0 ? 1 : dto.getIntValue("orderState"));
        List<JSONObject> rows = store.where("workorders", o -> employeeId.equals(o.getString("employeeId"))
                && state.equals(o.getString("orderState")));
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject o : rows) {
            list.add(listView(o, o.getString("empolyeeName")));
        }
        return Reply.ok(Reply.page(list, pageNum(dto), pageSize(dto)));
    }

    private static JSONObject listView(JSONObject o, String assignee) {
        JSONObject v = new JSONObject(true);
        v.put("id", o.getString("id"));
        v.put("orderNo", o.getString("orderNo"));
        v.put("type", o.getString("type"));
        v.put("description", o.getString("description"));
        v.put("distributionTime", o.getString("createDate"));
        v.put("userAddress", o.getString("userAddress"));
        if (assignee != null) {
            v.put("empolyeeName", assignee);
        }
        return v;
    }

    private static JSONObject detail(JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.putAll(o);
        v.put("type", o.getIntValue("type"));
        v.put("orderState", o.getIntValue("orderState"));
        v.put("userGrade", o.getIntValue("userGrade"));
        return v;
    }

    private String employeeName(String id) {
        JSONObject e = store.find("employees", "id", id);
        return e == null ? null : e.getString("name");
    }

    /** Feedback by the employee the order is assigned to finishes it. */
    private Object feedback(Req req) {
        JSONObject dto = req.json("changePasswordDTO");
        JSONObject o = store.find("workorders", "id", dto.getString("id"));
        if (o == null) {
            return Reply.fail("查不到该工单信息");
        }
        if (!"1".equals(o.getString("orderState"))) {
            return Reply.fail("该工单已处理完成");
        }
        if (!String.valueOf(o.getString("employeeId")).equals(dto.getString("updateBy"))) {
            return Reply.fail("该工单已指派给他人，无法反馈");
        }
        String text = dto.getString("dealFeedback");
        if (text == null || text.trim().isEmpty()) {
            return Reply.fail("请填写处理反馈");
        }
        o.put("dealFeedback", text.trim());
        o.put("dealTime", now());
        o.put("distributionName", employeeName(dto.getString("updateBy")));
        o.put("orderState", "2");
        finishEvent(dto.getString("eventId"));
        return Reply.ok("反馈成功", null);
    }

    /** The assigned employee hands the order on (distributionId: who hands on, employeeId: to whom). */
    private Object reassign(Req req) {
        JSONObject dto = req.json("changePasswordDTO");
        JSONObject o = store.find("workorders", "id", dto.getString("id"));
        if (o == null) {
            return Reply.fail("查不到该工单信息");
        }
        String from = dto.getString("distributionId");
        String to = dto.getString("employeeId");
        if (!"1".equals(o.getString("orderState")) || !String.valueOf(o.getString("employeeId")).equals(from)) {
            return Reply.fail("该工单不在您的待处理工单中，无法指派");
        }
        String toName = employeeName(to);
        if (toName == null) {
            return Reply.fail("指派的员工不存在");
        }
        if (to.equals(from)) {
            return Reply.fail("不能指派给自己");
        }
        o.put("employeeId", to);
        o.put("empolyeeName", toName);
        JSONObject rec = new JSONObject(true);
        rec.put("orderId", o.getString("id"));
        rec.put("fromId", from);
        rec.put("toId", to);
        rec.put("toName", toName);
        rec.put("time", now());
        store.insert("workorderrecords", rec);
        finishEvent(dto.getString("eventId"));
        return Reply.ok("分配成功", null);
    }

    /** The orders an employee has handed on, each with whom it went to. */
    private Object records(Req req) {
        JSONObject dto = req.json("WORKRECORDDTO");
        String employeeId = dto.getString("employeeId");
        List<JSONObject> recs = store.where("workorderrecords", x -> String.valueOf(employeeId).equals(x.getString("fromId")));
        recs.sort(Comparator.comparing((JSONObject x) -> x.getString("time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject rec : recs) {
            JSONObject o = store.find("workorders", "id", rec.getString("orderId"));
            if (o != null) {
                list.add(listView(o, rec.getString("toName")));
            }
        }
        return Reply.ok(Reply.page(list, pageNum(dto), pageSize(dto)));
    }

    /** The employees an order can be handed to: everyone but its present handler. */
    private Object assignees(Req req) {
        JSONObject dto = req.json("workorderZhiPaiRen");
        JSONObject o = store.find("workorders", "id", dto.getString("id"));
        if (o == null) {
            return Reply.fail("查不到该工单信息");
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : store.where("employees", e -> !e.getString("id").equals(o.getString("employeeId")))) {
            JSONObject v = new JSONObject(true);
            v.put("id", e.getString("id"));
            v.put("name", e.getString("name"));
            list.add(v);
        }
        return Reply.ok(Reply.page(list, pageNum(dto), pageSize(dto)));
    }

    /** Marks a to-do item done, when the work came from one. */
    private void finishEvent(String eventId) {
        if (eventId != null && !eventId.isEmpty()) {
            JSONObject ev = store.find("events", "id", eventId);
            if (ev != null) {
                ev.put("eventStatus", "2");
            }
        }
    }

    /** An employee's to-do items in one state (0 unread, 1 read, 2 done), newest first. */
    private Object events(Req req) {
        JSONObject dto = req.json("changePasswordDTO");
        String employeeId = dto.getString("employeeId");
        if (employeeId == null || employeeId.isEmpty()) {
            return Reply.fail("员工ID不能为空");
        }
        String state = String.valueOf(dto.getIntValue("eventState"));
        List<JSONObject> rows = store.where("events", ev -> employeeId.equals(ev.getString("employeeId"))
                && state.equals(ev.getString("eventStatus")));
        rows.sort(Comparator.comparing((JSONObject ev) -> String.valueOf(ev.getString("createTime"))).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject ev : rows) {
            JSONObject v = new JSONObject(true);
            v.put("id", ev.getString("id"));
            if (ev.getString("eventId") != null) {
                v.put("eventId", ev.getString("eventId"));
            }
            v.put("eventState", ev.getIntValue("eventStatus"));
            v.put("type", ev.getIntValue("eventType"));
            v.put("eventTitle", ev.getString("title"));
            v.put("eventDes", ev.getString("content"));
            v.put("address", ev.containsKey("address") ? ev.getString("address") : ev.getString("content"));
            v.put("createDate", ev.getString("createTime"));
            list.add(v);
        }
        return Reply.ok(Reply.page(list, pageNum(dto), pageSize(dto)));
    }

    /** Opening marks an item read ("1"), handling or confirming marks it done ("2"); never back. */
    private Object eventStatus(Req req) {
        JSONObject ev = store.find("events", "id", req.param("id"));
        if (ev == null) {
            return Reply.fail("未查到该待办事件");
        }
        String status = req.param("eventStatus");
        if (!"1".equals(status) && !"2".equals(status)) {
            return Reply.fail("待办状态不正确");
        }
        if (status.compareTo(String.valueOf(ev.getString("eventStatus"))) > 0) {
            ev.put("eventStatus", status);
        }
        return Reply.ok("操作成功", null);
    }
}
