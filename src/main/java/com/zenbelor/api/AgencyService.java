/*
 * Static request helpers for agency, status and resident endpoints. They report to a Handler the
 * same way the activity helpers do: what and arg2 are TASK, arg1 is 1 for success or 2 for
 * failure, and obj is a parsed entity or the raw string.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.AgencyEntity;
import com.zenbelor.bean.ResidentEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class AgencyService {
    /**
     * Requests up to 200 entries per page, filtered by employee and eventState, sent as a JSON
     * body part named changePasswordDTO.
     */
    public static void getAgencyList(Activity activity, final int TASK, String employeeId, int pageNum, int eventState, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.Agency);
        Map<String,Object> map=new HashMap<>();
        map.put("employeeId",employeeId);
        map.put("pageNum",pageNum);
        map.put("pageSize",200);
        map.put("eventState",eventState);
        params.addBodyParameter("changePasswordDTO", new  Gson().toJson(map), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, AgencyEntity.class)));

            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
    public static void updatastatus(Activity activity, final int TASK, String id, String eventStatus, final Handler mHandler){
        RequestParams params= new RequestParams(Urls.updatastatus);
        // id and eventStatus go as plain request parameters rather than as a JSON body, and
        // success returns the raw response text.
        params.addParameter("id",id);
        params.addParameter("eventStatus",eventStatus);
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

    public static void resident(Activity activity, final int TASK,String residentId, final  Handler mHandler){
        RequestParams params= new RequestParams(Urls.resident+"/"+residentId);
        BaseService baseService=new BaseService();
        // This call passes 1 to BaseAPISERVICE where every other helper here passes 2; residentId
        // goes into the URL path.
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // JSON that cannot be parsed makes Gson throw here, so no message reaches the
                // handler.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ResidentEntity.class)));

            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


}
