/*
 * Wraps the device and terminal HTTP endpoints as static methods that each send one request and
 * hand the outcome back through an Android Handler. Each method fills a HashMap, turns it into
 * JSON with Gson, and attaches it to xUtils RequestParams as a named body part. Two methods skip
 * the body and put an id on the URL instead. A fresh BaseService sends the request, and its
 * IResultService callback either parses the reply into an entity or passes the raw string on. The
 * result then goes to the caller's Handler with what=TASK and arg1 set to 1 on success or 2 on
 * failure.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.DeviceDetailEntity;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.bean.DeviceShopListEntity;
import com.zenbelor.bean.DeviceShopTwoListEntity;
import com.zenbelor.bean.DeviceTypeEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;
import com.zenbelor.utils.appdata.UserHelper;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class DeviceService {

    /**
     * Function:获取点位列表
     * @param areaName 点位名称:   可为空
     * @param pageSize 页码
     */
    public static void getDeviceList(final Activity activity, final int TASK, String areaName, String areaCode, String terminalType, String terminalState, int pageSize, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.DeviceList);
        Map<String, Object> map = new HashMap<>();
        // With a non-empty areaCode the query is scoped to that area alone. With a null or empty
        // areaCode the logged-in user's responsible community from UserHelper scopes it instead,
        // and areaCode is sent as an empty string.
        if(areaCode!=null &&!areaCode.equals("")){
            map.put("areaCode", areaCode);
        }else{
            map.put("responsibleCommunity", UserHelper.getUserInfo().getResponsibleCommunity());
            map.put("areaCode", "");
        }
        // Terminal type and state go into the map as given, including null or empty values, so any
        // filtering on them is left to the server.
        map.put("terminalType", terminalType);
        map.put("terminalState", terminalState);
        // The parameter named pageSize is really the page number, as its Javadoc says, and goes
        // out as pageNum. The page length is fixed at 20, so page 3 asks for rows 41 to 60.
        map.put("pageNum", pageSize);
        map.put("pageSize", 20);
        // A non-empty areaName adds a name filter and leaves areaCode as set above. Without a
        // name, areaCode is written again with the raw argument. If areaCode was null, this
        // replaces the empty string put in the else branch with null; a non-empty or empty
        // areaCode keeps the same value.
        if(areaName!=null&&areaName.length()>0){
            map.put("areaName", areaName);
        }else{
            map.put("areaCode", areaCode);
        }

        LogUtil.d(new Gson().toJson(map));
        // The JSON map is attached as one multipart body part named TerminalQueryDTO with a JSON
        // content type, rather than as separate form fields. The server reads the query from that
        // named part.
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        // The listener is attached after BaseAPISERVICE is called on the same instance. Its two
        // callbacks are the only way the result reaches the caller.
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DeviceListEntity entity = new Gson().fromJson(result, DeviceListEntity.class);
                // The message carries TASK as both what and arg2, arg1=1 for success, and the
                // parsed DeviceListEntity as obj. Callers switch on what and then check arg1
                // before casting obj.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                // On failure arg1 is 2 and obj is the raw failure string, not an entity, so
                // handlers must not cast it to the success type.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function:获取点位列表(根据镇区)
     * @param areaName 点位名称:   可为空
     * @param pageSize 页码
     */
    public static void getDeviceList_Map(final Activity activity, final int TASK, String areaName,  String terminalType, String terminalState, int pageSize, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.DeviceList);
        Map<String, Object> map = new HashMap<>();
        // Unlike getDeviceList, there is no areaCode here. The query is always scoped to the
        // current user's responsible community from UserHelper, so user info must already be
        // loaded.
        map.put("responsibleCommunity", UserHelper.getUserInfo().getResponsibleCommunity());
        map.put("terminalType", terminalType);
        map.put("terminalState", terminalState);
        map.put("pageNum", pageSize);
        // It asks for up to 400 rows per page instead of 20, so one request can return a whole
        // community's terminals, for example to plot them together.
        map.put("pageSize", 400);
        if(areaName!=null&&areaName.length()>0){
            map.put("areaName", areaName);
        }
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DeviceListEntity entity = new Gson().fromJson(result, DeviceListEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * Function:获取点位列表(终端商品陈列信息)
     */
    public static void getdevice_shoplist(final Activity activity, final int TASK, String terminalNo, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.device_shoplist);
        Map<String, Object> map = new HashMap<>();
        // Only the terminal number is sent, under the same TerminalQueryDTO part name as the list
        // queries, but to the device_shoplist endpoint.
        map.put("terminalNo", terminalNo);

        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DeviceShopListEntity entity = new Gson().fromJson(result, DeviceShopListEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /*获取终端货柜商品信息*/
    public static void getterminalshelf_shoplist(final Activity activity, final int TASK, String terminalNo, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.terminalshelf);
        Map<String, Object> map = new HashMap<>();
        map.put("terminalNo", terminalNo);

        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("TerminalQueryDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The request shape matches getdevice_shoplist, but it goes to the terminalshelf
                // endpoint and the reply is parsed as DeviceShopTwoListEntity.
                DeviceShopTwoListEntity entity = new Gson().fromJson(result, DeviceShopTwoListEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }





    /**
     * Function:获取点位信息详情
     * @param deviceId 点位Id:   必填
     */
    public static void getDeviceDeatail(final Activity activity, final int TASK, long deviceId, final Handler mHandler)  {
        // The device id goes on the URL as a path segment, for example DeviceDetail + "/42". No
        // body part is added.
        RequestParams params = new RequestParams(Urls.DeviceDetail + "/" + deviceId);

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DeviceDetailEntity entity = new Gson().fromJson(result, DeviceDetailEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function: 更新设备库存信息
     *
     * */
    public static void deviceUpdata(final Activity activity, final int TASK, String terminalNo, int deviceId, int productType, String deviceName, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.DeviceUpdata);
        Map<String, Object> map = new HashMap<>();
        // The body carries only terminalNo and goodsNum, and goodsNum takes its value from the
        // productType argument.
        map.put("terminalNo", terminalNo);
        map.put("goodsNum", productType);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("terminalDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success passes the raw response string instead of a parsed entity, so the caller
                // must interpret the reply itself.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function: 解除设备故障信息
     *
     * */
    public static void clearDeviceBreakdown(final Activity activity, final int TASK, String breakdownId, final Handler mHandler)  {
        // The breakdown id is joined onto the URL as a path segment, the same way getDeviceDeatail
        // does it. No body is sent, and both outcomes pass the raw string to the Handler.
        RequestParams params = new RequestParams(Urls.ClearDeviceBreakdown + "/" + breakdownId);

        final BaseService baseservice = new BaseService();
        baseservice.BaseAPISERVICE(activity, 2, params);
        baseservice.setIResultService(new IResultService() {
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

    //获取终端数据字典 terminalTypeList
    public static void getDevicetype(final Activity activity, final int TASK, final Handler mHandler){

        RequestParams params = new RequestParams(Urls.GetDeviceType);
        Map<String, Object> map = new HashMap<>();
        // The parent code is fixed, so this always fetches the terminal-type dictionary entries.
        // They come back parsed as DeviceTypeEntity.
        map.put("parentCode", "TERMINAL_TYPE");
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("terminalDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DeviceTypeEntity entity = new Gson().fromJson(result, DeviceTypeEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
}
