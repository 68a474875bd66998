/*
 * Wraps the work-order endpoints: a paged order list, a single order's detail, assignment, a
 * feedback list, an assignee list and feedback upload. Most methods post a Gson JSON body under
 * one named field through BaseService in mode 2. The detail call instead appends the order id to
 * the URL path and uses mode 1 with no body. Every result reaches the caller's Handler as a
 * Message with what and arg2 equal to TASK and arg1 of 1 for success or 2 for failure. obj holds
 * either a parsed bean or the raw response string, and request bodies are logged at debug level.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.WorkEntity;
import com.zenbelor.bean.WorkOrderEntity;
import com.zenbelor.bean.WorkOrderRenEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 工单相关接口服务
 */

public class WorkOrderSerevice {

    /**
     * 工单列表(分页)
     */
    public static void workorderList(Activity mContext, final int TASK,
                                     String employeeId, int orderState,
                                     int pageNum, final Handler mHandler) {
        String url = Urls.workorder;
        RequestParams params = new RequestParams(url);
        // orderState picks which state of order is listed. Because pageSize below is fixed at 20,
        // the caller moves through the orders with pageNum alone.
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);//员工ID
        map.put("orderState", orderState);//工单状态
        map.put("pageNum", pageNum);//页码
        map.put("pageSize", 20);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("WORKORDER", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsing is not wrapped in try/catch here. If Gson throws on the response, the
                // exception leaves OnSuccess and no message reaches mHandler, unlike the delivery
                // calls that turn parse errors into arg1 2.
                WorkOrderEntity object = new Gson().fromJson(result, WorkOrderEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工单详情
     */
    public static void workorderDetail(Activity mContext, final int TASK,
                                       String id,
                                       final Handler mHandler) {
        String url = Urls.workorderDetail;
        // The id becomes a path segment: id 42 yields Urls.workorderDetail + "/42". By Java string
        // concatenation, a null id yields a path ending in "/null".
        RequestParams params = new RequestParams(url + "/" + id);
        BaseService getMsgService = new BaseService();
        // Mode 1 is used here, as in apiService.getUserInfo, the other lookup that puts its id in
        // the path; no body parameter is added.
        getMsgService.BaseAPISERVICE(mContext, 1, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // obj is a WorkEntity on success. As in workorderList, a parse exception leaves
                // without posting anything.
                WorkEntity object = new Gson().fromJson(result, WorkEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工单指派
     */
    public static void workorderupdate(Activity mContext, final int TASK,
                                       String id, String distributionId,
                                       String employeeId, String eventId,
                                       final Handler mHandler) {
        String url = Urls.workorderupdate;
        RequestParams params = new RequestParams(url);
        // Null entries among these four strings are omitted under Gson's default settings, so the
        // server sees a missing key rather than a JSON null.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//工单ID
        map.put("distributionId", distributionId);//工单指派人ID
        map.put("employeeId", employeeId);//工单转发人ID
        map.put("eventId", eventId);//事件ID
        LogUtil.d(new Gson().toJson(map));
        // The body field name changePasswordDTO is shared with workorderFeedback and with the
        // changePwd and updatepwd calls in apiService.
        params.addBodyParameter("changePasswordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The assignment reply is relayed as an unparsed String on both paths.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工单反馈列表
     */
    public static void workorderRecordList(Activity mContext, final int TASK,
                                           String employeeId, int pageNum,
                                           final Handler mHandler) {
        String url = Urls.workorderrecordList;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);//员工ID
        map.put("pageNum", pageNum);//页码
        // Same fixed page size of 20 as workorderList. The reply is read into the same
        // WorkOrderEntity type, so one bean class serves both lists.
        map.put("pageSize", 20);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("WORKRECORDDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // No try/catch, so a response Gson cannot read raises out of OnSuccess and posts
                // no message.
                WorkOrderEntity object = new Gson().fromJson(result, WorkOrderEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工单指派列表
     */
    public static void workorderZhiPaiRen(Activity mContext, final int TASK,
                                          String id, int pageNum,
                                          final Handler mHandler) {
        String url = Urls.workorderZhiPaiRenList;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//工单ID
        map.put("pageNum", pageNum);//页码
        // pageSize is 500 here against 20 in the other list calls, so up to 500 assignees come
        // back for each pageNum.
        map.put("pageSize", 500);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("workorderZhiPaiRen", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // obj is a WorkOrderRenEntity on success. Parse exceptions are not caught, as with
                // the other parsed calls in this class.
                WorkOrderRenEntity object = new Gson().fromJson(result, WorkOrderRenEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工单反馈回传
     */
    public static void workorderFeedback(Activity mContext, final int TASK,
                                         String id, String updateBy,
                                         String userId, String dealFeedback,
                                         String eventId,
                                         final Handler mHandler) {
        String url = Urls.workorderfeedback;
        RequestParams params = new RequestParams(url);
        // The five strings go into one JSON object. Gson escapes quotes and line breaks inside
        // dealFeedback, so free text can be sent as typed without breaking the body.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//工单ID
        map.put("updateBy", updateBy);//转发工单的人
        map.put("userId", userId);//用户ID
        map.put("dealFeedback", dealFeedback);//处理反馈
        map.put("eventId", eventId);//事件ID
        LogUtil.d(new Gson().toJson(map));
        // Sent under changePasswordDTO, the same field name as workorderupdate.
        params.addBodyParameter("changePasswordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The feedback reply is not parsed; the receiver gets the raw String as obj.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

}
