/*
 * Wraps the recycling-order endpoints. Each static method builds an xUtils RequestParams for one
 * Urls address and sends it through a new BaseService with its own IResultService listener. The
 * arguments either go into a map that Gson turns into a named JSON body part, or an id is appended
 * to the path. Calls share no state, and results reach the caller only through the supplied
 * Handler. Each Message has what and arg2 equal to TASK, arg1 set to 1 for success and 2 for
 * failure, and obj holding a parsed entity, a String, or the failure text. Callers must check arg1
 * and the type of obj before casting.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.bean.StateEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 回收订单接口
 */
public class RecoverySerivce {
    /**
     * Requests one page of recycling orders, 20 rows per page, filtered by publish status and
     * recycler id. pageNum is passed through unchanged, so the server decides which number is the
     * first page (getNumberRecoveryList uses 1).
     */
    public static void getRecoveryList(Activity activity, final int TASK,int publishStatue,String recycleId,int pageNum, final Handler mHandler){

        RequestParams requestParams=new RequestParams(Urls.recoveryList);
        // Values keep their Java types, so Gson writes publishStatue, pageNum and pageSize as JSON
        // numbers and recycleId as a string. The key spellings are exactly what the server
        // receives, so renaming a key changes the request.
        Map<String, Object> number=new HashMap<>();
        number.put("publishStatue",publishStatue);
        number.put("recycleId",recycleId);
        number.put("pageNum",pageNum);
        number.put("pageSize",20);
        // Logs the same JSON that is sent below, built a second time by a separate Gson instance.
        LogUtil.d(new Gson().toJson(number));
        // The JSON goes as a single body part named orderCommonQueryDTO with a JSON content type,
        // not as separate form fields.
        requestParams.addBodyParameter("orderCommonQueryDTO",new Gson().toJson(number), "application/json;charset=utf-8");

        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        // A fresh anonymous listener is made for each call and captures that call's TASK and
        // mHandler, so concurrent calls with different TASK values stay distinguishable in the
        // handler.
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Short replies are passed on as the raw String instead of being parsed, still
                // with arg1 1. For example, an empty body (length 0) or the
                // no-orders-for-this-status text both take this branch. A success Message can
                // therefore hold either a String or a RecoveryEntity.
                if(msg.length()<50||msg.equals("没有该状态订单！")){
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,msg));
                }else{
                    // Only a reply of 50 or more characters reaches Gson. A long reply that is not
                    // valid JSON makes fromJson throw here instead of going through OnFail.
                    RecoveryEntity recoveryEntity=new Gson().fromJson(msg,RecoveryEntity.class);
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,recoveryEntity));
                }
            }

            @Override
            public void OnFail(String msg) {
                // The failure text from BaseService is forwarded unchanged, with arg1 2.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }

    /**
     * Sends the same query as getRecoveryList but always asks for page 1 with a page size of 2000.
     * All matching orders come back in one response when there are at most 2000; anything beyond
     * the first 2000 is not fetched.
     */
    public static void getNumberRecoveryList(Activity activity, final int TASK,int publishStatue,String recycleId, final Handler mHandler){

        RequestParams requestParams=new RequestParams(Urls.recoveryList);
        Map<String, Object> number=new HashMap<>();
        number.put("publishStatue",publishStatue);
        number.put("recycleId",recycleId);
        number.put("pageNum",1);
        number.put("pageSize",2000);
        LogUtil.d(new Gson().toJson(number));
        requestParams.addBodyParameter("orderCommonQueryDTO",new Gson().toJson(number), "application/json;charset=utf-8");

        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Same split as in getRecoveryList: short or no-orders replies arrive as a String,
                // longer ones as a RecoveryEntity.
                if(msg.length()<50||msg.equals("没有该状态订单！")){
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,msg));
                }else{
                    RecoveryEntity recoveryEntity=new Gson().fromJson(msg,RecoveryEntity.class);
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,recoveryEntity));
                }
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }
    /**
     * Sends the same request as getNumberRecoveryList but takes a plain Context instead of an
     * Activity and goes through BaseAPISERVICE_two, so callers holding only a Context can use it.
     */
    public static void getNumberRecoveryList_two(Context context, final int TASK,int publishStatue,String recycleId, final Handler mHandler){

        RequestParams requestParams=new RequestParams(Urls.recoveryList);
        Map<String, Object> number=new HashMap<>();
        number.put("publishStatue",publishStatue);
        number.put("recycleId",recycleId);
        number.put("pageNum",1);
        number.put("pageSize",2000);
        LogUtil.d(new Gson().toJson(number));
        requestParams.addBodyParameter("orderCommonQueryDTO",new Gson().toJson(number), "application/json;charset=utf-8");

        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE_two(context,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The result handling is identical to the Activity version, so handlers can treat
                // both the same way.
                if(msg.length()<50||msg.equals("没有该状态订单！")){
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,msg));
                }else{
                    RecoveryEntity recoveryEntity=new Gson().fromJson(msg,RecoveryEntity.class);
                    mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,recoveryEntity));
                }
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }


    /**
     * Fetches one order by appending its id to the list URL; for example, recoveryId "R7" gives
     * Urls.recoveryList + "/R7". No body part is added.
     */
    public static void getRecoveryDetail(Activity activity, final int TASK,String recoveryId, final Handler mHandler){

        RequestParams params=new RequestParams(Urls.recoveryList+"/"+recoveryId);
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // There is no short-reply check here, unlike the list methods, so every successful
                // reply is parsed as a RecoveryDetailEntity and non-JSON text makes Gson throw.
                RecoveryDetailEntity recoveryEntity=new Gson().fromJson(msg,RecoveryDetailEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,recoveryEntity));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }


    /**
     * Accepts an order for a recycler by sending orderId, recycleId and userId as the
     * localeRecycleDTO body part.
     */
    public static void snatchorder(Activity activity, final int TASK, String orderId, String recycleId, String userId, final Handler mHandler){
        RequestParams params=new RequestParams(Urls.recoveryCommit);

         Map<String, String> body=new HashMap<>();
         body.put("orderId",orderId);
        body.put("recycleId",recycleId);
        body.put("userId",userId);
        LogUtil.d(new Gson().toJson(body));
        params.addBodyParameter("localeRecycleDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {

                // The server's reply text is dropped and success always delivers the fixed
                // order-accepted string, so callers cannot read any data returned by this call.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"接单成功"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });


    }

    /**
     * Cancels an order with the same three fields and body part name as snatchorder; only the URL
     * differs.
     */
    public static void recoveryCancell(Activity activity, final int TASK, String orderId, String recycleId, String userId, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.recoveryCancell);

        Map<String, String> body=new HashMap<>();
        body.put("orderId",orderId);
        body.put("recycleId",recycleId);
        body.put("userId",userId);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("localeRecycleDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {

                // Again the reply is replaced by a fixed text, here the order-cancelled message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"取消订单成功"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });


    }

    /**
     * Submits an on-site recycling record. All twelve values are Strings, so numeric fields such
     * as cash and point are sent as JSON strings rather than numbers, and the caller must format
     * them.
     */
    public static void localerecycle(final Activity context, final int TASK, String address, String cash, String mobile, String userId, String orderId, String point, String publisher, String recycleDetails, String recycleId, String recycleMode, String commcode, String eventId, final Handler mHandler){

        RequestParams requestParams=new RequestParams(Urls.localerecycle);
        Map<String, String> body=new HashMap<>();
        body.put("address",address);
        body.put("cash",cash);
        body.put("mobile",mobile);
        body.put("userId",userId);
        body.put("orderId",orderId);
        body.put("point",point);
        body.put("publisher",publisher);
        body.put("recycleDetails",recycleDetails);
        body.put("recycleId",recycleId);
        body.put("recycleMode",recycleMode);
        body.put("commcode",commcode);
        body.put("eventId",eventId);
        // This log line includes the address and mobile number the caller passed in.
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("localeRecycleDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(context,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {

                // The raw server reply is forwarded as obj, unlike snatchorder and
                // recoveryCancell.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,msg));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }
    /**
     * 修改订单
     * @param context
     * @param TASK
     * @param orderId
     * @param point
     * @param recycleDetails
     * @param recycleId  回收员ID
     * @param mHandler
     */
    public static void updatalocalerecycle(final Activity context, final int TASK, String orderId, String point, String recycleDetails, String recycleId, final Handler mHandler){

        // Sends only the four editable fields, under the same localeRecycleDTO name that
        // localerecycle uses, to a separate update URL.
        RequestParams requestParams=new RequestParams(Urls.updatalocalerecycle);
        Map<String, String> body=new HashMap<>();
        body.put("orderId",orderId);
        body.put("point",point);
        body.put("recycleDetails",recycleDetails);
        body.put("recycleId",recycleId);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("localeRecycleDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(context,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {

                // The raw reply is forwarded unparsed, as in localerecycle.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,msg));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Loads the goods list for goodsId through a path segment and returns it as an ArrayList of
     * ShoppingEntity.
     */
    public static void getGoodsInfo(Activity activity, final int TASK, String goodsId, final Handler mHandler){
        RequestParams params=new RequestParams(Urls.recoveryGoods+"/"+goodsId);
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The anonymous TypeToken subclass keeps the element type that generic erasure
                // would drop. Passing ArrayList.class alone would yield a list of Gson's generic
                // maps, not ShoppingEntity objects.
                ArrayList<ShoppingEntity> goodsEntities=new Gson().fromJson(msg,new TypeToken<ArrayList<ShoppingEntity>>() {
                }.getType());
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,goodsEntities));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Fetches order counts from Urls.ordercount + "/" + id and parses the reply into a
     * StateEntity.
     */
    public static void getOrderCount(Activity activity, final int TASK,String id, final Handler mHandler){
        RequestParams params=new RequestParams(Urls.ordercount+"/"+id);
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                StateEntity stateEntity=new Gson().fromJson(msg,StateEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,stateEntity));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }
}
