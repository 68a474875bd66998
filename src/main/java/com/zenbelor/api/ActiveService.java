/*
 * Static request helpers for activity endpoints. Each one builds xUtils RequestParams for a URL
 * from Urls, sometimes with a JSON body built from a map, runs it through a new BaseService, and
 * reports the outcome to the caller's Handler. The posted message has what and arg2 both set to
 * TASK, arg1 set to 1 on success or 2 on failure, and obj holding either a Gson-parsed entity or
 * the raw response string. Nothing else in the message identifies the request, so callers with
 * several requests in flight tell the replies apart only by TASK.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.ActiveDetailEntity;
import com.zenbelor.bean.ActiveGiftListEntity;
import com.zenbelor.bean.ActiveGiftSendListEntity;
import com.zenbelor.bean.ActiveListEntity;
import com.zenbelor.bean.ActiveTypeEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class ActiveService {
    /**
     * Posts a paged list query in which every filter goes into the JSON body as given; pageSize is
     * fixed at 20, so callers move through the results by raising pageNum.
     */
    public static void getActiveList(Activity activity, final int TASK, String activityStatus,
                                     String employeeId, int pageNum, String typeId, String activityName
            , String startDate, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.activeList);
        Map<String,Object> map=new HashMap<>();
        map.put("activityStatus",activityStatus);
        map.put("typeId",typeId);
        map.put("activityName",activityName);
        map.put("startDate",startDate);
        map.put("employeeId",employeeId);
        map.put("pageNum",pageNum);
        map.put("pageSize",20);
        LogUtil.e(new  Gson().toJson(map));
        // The body travels as one part named getActiveListDTO with a JSON content type, not as
        // separate form fields.
        params.addBodyParameter("getActiveListDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        // The listener is attached only after BaseAPISERVICE is called, so this relies on the
        // result arriving after that call returns.
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // If the response does not fit ActiveListEntity's JSON shape, Gson throws inside
                // this callback and no message is posted.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ActiveListEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                // A failure passes the raw string through unparsed, with arg1 set to 2.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    public static void getActiveDetail(Activity activity, final int TASK, String activeId, final Handler mHandler){
        // activeId is appended as a path segment and there is no body; a null id becomes the text
        // null in the URL.
        RequestParams params= new RequestParams(Urls.activeDetails+"/"+activeId);
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ActiveDetailEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    public static void getActiveType(Activity activity, final int TASK, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.activeType);
        Map<String,Object> map=new HashMap<>();
        // A fixed filter value sent as written, inner space included; no caller input goes into
        // this request.
        map.put("parentCode","OFFLINE _ACTIVITIES");
        LogUtil.e(new  Gson().toJson(map));
        params.addBodyParameter("activeGiftCommitDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ActiveTypeEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    public static void activeEnteringCommit(Activity activity, final int TASK, String id, String evaluate,
                                            String images,final Handler mHandler){
        RequestParams params= new RequestParams(Urls.activeEnteringCommit);
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("evaluate",evaluate);
        map.put("images",images);
        LogUtil.e(new  Gson().toJson(map));
        params.addBodyParameter("activeGiftCommitDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success carries the raw response string rather than a parsed entity, so the
                // handler must parse it if it needs fields.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    public static void getActiveGiftList(Activity activity, final int TASK, String id, final Handler mHandler){
        // id is appended as a path segment, and the request carries no body.
        RequestParams params= new RequestParams(Urls.activeGiftList+"/"+id);
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ActiveGiftListEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * All eight fields are strings, getCount and getDate included, and they go into the body
     * exactly as passed; nothing is checked here.
     */
    public static void activeGiftCommit(Activity activity, final int TASK, String issuer, String giftName,
                                         String activityId, String receiverName, String userMobile, String giftId,
                                         String getCount, String getDate, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.activeGiftCommit);
        Map<String,Object> map=new HashMap<>();
        map.put("issuer",issuer);
        map.put("giftName",giftName);
        map.put("activityId",activityId);
        map.put("receiverName",receiverName);
        map.put("userMobile",userMobile);
        map.put("giftId",giftId);
        map.put("getCount",getCount);
        map.put("getDate",getDate);
        LogUtil.e(new  Gson().toJson(map));
        params.addBodyParameter("activeGiftCommitDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Pages through the gifts sent for one activity, 20 entries per page.
     */
    public static void activeGiftSendList(Activity activity, final int TASK, String activityId,
                                          int pageNum, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.activeGiftSendList);
        Map<String,Object> map=new HashMap<>();
        map.put("activityId",activityId);
        map.put("pageNum",pageNum);
        map.put("pageSize",20);
        LogUtil.e(new  Gson().toJson(map));
        params.addBodyParameter("activeGiftSendListDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // If the response does not fit ActiveGiftSendListEntity, Gson throws here and the
                // handler receives nothing.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ActiveGiftSendListEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


}
