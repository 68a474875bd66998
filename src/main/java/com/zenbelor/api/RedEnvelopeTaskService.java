/*
 * Wraps the red-envelope task endpoints: listing open tasks, the user's own and bid tasks, and one
 * task's detail, plus the claim, bid, cancel, start and finish actions. Each static method packs
 * its arguments into a HashMap and serializes it with Gson into a JSON body part whose name is
 * specific to that endpoint. It then sends the request through a new BaseService and reports back
 * through the Handler. In each Message, what and arg2 are TASK, and arg1 is 1 on success and 2 on
 * failure. The four query methods parse the reply into an entity; the five action methods discard
 * it and send a fixed String.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.BiddingMineRedBagTaskListEntity;
import com.zenbelor.bean.MineRedEnvelopeTaskEntity;
import com.zenbelor.bean.RedEnvelopeTaskDetailEntity;
import com.zenbelor.bean.RedEnvelopeTaskEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 红包任务接口
 */
public class RedEnvelopeTaskService {
    /**
     * 获取红包任务列表
     * @param activity         类引用
     * @param TASK             标识码
     * @param pageNum          页面号
     * @param pageSize         页面大小
     * @param personType       人员类型
     * @param terraceStatus    竞价状态
     * @param ordermodelName   任务名称
     * @param areaCode         社区编号，
     * @param empId            员工id ,
     * @param mHandler          网络请求回调
     */
    public static void getTaskList(Activity activity,final int TASK,int pageNum,int pageSize,int personType,int terraceStatus,String ordermodelName,String areaCode,String empId, final Handler mHandler){
        // Every filter goes into one body part named getRecoveryDetailDTO. The int filters become
        // JSON numbers, and ordermodelName, areaCode and empId become JSON strings.
        RequestParams requestParams=new RequestParams(Urls.getRedBagTaskList);
        Map<String, Object> body=new HashMap<>();
        body.put("pageNum",pageNum);
        body.put("pageSize",pageSize);
        body.put("personType",personType);
        body.put("terraceStatus",terraceStatus);
        body.put("ordermodelName",ordermodelName);
        body.put("areaCode",areaCode);
        body.put("empId",empId);
        // Logs the exact JSON that the next line attaches.
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("getRecoveryDetailDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The whole reply is parsed as a RedEnvelopeTaskEntity with no check for short or
                // non-JSON text, so Gson throws here if the body is not JSON.
                RedEnvelopeTaskEntity redEnvelopeTaskEntity=new Gson().fromJson(msg,RedEnvelopeTaskEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,redEnvelopeTaskEntity));
            }

            @Override
            public void OnFail(String msg) {

                // The failure text is forwarded unchanged, with arg1 2.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * 我的任务
     * @param activity         类引用
     * @param TASK             标识码
     * @param pageNum          页面号
     * @param pageSize         页面大小
     * @param types            任务类型
     * @param mHandler          网络请求回调
     */
    public static void getMineTaskList(Activity activity, final int TASK, int pageNum, int pageSize, int types, final Handler mHandler){
        // Only paging and the task type go into the body. Unlike getTaskList and
        // getBiddingMineRedBagTaskList, no employee id is included.
        RequestParams requestParams=new RequestParams(Urls.getMineRedBagTaskList);
        Map<String, Object> body=new HashMap<>();
        body.put("pageNum",pageNum);
        body.put("pageSize",pageSize);
        body.put("types",types);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("getMineTaskListDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The reply is parsed into a MineRedEnvelopeTaskEntity without any length check.
                MineRedEnvelopeTaskEntity mineRedEnvelopeTaskEntity=new Gson().fromJson(msg,MineRedEnvelopeTaskEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,mineRedEnvelopeTaskEntity));
            }

            @Override
            public void OnFail(String msg) {

                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * 我的竞标任务
     * @param activity       类引用
     * @param TASK           标识码
     * @param pageNum        页面号
     * @param pageSize       页面大小
     * @param empId          员工id
     * @param mHandler        网络请求回调
     */
    public static void getBiddingMineRedBagTaskList(Activity activity, final int TASK, int pageNum, int pageSize,String empId, final Handler mHandler){
        // Sends paging plus empId, as a JSON string, under getBiddingMineRedBagTaskListDTO.
        RequestParams requestParams=new RequestParams(Urls.getBiddingMineRedBagTaskList);
        Map<String, Object> body=new HashMap<>();
        body.put("pageNum",pageNum);
        body.put("pageSize",pageSize);
        body.put("empId",empId);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("getBiddingMineRedBagTaskListDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The reply is parsed straight into a BiddingMineRedBagTaskListEntity.
                BiddingMineRedBagTaskListEntity biddingMineRedBagTaskListEntity=new Gson().fromJson(msg,BiddingMineRedBagTaskListEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,biddingMineRedBagTaskListEntity));
            }

            @Override
            public void OnFail(String msg) {

                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * 获取任务详情
     * @param activity      类引用
     * @param TASK          标识码
     * @param id            任务id
     * @param types         详情类型
     * @param mHandler       网络请求回调
     */
    public static void getTaskDetail(Activity activity, final int TASK, String id, int types, final Handler mHandler){
        // The id is sent as a JSON string and types as a number. For example, id "15" with types 2
        // gives {"id":"15","types":2}, although HashMap may emit the keys in either order.
        RequestParams requestParams=new RequestParams(Urls.getRedBagTaskDetail);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        body.put("types",types);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("getTaskDetailDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The reply is parsed into a RedEnvelopeTaskDetailEntity, the only typed result of
                // this call.
                RedEnvelopeTaskDetailEntity redEnvelopeTaskDetailEntity=new Gson().fromJson(msg,RedEnvelopeTaskDetailEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,redEnvelopeTaskDetailEntity));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Claims a task for an employee, sending empName and account alongside empId and the task id.
     */
    public static void getRedBagTask(Activity activity, final int TASK,String id,String empId,String empName,String account, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.getRedBagTask);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        body.put("empName",empName);
        body.put("empId",empId);
        body.put("account",account);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("getRedBagTaskDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // The reply is discarded and success always delivers the fixed claimed text.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"领取成功"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Places a bid. originalPrice is an int and goes out as a JSON number, while biddingNumber is
     * a String and goes out quoted; for example, 100 and "80" give "originalPrice":100 and
     * "biddingNumber":"80". The server therefore sees the two prices in different JSON types.
     */
    public static void bidDingRedBagTask(Activity activity, final int TASK,String id,int originalPrice,String biddingNumber,String empId,String empName, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.bidDingRedBagTask);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        body.put("originalPrice",originalPrice);
        body.put("biddingNumber",biddingNumber);
        body.put("empName",empName);
        body.put("empId",empId);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("bidDingRedBagTaskDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Success yields the fixed bid-succeeded text rather than the reply.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"竞价成功"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Cancels a task, identified by the task id together with the employee id.
     */
    public static void cancelSentTask(Activity activity, final int TASK,String id,String empId, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.cancelSentTask);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        body.put("empId",empId);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("cancelSentTaskDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Success yields the fixed cancelled text.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"已取消"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });
    }

    /**
     * Starting a task sends only the task id, under its own body part name and URL.
     */
    public static void startMakeTask(Activity activity, final int TASK,String id, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.startMakeTask);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("startMakeTaskDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Success yields the fixed task-started text.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"已开始任务"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }

    /**
     * Works like startMakeTask with a different URL and body part name, closing the task that was
     * started.
     */
    public static void finishMakeTask(Activity activity, final int TASK,String id, final Handler mHandler){
        RequestParams requestParams=new RequestParams(Urls.finishMakeTask);
        Map<String, Object> body=new HashMap<>();
        body.put("id",id);
        LogUtil.d(new Gson().toJson(body));
        requestParams.addBodyParameter("finishMakeTaskDTO",new Gson().toJson(body), "application/json;charset=utf-8");
        BaseService baseService=new BaseService();
        baseService.BaseAPISERVICE(activity,2,requestParams);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String msg) {
                // Success yields the fixed task-finished text.
                mHandler.sendMessage(mHandler.obtainMessage(TASK,1,TASK,"已结束任务"));
            }

            @Override
            public void OnFail(String msg) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK,2,TASK,msg));
            }
        });

    }

}
