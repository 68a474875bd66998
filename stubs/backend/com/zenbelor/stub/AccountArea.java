/*
 * Part of the backend stand-in: employees and their sign-in, verification codes, passwords, profile,
 * the app-version check and the Home/Mine counters (from the to-do events).
 */
package com.zenbelor.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class AccountArea {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Home badge types: 0 propaganda, 2 inspection, 3 recycling, 5 residents. */
    private static final int[] BADGE_TYPES = {0, 2, 3, 5};
    private final Store store;

    AccountArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/employee/login", this::login);
        r.get("/employee/*", req -> {
            JSONObject e = store.find("employees", "id", req.tail);
            return e == null ? Reply.fail("员工不存在") : Reply.ok(publicView(e));
        });
        r.post("/verifycodeinfo/sendCode", this::sendCode);
        r.post("/verifycodeinfo/getCodeInfo", req -> {
            JSONObject dto = req.json("verifyCodeInfo");
            return codeMatches(dto.getString("mtel"), dto.getString("captcha"))
                    ? Reply.ok("验证成功", null) : Reply.fail("验证码错误");
        });
        r.post("/employee/changepwd", this::changePwd);
        r.post("/employee/updateApp", this::updatePwd);
        r.post("/employee/update", this::updateProfile);
        r.post("/appversioninfo/versionValidationAdmin", this::version);
        r.post("/event/count/*", req -> {
            JSONArray out = new JSONArray();
            for (int type : BADGE_TYPES) {
                JSONObject n = new JSONObject(true);
                n.put("type", type);
                n.put("num", unread(req.tail, String.valueOf(type)));
                out.add(n);
            }
            return Reply.ok(out);
        });
        r.post("/event/allcount/*", req -> Reply.ok(String.valueOf(unread(req.tail, null))));
    }

    private Object login(Req req) {
        JSONObject dto = req.json("employeeLoginDTO");
        JSONObject e = store.find("employees", "mobile", dto.getString("mobile"));
        if (e == null) {
            return Reply.fail("该账号不存在");
        }
        if (!e.getString("pwd").equals(dto.getString("pwd"))) {
            return Reply.fail("密码错误");
        }
        // the session names the caller to the calls that send no employee
        String session = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        store.sessions.put(session, e.getString("id"));
        // a lasting cookie (Max-Age: 30 days), so the app keeps it when its process starts again
        req.setCookie = "SESSION=" + session + "; Path=/; Max-Age=2592000";
        return Reply.ok("登录成功", publicView(e));
    }

    private Object sendCode(Req req) {
        String mobile = req.json("verifyCodeInfo").getString("mtel");
        if (mobile == null || mobile.isEmpty()) {
            return Reply.fail("手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[backend] 验证码 " + mobile + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    private boolean codeMatches(String mobile, String code) {
        return code != null && code.equals(store.codes.get(String.valueOf(mobile)));
    }

    private Object changePwd(Req req) {
        JSONObject dto = req.json("changePasswordDTO");
        JSONObject e = store.find("employees", "mobile", dto.getString("mobile"));
        if (e == null) {
            return Reply.fail("该账号不存在");
        }
        if (!codeMatches(dto.getString("mobile"), dto.getString("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        e.put("pwd", dto.getString("pwd"));
        store.codes.remove(dto.getString("mobile"));
        return Reply.ok("修改成功", null);
    }

    private Object updatePwd(Req req) {
        JSONObject dto = req.json("changePasswordDTO");
        JSONObject e = store.find("employees", "id", dto.getString("id"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        if (!e.getString("pwd").equals(dto.getString("oldPwd"))) {
            return Reply.fail("原密码错误");
        }
        e.put("pwd", dto.getString("pwd"));
        return Reply.ok("修改成功", null);
    }

    private Object updateProfile(Req req) {
        JSONObject dto = req.json("employee");
        JSONObject e = store.find("employees", "id", dto.getString("id"));
        if (e == null) {
            return Reply.fail("员工不存在");
        }
        // the mobile is the login name, so no two employees share one
        String mobile = dto.getString("mobile");
        JSONObject holder = mobile == null || mobile.isEmpty() ? null : store.find("employees", "mobile", mobile);
        if (holder != null && holder != e) {
            return Reply.fail("该手机号已被使用");
        }
        for (String key : new String[]{"mobile", "headImg", "birthday", "gender"}) {
            if (dto.containsKey(key)) {
                e.put(key, dto.get(key));
            }
        }
        return Reply.ok("修改成功", null);
    }

    private Object version(Req req) {
        JSONObject dto = req.json("getAppVersonUpdateMsgDTO");
        // the newest version published for Android
        JSONObject latest = null;
        for (JSONObject v : store.where("appversions", v -> "android".equals(v.getString("os")))) {
            if (latest == null || compareVersions(v.getString("latestVersion"), latest.getString("latestVersion")) > 0) {
                latest = v;
            }
        }
        if (latest == null) {
            return Reply.fail("暂无版本信息");
        }
        JSONObject out = new JSONObject(true);
        out.put("id", latest.getString("id"));
        out.put("currentVersion", dto.getString("appVersion"));
        out.put("latestVersion", latest.getString("latestVersion"));
        out.put("url", latest.getString("url"));
        out.put("description", latest.getString("description"));
        out.put("updateMode", latest.getString("updateMode"));
        return Reply.ok(out);
    }

    /** Compares dotted version numbers part by part ("1.0.10" is newer than "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** Unread to-do events of an employee, of one badge type or of all. */
    private int unread(String employeeId, String type) {
        return store.where("events", ev -> employeeId.equals(ev.getString("employeeId"))
                && "0".equals(ev.getString("eventStatus"))
                && (type == null || type.equals(ev.getString("badgeType")))).size();
    }

    /** The employee as the app's UserEntity reads it: everything but the password. */
    static JSONObject publicView(JSONObject e) {
        JSONObject out = new JSONObject(true);
        out.putAll(e);
        out.remove("pwd");
        return out;
    }
}
