/*
 * Wraps the delivery endpoints: scanning a box barcode to get its delivery message, uploading a
 * finished delivery, and paging through delivery details. Each static method puts its arguments in
 * a HashMap, turns the map into JSON with Gson under one named body field, and hands the request
 * to a new BaseService in mode 2. Results come back through an IResultService callback. They are
 * posted to the caller's Handler as a Message whose what and arg2 are both TASK and whose arg1 is
 * 1 on success or 2 on failure.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.SendBagDetailEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 派送相关接口API
 */

public class SendBagService {

    /**
     * 扫描条形码，获取派送消息接口
     */
    public static void scanBagCodeGetMessage(Activity mContext, final int TASK,
                                             String areaCode, String areaName,
                                             String barcode, final Handler mHandler) {
        String url = Urls.scanBagCode;
        RequestParams params = new RequestParams(url);
        // Keys must match the field names the server reads from scanBagCodeDTO. Gson's default
        // settings drop any map entry whose value is null, so a null barcode arrives as a missing
        // key, not as a JSON null.
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);//社区编号
        map.put("areaName", areaName);//社区名称
        map.put("barcode", barcode);//报箱编码
        // Logs the request body at error level through xUtils' LogUtil. The JSON is built twice,
        // once for the log and once for the body, and both copies come from the same map.
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("scanBagCodeDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        // A new BaseService is made for each request, and its IResultService is set right after
        // BaseAPISERVICE. Everything the caller learns arrives through the two callbacks below.
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                try {
                    // Any exception while parsing, such as a body that is not a JSON object, is
                    // caught. It becomes a failure message with arg1 2 and a fixed retry-later
                    // text in place of the server's reply. On success obj is a
                    // SendBagMessageEntity.
                    Object object = new Gson().fromJson(result, SendBagMessageEntity.class);
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
                } catch (Exception ex) {
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "操作失败，请稍后再试！"));
                }

            }

            @Override
            public void OnFail(String result) {
                // The failure text that BaseService hands over is forwarded unchanged as obj.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 派送上传接口
     */
    public static void sendBagCommint(Activity mContext, final int TASK,
                                      String startNo, String endNo, Long residentId,
                                      String areaCode, String areaName, String terminalNo,
                                      String employeeId, Integer bagType, Integer sendNum,
                                      final Handler mHandler) {
        String url = Urls.scanBagCommint;
        RequestParams params = new RequestParams(url);
        // residentId, bagType and sendNum are boxed, so a caller may pass null. Gson then leaves
        // that key out; for example, residentId null gives a body with the other eight keys only.
        Map<String, Object> map = new HashMap<>();
        map.put("startNo", startNo);//起始编码
        map.put("endNo", endNo);//结束编码
        map.put("residentId", residentId);//居民ID
        map.put("areaCode", areaCode);//社区编号
        map.put("areaName", areaName);//社区名称
        map.put("terminalNo", terminalNo);//终端编号
        map.put("employeeId", employeeId);//员工ID
        map.put("bagType", bagType);//表箱类型
        map.put("sendNum", sendNum);//派送数量
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("sendBagCommintDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is not parsed here. obj is the raw response String on both success and
                // failure, so the receiver reads it as text in either case.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 获取派送明细
     */
    public static void getSendBagDetails(Activity mContext, final int TASK, String areaCode,
                                         String dateTime, int provideType,
                                         int pageNum, final Handler mHandler) {
        String url = Urls.sendBagDetails;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        // provideType is a primitive int, so it is always present in the JSON, even as 0. Only
        // areaCode and dateTime can drop out when null.
        map.put("areaCode", areaCode);
        map.put("dateTime", dateTime);
        map.put("provideType", provideType);
        map.put("pageNum", pageNum);
        // pageSize is fixed at 20, so callers move through the details only by changing pageNum.
        map.put("pageSize", 20);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("sendBagDetailsDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // On success obj is a SendBagDetailEntity. On failure it is a String, either from
                // OnFail or a fixed text when the response cannot be parsed.
                try {
                    SendBagDetailEntity object = new Gson().fromJson(result, SendBagDetailEntity.class);
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
                } catch (Exception ex) {
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "操作失败，请稍后再试！"));
                }
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

}
