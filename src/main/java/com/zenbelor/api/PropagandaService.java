/*
 * Sends publicity-related requests: each static method serializes the caller's arguments, starts
 * the call through a new BaseService and reports the outcome to the caller's Handler. Every
 * callback posts a Message whose what and arg2 are both the caller's TASK and whose arg1 is 1 on
 * success or 2 on failure, so one Handler can tell several requests and their outcomes apart. On
 * success obj holds a parsed entity, a list, the raw text or a fixed text, depending on the
 * method. The methods share no state and need no particular call order.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.PropagandaCreateDataEntity;
import com.zenbelor.bean.PropagandaDetailEntity;
import com.zenbelor.bean.PropagandaEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class PropagandaService {

    /**
     * Fetches one page of publicity records, filtered by the given strings, and delivers a
     * PropagandaEntity; pageNum comes from the caller while the page size is fixed.
     */
    public static void getProList(final Activity activity, final int TASK, String createDate, String areaCode, String searchCase, String publicityType, String publicityStatus, long residentId, final int pageNum, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.proListnew);
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("searchCase", searchCase);
        map.put("publicityType", publicityType);
        map.put("publicityStatus", publicityStatus);
        // A residentId of -1 leaves the key out of the JSON entirely, so no residentId value is
        // sent rather than the number -1.
        if (residentId!=-1)
        map.put("residentId", residentId);
        map.put("createDate", createDate);
        map.put("pageNum", pageNum);
        // The page size is fixed, so a caller moving through results steps pageNum by one and asks
        // for 20 records each time.
        map.put("pageSize", 20);

        LogUtil.d(new Gson().toJson(map));
        // The arguments travel as one JSON string under the body parameter name TerminalQueryDTO
        // with a JSON content type. With Gson's default settings, entries whose value is null are
        // dropped from that string; a null areaCode, for example, sends no areaCode key.
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map), "application/json;charset=utf-8");


        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // BaseService has already dropped the null tokens, so the text is parsed as sent.
                String k = result;
                // Gson maps the response text straight onto PropagandaEntity; text that is not
                // valid JSON makes Gson throw here, before any message is sent.
                PropagandaEntity propagandaEntity = new Gson().fromJson(k, PropagandaEntity.class);
                Message msg = mHandler.obtainMessage(TASK, 1, TASK, propagandaEntity);
                // sendMessage queues the Message on the Handler's looper, so the caller handles
                // the result on that thread rather than on the thread running this callback.
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                // The failure text is passed through unchanged in obj, with arg1 set to 2.
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends a single code and delivers the response as a list of PropagandaCreateDataEntity
     * objects.
     */
    public static void getCreatedate(final Activity activity, final int TASK, String code, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getCreatDate);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                String k = result;
                // The TypeToken subclass carries the full generic type
                // ArrayList<PropagandaCreateDataEntity>, which a class literal cannot express, so
                // Gson builds entity objects rather than generic maps.
                ArrayList<PropagandaCreateDataEntity> propagandaEntity = new Gson().fromJson(k, new TypeToken<ArrayList<PropagandaCreateDataEntity>>() {
                }.getType());

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, propagandaEntity);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Fetches one record's detail. The id is appended to the URL path as given, no JSON body is
     * attached, and BaseAPISERVICE receives 1 where the other methods here pass 2.
     */
    public static void getProDetail(final Activity activity, final int TASK, String id, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.proDetail + "/" + id);

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                String k = result;
                Log.e("TAG", "宣传登记页面--" + k.toString());
                PropagandaDetailEntity propagandaEntity = new Gson().fromJson(k, PropagandaDetailEntity.class);
                Message msg = mHandler.obtainMessage(TASK, 1, TASK, propagandaEntity);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Submits feedback for record id: all nine string arguments go into one JSON body, and any
     * null ones are omitted.
     */
    public static void getProCommit(final Activity activity, final int TASK, String id, String residentMasterName, String phone, String address,
                                    String publicityType, String publicityFeedback, String feedbackImg, String eventId, String updateBy, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.proCommit);

        HashMap<String, Object> map = new HashMap<>();

        map.put("id", id);
        map.put("residentMasterName", residentMasterName);
        map.put("phone", phone);
        map.put("address", address);
        map.put("publicityType", publicityType);
        map.put("publicityFeedback", publicityFeedback);
        map.put("feedbackImg", feedbackImg);
        map.put("eventId", eventId);
        map.put("updateBy", updateBy);
        Log.e("TAG", "请求参数==" + new Gson().toJson(map));
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                String k = result.replace("null", "");

                // On success the Handler receives this fixed text rather than anything read from
                // the response, so no server-returned field reaches the caller.
                Message msg = mHandler.obtainMessage(TASK, 1, TASK, "宣传成功");
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Requests a count for a code and a date. A null or empty publicityType falls back to "0";
     * passing "", for example, sends "publicityType":"0".
     */
    public static void getNumber(final Activity activity, final int TASK, String createDate, String code, String publicityType, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getNumber);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        if (publicityType != null && !publicityType.equals(""))
            map.put("publicityType", publicityType);
        else
            map.put("publicityType", "0");

        map.put("createDate", createDate);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                Log.e("TAG", "宣传-数量--" + result.toString());
                // The response is forwarded unparsed as a String in obj, so the Handler does the
                // conversion itself.
                Message msg = mHandler.obtainMessage(TASK, 1, TASK, result);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }
}
