/*
 * Part of the backend stand-in: clock-in. A sign stores where and when an employee clocked in; the
 * day's list and the month's records (read by the attendance page) come from the stored signs.
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class SignArea {
    private final Store store;

    SignArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/employeesign/add", this::sign);
        r.post("/employeesign/nowDayList", req -> {
            JSONObject dto = req.json("residentAppeal");
            String day = dto.getString("nowDate");
            if (day == null || day.length() < 10) {
                return Reply.fail("日期不正确");
            }
            return Reply.ok(signs(dto.getString("employeeId"), day.substring(0, 10)));
        });
        // the attendance page reads an employee's signs of a month (yyyy-MM) from here
        r.get("/employeesign/monthList", req -> {
            String month = req.param("month");
            if (month == null || month.isEmpty()) {
                month = Store.now().substring(0, 7);
            }
            return Reply.ok(signs(req.param("employeeId"), month));
        });
    }

    private JSONArray signs(String employeeId, String prefix) {
        List<JSONObject> rows = store.where("signs", s -> String.valueOf(employeeId).equals(s.getString("employeeId"))
                && s.getString("signDate").startsWith(prefix));
        rows.sort(Comparator.comparing((JSONObject s) -> s.getString("signDate")));
        return new JSONArray(new java.util.ArrayList<>(rows));
    }

    private Object sign(Req req) {
        JSONObject dto = req.json("residentAppeal");
        JSONObject e = store.find("employees", "id", dto.getString("employeeId"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(dto.getString("latitude"));
            lng = Double.parseDouble(dto.getString("longitude"));
        } catch (RuntimeException ex) {
            return Reply.fail("未获取到定位，无法签到");
        }
        if (Math.abs(lat) < 1e-6 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return Reply.fail("未获取到定位，无法签到");
        }
        String site = dto.getString("signSite");
        if (site == null || site.trim().isEmpty()) {
            return Reply.fail("未获取到签到地点，无法签到");
        }
        String now = Store.now();
        JSONObject s = new JSONObject(true);
        s.put("employeeId", e.getString("id"));
        s.put("employeeName", e.getString("name"));
        s.put("signSite", site.trim());
        s.put("latitude", lat);
        s.put("longitude", lng);
        s.put("signDate", now);
        s.put("createDate", now);
        s.put("year", Integer.parseInt(now.substring(0, 4)));
        s.put("month", Integer.parseInt(now.substring(5, 7)));
        s.put("status", 1);
        store.insert("signs", s);
        return Reply.ok("签到成功", s);
    }
}
