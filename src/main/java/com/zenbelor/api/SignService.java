/*
 * Wraps the sign-in endpoints: a check-in with position, today's check-in history, and a check-in
 * from the home-screen widget. Each method serializes its map with Gson into a body field named
 * residentAppeal and starts a BaseService request in mode 2. It then relays the callback to the
 * Handler as a Message whose what and arg2 are TASK and whose arg1 is 1 for success or 2 for
 * failure. Only the history call parses the reply; the other two pass the raw response string on.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;
import com.zenbelor.view.activity.mine.sign.SignActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 签到接口API
 */

public class SignService {

    /**
     * 签到服务
     */
    public static void signService(Activity mContext, final int TASK,
                                   String employeeId, String employeeName,
                                   String signSite, String longitude,
                                   String latitude, final Handler mHandler) {
        String url = Urls.sign;
        RequestParams params = new RequestParams(url);
        // longitude and latitude travel as strings exactly as the caller formats them. Nothing
        // here checks their range or format, and a null coordinate is omitted from the JSON by
        // Gson's defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("signSite", signSite);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        LogUtil.e(new Gson().toJson(map));
        // All three methods in this class send their JSON under the same body field name,
        // residentAppeal, whatever the endpoint.
        params.addBodyParameter("residentAppeal", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // obj is the unparsed response String on success and on failure alike.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 签到历史(今日)
     */
    public static void signHistry_today(Activity mContext, final int TASK,
                                        String employeeId, String nowDate,
                                        final Handler mHandler) {
        String url = Urls.signRecord_day;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);//用户ID
        map.put("nowDate", nowDate);//当前时间
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("residentAppeal", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                ArrayList<SignActivity.signHistryEntity> arrayMsg;
                try {
                    // The TypeToken's anonymous subclass carries the generic type. This lets Gson
                    // build an ArrayList of SignActivity.signHistryEntity, not a list of plain
                    // maps.
                    arrayMsg = new Gson().fromJson(result,
                            new TypeToken<ArrayList<SignActivity.signHistryEntity>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    // Only JsonParseException is caught, which also covers Gson's
                    // JsonSyntaxException. An unparsable body is posted as a failure carrying the
                    // raw response, and the return keeps the success message from being sent as
                    // well.
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
                    return;
                }
                // On success obj is the parsed list, so the receiver has to cast it back to
                // ArrayList<SignActivity.signHistryEntity> when arg1 is 1.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, arrayMsg));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 首页的签到微件的 签到服务
     */
    public static void signService_h(Activity mContext, final int TASK,
                                     String userId, String signDate, String signDateTime,
                                     final Handler mHandler) {
        // Posts to the same Urls.sign endpoint as signService, but with userId, signDate and
        // signDateTime in place of the employee and position fields.
        String url = Urls.sign;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);//用户ID
        map.put("signDate", signDate);
        map.put("signDateTime", signDateTime);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("residentAppeal", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // As in signService, the reply is relayed as an unparsed String.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


}
