/*
 * Wraps the gift and order endpoints: listing gifts, exchange records and transaction records,
 * committing an exchange, confirming an order and fetching order details. Each method puts the
 * request fields in a HashMap, logs the JSON at error level, and attaches it as a named JSON body
 * part to xUtils RequestParams. A new BaseService sends the request. Its IResultService callback
 * posts to the caller's Handler with what=TASK, arg1 set to 1 for success or 2 for failure, and
 * obj holding a parsed entity or the raw string.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.DownLineExchangeRecordEntity;
import com.zenbelor.bean.GiftExchangeRecordEntity;
import com.zenbelor.bean.GiftListEntity;
import com.zenbelor.bean.OnLineOrderDetailsEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class GiftService {

    /**
     * Function:获取礼品列表
     *
     * */
    public static void getGiftList(final Activity activity, final int TASK, final String employeeId, int pageNum, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.giftList);
        Map<String, Object> map = new HashMap<>();
        // Results are paged by employee with a fixed page length of 20. The caller only advances
        // pageNum.
        map.put("employeeId", employeeId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);

        // The request JSON is logged through LogUtil.e at error level, even though it is not an
        // error. Every method in this class does the same.
        LogUtil.e(new Gson().toJson(map));

        params.addBodyParameter("giftListDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                GiftListEntity entity = new Gson().fromJson(result, GiftListEntity.class);
                // obj holds a GiftListEntity only when arg1 is 1. Otherwise it holds the failure
                // string.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function: 查询兑换礼品记录列表
     *
     * */
    public static void getGiftExchangeRecord(final Activity activity, final int TASK, final String operator, int pageNum, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.giftRecordList);
        Map<String, Object> map = new HashMap<>();
        // Exchange records are looked up by operator rather than employeeId, using the same page
        // length of 20.
        map.put("operator", operator);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("giftExchangeListDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                GiftExchangeRecordEntity entity = new Gson().fromJson(result, GiftExchangeRecordEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function: 礼品兑换
     *
     * */
    public static void CommitGiftExchange(final Activity activity, final int TASK, String account, String employeeId, String userId, String presentId,
                                          String villageCode, String villageName, String usercompareId,  final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.commitGiftExchange);
        // All seven exchange fields are sent as strings under commitGiftExchangeDTO. None is
        // checked here, so null or empty values go to the server as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("employeeId", employeeId);
        map.put("userId", userId);
        map.put("presentId", presentId);
        map.put("villageCode", villageCode);
        map.put("villageName", villageName);
        map.put("usercompareId", usercompareId);

        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("commitGiftExchangeDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success hands back the raw reply string, not an entity, so the caller checks the
                // outcome from the message content itself.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     *
     * Function: 确认用户订单
     *
     * */
    public static void affirmUserOrder(final Activity activity, final int TASK, final String employeeId, final String orderCode, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.affirmUserOrder);
        // Confirming needs both the employee and the order code. As with committing an exchange,
        // both outcomes return the raw string.
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("orderCode", orderCode);

        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("affirmUserOrderDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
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
     * Function: 获取线下交易记录列表
     *
     * */
    public static void getOnLineGoodsRecordList(final Activity activity, final int TASK, final String employeeId, int pageNum, final Handler mHandler)  {
        // Its Javadoc describes offline transactions, but the reply is parsed as
        // DownLineExchangeRecordEntity and the page length is fixed at 20.
        RequestParams params = new RequestParams(Urls.onLineGoodsRecordList);
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);

        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("onLineGoodsRecordListDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                DownLineExchangeRecordEntity entity = new Gson().fromJson(result, DownLineExchangeRecordEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function: 获取交易订单详情
     *
     * */
    public static void getOnLineGoodsOrder(final Activity activity, final int TASK, final String orderCode, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.getOnLineGoodsOrder);
        Map<String, Object> map = new HashMap<>();
        // The order code is the only field. It is sent in a JSON body rather than on the URL path.
        map.put("orderCode", orderCode);

        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("getOnLineGoodsOrderDTO", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // On success obj is an OnLineOrderDetailsEntity. On failure, with arg1 set to 2,
                // it is the raw string.
                OnLineOrderDetailsEntity entity = new Gson().fromJson(result, OnLineOrderDetailsEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
}
