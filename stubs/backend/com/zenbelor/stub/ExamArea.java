/*
 * Part of the backend stand-in: exams. The exams open to an employee, the question bank of an exam
 * type (the app scores the answers itself), and the records of the exams taken.
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageNum;
import static com.zenbelor.stub.Reply.pageSize;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class ExamArea {
    private final Store store;

    ExamArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/exam/examlist", this::exams);
        r.post("/examquestionbank/questionbank", this::questions);
        r.post("/examrecord/add", this::addRecord);
        r.post("/examrecord/records", this::records);
    }

    /** The exams an employee is enrolled in, as ExamListEntity reads them. */
    private Object exams(Req req) {
        JSONObject dto = req.json("ExamTypeList");
        String employeeId = dto.getString("employeeId");
        if (employeeId == null || employeeId.isEmpty()) {
            return Reply.fail("员工ID不能为空");
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : store.where("exams", e -> e.getJSONArray("employees") != null && e.getJSONArray("employees").contains(employeeId))) {
            JSONObject v = new JSONObject(true);
            v.putAll(e);
            v.remove("employees");
            list.add(v);
        }
        return Reply.ok(Reply.page(list, pageNum(dto), pageSize(dto)));
    }

    /** Up to subjectCount questions of one exam type, as a plain list of ExamEntity. */
    private Object questions(Req req) {
        JSONObject dto = req.json("ExamTypeList");
        String typeId = dto.getString("typeId");
        int count = dto.getIntValue("subjectCount");
        List<JSONObject> bank = store.where("questions", q -> String.valueOf(typeId).equals(q.getString("typeId")));
        JSONArray out = new JSONArray();
        for (JSONObject q : bank) {
            if (count > 0 && out.size() >= count) {
                break;
            }
            JSONObject v = new JSONObject(true);
            v.putAll(q);
            v.remove("typeId");
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Stores the score of an exam taken. */
    private Object addRecord(Req req) {
        JSONObject dto = req.json("examRecord");
        JSONObject exam = store.find("exams", "id", dto.getString("examId"));
        if (exam == null) {
            return Reply.fail("该考试不存在");
        }
        String employeeId = dto.getString("employeeId");
        if (store.find("employees", "id", employeeId) == null) {
            return Reply.fail("员工不存在");
        }
        int score = dto.getIntValue("examScore");
        if (score < 0) {
            return Reply.fail("考试成绩不正确");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("employeeId", employeeId);
        rec.put("examId", exam.getString("id"));
        rec.put("examTitle", exam.getString("examTitle"));
        rec.put("examStartTime", Store.now());
        rec.put("examScore", score);
        rec.put("standardScore", exam.getIntValue("standardScore"));
        rec.put("examMin", dto.getIntValue("examMin"));
        store.insert("examrecords", rec);
        return Reply.ok("提交成功", null);
    }

    /** An employee's exam records, newest first. */
    private Object records(Req req) {
        JSONObject dto = req.json("ExamTypeList");
        String employeeId = dto.getString("employeeId");
        List<JSONObject> rows = store.where("examrecords", x -> String.valueOf(employeeId).equals(x.getString("employeeId")));
        rows.sort(Comparator.comparing((JSONObject x) -> x.getString("examStartTime")).reversed());
        return Reply.ok(Reply.page(rows, pageNum(dto), pageSize(dto)));
    }
}
