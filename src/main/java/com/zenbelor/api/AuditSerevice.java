/*
 * Each audit endpoint is exposed as a static call. The call turns its arguments into a JSON map
 * and serializes the map with Gson. It then attaches the JSON as a single body part named after
 * the call and hands the request to a new BaseService as a POST (request type 2). Each call then
 * registers an IResultService listener that turns the outcome into a Message on the caller's
 * Handler: what and arg2 both carry TASK, arg1 is 1 for success and 2 for failure, and obj holds a
 * parsed entity, a fixed confirmation string, or the failure text. Nothing is returned, so callers
 * read results in their Handler.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.AppealAuditListEntity;
import com.zenbelor.bean.EverydayBagToAuditEntity;
import com.zenbelor.bean.MachineListEntity;
import com.zenbelor.bean.MachineRecycleAuditEntity;
import com.zenbelor.bean.RelieveBindingEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/** 审核接口
 * @ClassName: AuditSerevice
 */
public class AuditSerevice {


    /**
     * 获取未审核的每日垃圾袋列表
     * @param TASK 请求任务码
     * @param areaCode 区域
     * @param checkStatus  审核状态
     * @param sign 签名
     * @param pageNum 页码
     * @param mHandler 请求结果回调
     */
    public static void getEverydayBagNoAuditList(final Activity activity,
                                                     final int TASK,
                                                     String areaCode,
                                                     int checkStatus,
                                                     int sign,
                                                     int pageNum, final Handler mHandler) {
        // The endpoint comes from Urls, and every value below travels inside one JSON object
        // rather than as separate form fields.
        RequestParams params=new RequestParams(Urls.getEverydayBagNoAuditList);
        // Gson writes the keys in the HashMap's iteration order, not in the order of the put
        // calls. With default Gson settings, a null value such as a null areaCode is left out of
        // the JSON instead of being sent as null.
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("areaCode", areaCode);
        jsonParamsBody.put("checkStatus", checkStatus);
        jsonParamsBody.put("sign", sign);
        jsonParamsBody.put("pageNum", pageNum);
        // Page size is fixed at 10 here, so callers only choose the page; getAppealList and
        // getRelieveBindingList take pageSize as an argument instead.
        jsonParamsBody.put("pageSize", 10);
        // Logs the same JSON that is sent, produced by a second serialization of the same map.
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        // The whole JSON string becomes one body parameter whose name matches this method, tagged
        // with a UTF-8 JSON content type.
        params.addBodyParameter("getEverydayBagNoAuditList",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        // Type 2 selects the POST branch of BaseAPISERVICE, which starts the request before the
        // listener below is attached.
        baseService.BaseAPISERVICE(activity,2,params);
        // The listener has to be in place before a response arrives, because BaseService reads
        // resultService only inside its response callbacks.
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // arg1 = 1 marks success, and obj is the data string parsed into
                // EverydayBagToAuditEntity. If that string does not fit the class, fromJson throws
                // here and no message is sent.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json,EverydayBagToAuditEntity.class)));
            }

            @Override
            public void OnFail(String json) {
                // arg1 = 2 marks failure. obj is the server's message or the network error text,
                // which can be null when the error carried no message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }
    /**
     * 提交每日垃圾袋审核结果
     * @param TASK 请求任务码
     * @param checkStatus 审核状态
     * @param employeeId 审核人
     * @param employeeName 审核人
     * @param employeePhone 审核人
     * @param id 记录id
     * @param score 分数
     * @param mHandler 请求结果回调
     */
    public static void submitEverydayBagAudit(final Activity activity,
                                                 final int TASK,
                                                 int checkStatus,
                                                 String employeeId,
                                                 String employeeName,
                                                 String employeePhone,
                                                 String id,
                                                 String score,
                                                 String context,
                                                 final Handler mHandler) {
        // Submits one audit decision for the record named by id. The id and score are forwarded as
        // the strings the caller gives, with no parsing or range check here.
        RequestParams params=new RequestParams(Urls.submitEverydayBagAudit);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("checkStatus", checkStatus);
        jsonParamsBody.put("employeeId", employeeId);
        jsonParamsBody.put("employeeName", employeeName);
        jsonParamsBody.put("employeePhone", employeePhone);
        jsonParamsBody.put("id", id);
        jsonParamsBody.put("score", score);
        // The free-text audit opinion is sent under the key context.
        jsonParamsBody.put("context", context);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("submitEverydayBagAudit",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // The response data is ignored on success; obj is always the fixed confirmation
                // string, so the receiver can show it directly.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,"审核成功！"));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }

    /**
     * 获取回收机列表
     * @param TASK 请求任务码
     * @param areaCode 区域
     * @param terminalType 机器类型
     * @param mHandler 请求结果回调
     */
    public static void getTerminalList(final Activity activity,
                                              final int TASK,
                                              final String areaCode,
                                              String terminalType,
                                              final Handler mHandler) {
        // Fetches the machine list for one area, filtered by terminalType. Unlike the audit lists,
        // the body has no paging fields.
        RequestParams params=new RequestParams(Urls.getTerminalList);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("areaCode", areaCode);
        jsonParamsBody.put("terminalType", terminalType);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("getTerminalList",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // Parsed into MachineListEntity. Null array elements have already been removed
                // from the data string by BaseAPISERVICE before it reaches this parse.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json,MachineListEntity.class)));
             }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }


    /**
     * 获取机器待审核列表
     * @param TASK 请求任务码
     * @param areaCode 区域
     * @param verifyStatus 审核状态
     * @param sign 签名
     * @param pageNum 页码
     * @param mHandler 请求结果回调
     */
    public static void getMachineAuditList(final Activity activity,
                                              final int TASK,
                                              String areaCode,
                                              int verifyStatus,
                                              int sign,
                                              int pageNum,
                                              String terminalNo,
                                              int garbageType,
                                              final Handler mHandler) {
        // Lists machine recycle records awaiting audit, filtered by area, verifyStatus, sign,
        // terminalNo and garbageType.
        RequestParams params=new RequestParams(Urls.getRecycleNoAuditList);
        Map<String,Object> jsonParamsBody = new HashMap();
        // The area is sent under the lowercase key areacode, while the other calls in this class
        // use areaCode.
        jsonParamsBody.put("areacode", areaCode);
        jsonParamsBody.put("verifyStatus", verifyStatus);
        jsonParamsBody.put("sign", sign);
        // A null terminalNo is omitted from the JSON rather than sent as null, given Gson's
        // default handling of null map values.
        jsonParamsBody.put("terminalNo", terminalNo);
        jsonParamsBody.put("garbageType", garbageType);
        jsonParamsBody.put("pageNum", pageNum);
        // Fixed page size of 10, as in getEverydayBagNoAuditList.
        jsonParamsBody.put("pageSize", 10);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("getRecycleNoAuditList",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // Success carries a MachineRecycleAuditEntity parsed from the data string.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json,MachineRecycleAuditEntity.class)));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }

    /**
     * 提交机器各类垃圾重量审核结果
     * @param TASK 请求任务码
     * @param id 审核结果的id
     * @param operator 审核人
     * @param verifyStatus 审核结果
     * @param weightBefore 机器回收垃圾重量（换算前）
     * @param remarks 审核意见
     * @param mHandler 请求结果回调
     */
    public static void submitMachineRecycleAudit(final Activity activity,
                                              final int TASK,
                                                 String id,
                                                 String operator,
                                                 int verifyStatus,
                                                 String weightBefore,
                                                 String remarks,
                                              final Handler mHandler) {
        // Records the audit result for one machine recycle record. weightBefore is a string, so
        // any number formatting is left to the caller.
        RequestParams params=new RequestParams(Urls.submitMachineRecycle);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("id", id);
        jsonParamsBody.put("operator", operator);
        jsonParamsBody.put("verifyStatus", verifyStatus);
        jsonParamsBody.put("weightBefore", weightBefore);
        jsonParamsBody.put("remarks", remarks);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("submitMachineRecycle",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // As with the other submit calls, the server's data is dropped and only the fixed
                // confirmation string is delivered.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,"审核成功！"));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }



    /**
     * 申诉列表查询
     * @param TASK 请求任务码
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param userName 用户名
     * @param appealStatus 申诉审核状态
     * @param areaCode 区域
     * @param mHandler 请求结果回调
     */
    public static void getAppealList(final Activity activity,
                                             final int TASK,
                                             int pageNum,
                                             int pageSize,
                                             String userName,
                                             String appealStatus,
                                             String areaCode,
                                             final Handler mHandler) {
        // Queries resident appeals with a caller-chosen page size. Here appealStatus is a string,
        // while the bag and machine lists take their status as an int.
        RequestParams params=new RequestParams(Urls.getAppealList);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("pageNum", pageNum);
        jsonParamsBody.put("pageSize", pageSize);
        jsonParamsBody.put("userName", userName);
        jsonParamsBody.put("appealStatus", appealStatus);
        jsonParamsBody.put("areaCode", areaCode);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        // The part name getAppealList follows the same one-part-per-call pattern as the other
        // requests.
        params.addBodyParameter("getAppealList",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // Success carries an AppealAuditListEntity.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json,AppealAuditListEntity.class)));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }

    /**
     * 提交申诉审核结果
     * @param TASK 请求任务码
     * @param updateBy 更新人
     * @param appealStatus 申诉状态
     * @param appealRemarks 申诉备注（驳回原因）
     * @param point 金币
     * @param yiBi 益币
     * @param mHandler 请求结果回调
     */
    public static void submitAppealAudit(final Activity activity,
                                             final int TASK,
                                             String id,
                                             String updateBy,
                                             String appealStatus,
                                             String appealRemarks,
                                             String point,
                                             String yiBi,
                                             final Handler mHandler) {
        // Sends the decision for one appeal to the residentappealverify endpoint. point and yiBi
        // go out as strings, and appealRemarks carries the rejection reason.
        RequestParams params=new RequestParams(Urls.residentappealverify);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("id", id);
        jsonParamsBody.put("updateBy", updateBy);
        jsonParamsBody.put("appealStatus", appealStatus);
        jsonParamsBody.put("appealRemarks", appealRemarks);
        jsonParamsBody.put("point", point);
        jsonParamsBody.put("yiBi", yiBi);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        // The body part is named submitAppealAudit even though the URL constant has a different
        // name.
        params.addBodyParameter("submitAppealAudit",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // Success again reports only the fixed confirmation string.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,"审核成功！"));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }


    /**
     * 解绑审核列表查询
     * @param TASK 请求任务码
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param userName 用户名
     * @param cancelStatus 申诉解绑审核状态
     * @param areaCode 区域
     * @param mHandler 请求结果回调
     */
    public static void getRelieveBindingList(final Activity activity,
                                             final int TASK,
                                             int pageNum,
                                             int pageSize,
                                             String userName,
                                             String cancelStatus,
                                             String areaCode,
                                             final Handler mHandler) {
        // Same request shape as getAppealList, but it filters unbinding requests on cancelStatus.
        RequestParams params=new RequestParams(Urls.getRelieveBindingList);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("pageNum", pageNum);
        jsonParamsBody.put("pageSize", pageSize);
        jsonParamsBody.put("userName", userName);
        jsonParamsBody.put("cancelStatus", cancelStatus);
        jsonParamsBody.put("areaCode", areaCode);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("getRelieveBindingList",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // The list response parses into RelieveBindingEntity, whose nested ListBean is the
                // single-record type that getRelieveBindingDetail returns.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json,RelieveBindingEntity.class)));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }


    /**
     * 解绑审核提交
     * @param TASK 请求任务码
     * @param userId 用户iD
     * @param residentId 绑定小区
     * @param operator 操作人
     * @param cancelStatus 申诉解绑审核状态
     * @param verifyopinion 申诉意见
     * @param mHandler 请求结果回调
     */
    public static void submitRelieveBindingAudit(final Activity activity,
                                             final int TASK,
                                                 String id,
                                                 String userId,
                                                 String residentId,
                                                 String operator,
                                                 String cancelStatus,
                                                 String verifyopinion,
                                             final Handler mHandler) {
        // Submits an unbinding decision. id, userId, residentId, operator, cancelStatus and
        // verifyopinion are all forwarded unchanged as strings.
        RequestParams params=new RequestParams(Urls.residentRelieveBindingAudit);
        Map<String,Object> jsonParamsBody = new HashMap();
        jsonParamsBody.put("id", id);
        jsonParamsBody.put("userId", userId);
        jsonParamsBody.put("residentId", residentId);
        jsonParamsBody.put("operator", operator);
        jsonParamsBody.put("cancelStatus", cancelStatus);
        jsonParamsBody.put("verifyopinion", verifyopinion);
        LogUtil.d(new Gson().toJson(jsonParamsBody));
        params.addBodyParameter("submitRelieveBindingAudit",new Gson().toJson(jsonParamsBody), "application/json;charset=utf-8");
        BaseService baseService =new BaseService();
        baseService.BaseAPISERVICE(activity,2,params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String json) {
                // Success reports the fixed confirmation string.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,"审核成功！"));
            }

            @Override
            public void OnFail(String json) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
            }
        });

    }

    /**
     * 解绑详情
     * @param TASK 请求任务码
     * @param mHandler 请求结果回调
     */
    public static void getRelieveBindingDetail(final Activity activity,
                                           final int TASK,
                                           String id,
                                           final Handler mHandler) {
        // This is the only call in the class wrapped in try/catch. An exception while building or
        // starting the request is discarded, and the handler then receives no message at all.
        try {
            // The id is appended to the URL as a path segment and no body is attached. A null id
            // yields a URL ending in /null, because string concatenation turns null into that
            // text. The request still goes out as a POST via type 2.
            RequestParams params=new RequestParams(Urls.getRelieveBindingDetail+"/"+id);
            BaseService baseService =new BaseService();
            baseService.BaseAPISERVICE(activity,2,params);
            baseService.setIResultService(new IResultService() {
                @Override
                public void OnSuccess(String json) {
                    // Success parses the data straight into one RelieveBindingEntity.ListBean
                    // rather than the list wrapper.
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,new Gson().fromJson(json, RelieveBindingEntity.ListBean.class)));
                }

                @Override
                public void OnFail(String json) {
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,json));
                }
            });
        } catch (Exception e) {
        }
    }

}
