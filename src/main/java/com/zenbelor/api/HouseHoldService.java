/*
 * Wraps the app's household, appeal, area and welfare HTTP calls as static helpers that report
 * back through an Android Handler. Each method builds xUtils RequestParams for one URL taken from
 * Urls, usually serialising a HashMap with Gson into a single JSON body part. It then hands the
 * params to a fresh BaseService and attaches an IResultService listener. The listener turns the
 * reply into one Message whose what and arg2 both carry the caller's TASK, whose arg1 is 1 for
 * success or 2 for failure, and whose obj holds the parsed entity, list or text. No state is
 * shared between calls, because each request creates its own BaseService and Gson instances.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.AppealAuditListEntity;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.GetBagRecordEntity;
import com.zenbelor.bean.HouseHoldDetailEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.bean.OtherEntity;
import com.zenbelor.bean.ScanOrInputUserEntity;
import com.zenbelor.bean.ScoreCoinEntity;
import com.zenbelor.bean.SheshiHZBean;
import com.zenbelor.bean.WeltareChangeEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * Has only static methods and no fields, so callers need no instance. The Activity goes straight
 * to BaseAPISERVICE, and the Handler is the only way results come back.
 */
public class HouseHoldService {

    /**
     * 按网格搜索撤户列表
     *
     * @param activity
     * @param TASK
     * @param code
     * @param mHandler
     */
    public static void getHouseHoldList(Activity activity, final int TASK, String code, int querterState, String param, int pageNum, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getHouseHoldList);

        // Gson turns the map into JSON, so keys come out in HashMap iteration order rather than
        // the order they were put in. With Gson's default settings, a null String value such as a
        // missing param is left out of the output.
        HashMap<String,Object> map = new HashMap<>();
        map.put("code",code);
        map.put("querterState",querterState);
        map.put("param",param);
        map.put("pageNum",pageNum);
        // Page size is fixed at 20 here, so callers only choose pageNum.
        map.put("pageSize",20);
        Log.d("YIQU", new Gson().toJson(map));
        LogUtil.e("   ====   " + code);
        // The JSON travels as one body part named residentByCodeQueryDTO with a UTF-8 JSON content
        // type. Changing the part name or content type changes what is sent.
        params.addBodyParameter("residentByCodeQueryDTO", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService ser = new BaseService();

        // Mode 2 is passed here as in most methods; only getQuearters passes 1. In every method of
        // this class, the listener is attached only after BaseAPISERVICE has been called.
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // On success the body is parsed straight into HouseHoldEntity. The parse is not
                // wrapped in a try, so a malformed body throws inside the callback instead of
                // producing an arg1 2 message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, HouseHoldEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                // On failure, BaseService's text is passed through unchanged as obj, with arg1 2.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    //撤户打分
    public static void getClassGradeHouseHoldList(Activity activity, final int TASK, String areaCode, String averages, String userName, String userPhone, int residentQuartersState, int sign, int pageNum,final Handler mHandler){

        // Follows the same request pattern as getHouseHoldList, with a different URL, different
        // filter fields and the body part name getClassGradeHouseHoldList. averages is sent as a
        // JSON string because the parameter is a String, and pageSize is again fixed at 20.
        RequestParams params = new RequestParams(Urls.getClassGradeHouseHoldList);

        HashMap<String,Object> map = new HashMap<>();
        map.put("areaCode",areaCode);
        map.put("averages",averages);
        map.put("userName",userName);
        map.put("userPhone",userPhone);
        map.put("residentQuartersState",residentQuartersState);
        map.put("sign",sign);
        map.put("pageNum",pageNum);
        map.put("pageSize",20);

        params.addBodyParameter("getClassGradeHouseHoldList", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity,2,params);
        ser.setIResultService(new IResultService(){
            @Override
            public void OnSuccess(String result) {
                // Success is parsed into ClassGradeHouseHoldEntity, with no guard against
                // malformed input.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ClassGradeHouseHoldEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 撤户详情
     *
     * @param activity
     * @param TASK
     * @param customerId
     * @param month
     * @param residentId
     * @param mHandler
     */
    public static void getHouseHoldDETAIL(final Activity activity, final int TASK, String customerId, int month, String residentId, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.HouseHoldDetail);

        // month goes out as a JSON number and the two ids as strings. For example, customerId
        // "c1", month 3 and residentId "r9" produce keys customerId, month and residentId, with
        // only month unquoted.
        HashMap<String,Object> map = new HashMap<>();
        map.put("customerId",customerId);
        map.put("month", month);
        map.put("residentId", residentId);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("residentDetailDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The detail reply is parsed into HouseHoldDetailEntity before it is sent.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, HouseHoldDetailEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 修正撤户信息
     *
     * @param activity
     * @param TASK
     * @param id
     * @param detailCode
     * @param icCode
     * @param evaluation
     * @param remarks
     * @param mHandler
     */
    public static void CommitHouseHoldInfo(final Activity activity, final int TASK,
                                           String id, String detailCode, String icCode, String evaluation, String remarks, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.HouseHoldDetailUpdate);

        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("icCode", icCode);
        map.put("detailCode", detailCode);
        map.put("evaluation", evaluation);
        map.put("remarks", remarks);
        LogUtil.e(new Gson().toJson(map));
        // The edited fields are sent as the body part quartersDTO. A null argument is dropped from
        // the JSON rather than sent as null.
        params.addBodyParameter("quartersDTO", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);

        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Unlike the list and detail calls, success forwards the raw response string
                // without parsing. The Handler therefore gets a String in obj for arg1 1 as well
                // as for arg1 2.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });

    }

    /**
     * 员工所负责的网格信息
     *
     * @param activity
     * @param TASK
     * @param mHandler
     */
    public static void getQuearters(Activity activity, final int TASK, String empId, final Handler mHandler) {
        // empId is appended as a path segment, so "42" produces employeeArea + "/42". No body part
        // is added.
        RequestParams params = new RequestParams(Urls.employeeArea + "/" + empId);

        BaseService ser = new BaseService();

        // This is the only call in this class that passes mode 1 to BaseAPISERVICE.
        ser.BaseAPISERVICE(activity, 1, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<AddressEntity>
                // at run time. Without it, Gson would not know to build AddressEntity elements.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType())));
            }

            @Override
            public void OnFail(String result) {

                // On failure, BaseService's text is dropped and a fixed message string is sent, so
                // the Handler cannot tell failure causes apart. getQuearters_search,
                // getQuearters_chooseOne, getQuearters_chooseTwo and getareaCode do the same.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "员工没有相关区域信息"));
            }
        });
    }


    /**
     * 员工所负责的网格信息
     *
     * @param activity
     * @param TASK
     * @param mHandler
     */
    public static void getQuearters_search(Activity activity, final int TASK, String empId, String areaName, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.employeeArea_search);
        // empId and areaName are added with addParameter instead of as a JSON body part, unlike
        // the household calls above.
        params.addParameter("empId", empId);
        params.addParameter("areaName", areaName);
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType())));
            }

            @Override
            public void OnFail(String result) {

                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "员工没有相关区域信息"));
            }
        });
    }


    /**
     * 员工所负责的网格信息
     *
     * @param activity
     * @param TASK
     * @param empId
     * @param areaCode
     * @param mHandler
     */
    public static void getQuearters_chooseOne(Activity activity, final int TASK, String empId, String areaCode, final Handler mHandler) {
        // Same as getQuearters_search, except areaCode is sent in place of areaName and the URL is
        // employeeArea_searchOne.
        RequestParams params = new RequestParams(Urls.employeeArea_searchOne);
        params.addParameter("empId", empId);
        params.addParameter("areaCode", areaCode);
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType())));
            }

            @Override
            public void OnFail(String result) {

                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "员工没有相关区域信息"));
            }
        });
    }

    /**
     * 员工所负责的网格信息
     *
     * @param activity
     * @param TASK
     * @param code
     * @param mHandler
     */
    public static void getQuearters_chooseTwo(Activity activity, final int TASK, String code, final Handler mHandler) {
        // A null or empty code becomes "0" before it is appended. For example, code null produces
        // employeeArea_searchTwo + "?code=0".
        if (code == null || code.equals(""))
            code = "0";
        // code is concatenated into the query string as is, with no encoding step here, so
        // characters such as & or spaces pass through unchanged.
        RequestParams params = new RequestParams(Urls.employeeArea_searchTwo + "?code=" + code);

        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType())));
            }

            @Override
            public void OnFail(String result) {

                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "员工没有相关区域信息"));
            }
        });
    }

    /**
     * 区划编码字典查询
     *
     * @param activity
     * @param TASK
     * @param code
     * @param mHandler
     */
    public static void areacode(Activity activity, final int TASK, String code, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.areacode);
        // code is sent as a plain parameter. Unlike getQuearters_chooseTwo, a null or empty value
        // is not replaced first.
        params.addParameter("code", code);

        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                // The reply must be a JSON array of AddressEntity. The TypeToken preserves the
                // element type through erasure.
                ArrayList<AddressEntity> list = new Gson().fromJson(result, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType());
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, list));
            }

            @Override
            public void OnFail(String result) {

                // Unlike the other area lookups, failure here forwards BaseService's own text
                // instead of a fixed message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 撤户申诉
     *
     * @param activity
     * @param TASK
     * @param residentId
     * @param mHandler
     */
    public static void residentappeal(Activity activity, final int TASK, String residentId, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.residentappeal);
        StringBuilder sb = new StringBuilder();
        // The body JSON is built by hand, with residentId inserted without quotes. For example,
        // residentId "123" gives {"residentId":123}, so the body is valid JSON only when
        // residentId is a numeric string.
        sb.append("{\"residentId\":").append(residentId).append("}");
        params.addBodyParameter("residentAppeal", sb.toString(), "application/json;charset=utf-8");
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                // Success is parsed into AppealAuditListEntity, with no guard against malformed
                // input.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, AppealAuditListEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 工作人员审核申诉信息
     *
     * @param activity
     * @param TASK
     * @param id
     * @param appealRemarks
     * @param appealStatus
     * @param mHandler
     */
    public static void AppealCommit(final Activity activity, final int TASK, String id, String appealRemarks, String appealStatus, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.residentappealverify);

        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("appealRemarks", appealRemarks);
        // appealStatus is a String parameter, so it goes out as a quoted JSON string even when it
        // holds digits, for example "appealStatus":"1".
        map.put("appealStatus", appealStatus);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("residentAppeal", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                // Success ignores the response body entirely and sends a fixed confirmation string
                // as obj.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, "申诉成功"));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 申请结果查询
     *
     * @param activity
     * @param TASK
     * @param residentId
     * @param mHandler
     */
    public static void otherPerson(final Activity activity, final int TASK, String residentId, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.otherperson);

        HashMap<String,Object> map = new HashMap<>();
        map.put("residentId",residentId);
        LogUtil.e(new Gson().toJson(map));
        // The single residentId is wrapped in a map and sent as the body part getOtherPeopleDTO.
        params.addBodyParameter("getOtherPeopleDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                // The reply is parsed into OtherEntity, with no guard against malformed input.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, OtherEntity.class)));

            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 扫描或输入身份证查询信息
     *
     * @param activity
     * @param TASK
     * @param code
     * @param mHandler
     */
    public static void scanOrInputGetUserMsg(Activity activity, final int TASK, String code, final Handler mHandler) {
        // code is appended as a path segment with no body, so "X" produces scanOrInputGetUserMsg +
        // "/X". It is not encoded, so a value containing "/" changes the path.
        RequestParams params = new RequestParams(Urls.scanOrInputGetUserMsg + "/" + code);
        BaseService ser = new BaseService();

        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                ScanOrInputUserEntity entity = new Gson().fromJson(result, ScanOrInputUserEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 发放福豆幸运币  、发放福袋
     *
     * @param activity
     * @param TASK
     * @param account
     * @param amount
     * @param changeType
     * @param operator
     * @param type       3：福袋，其他：福豆幸运币
     * @param userId
     * @param userCompareId
     * @param mHandler
     */
    public static void getScoreOrYicoin(Activity activity, final int TASK, String account, String amount, String changeType, String operator, final int type, final String userId, long userCompareId, final Handler mHandler) {
        // type chooses the endpoint. A value of 3 posts to Urls.getFuDai and any other value posts
        // to Urls.getScoreOrYicoin; the same body map is built in both cases.
        String getUrl = type != 3 ? Urls.getScoreOrYicoin : Urls.getFuDai;
        RequestParams params = new RequestParams(getUrl);

        HashMap<String,Object> map = new HashMap<>();
        map.put("account",account);
        map.put("amount",amount);
        map.put("changeType",changeType);
        map.put("operator",operator);
        // souceType is always 23. The keys souceType and usercompareId are sent with exactly these
        // spellings, which differ from the parameter name userCompareId.
        map.put("souceType",23);
        map.put("type",type);
        map.put("userId",userId);
        // userCompareId is a long, so it is serialised as a JSON number, while amount and account
        // stay strings.
        map.put("usercompareId", userCompareId);
        LogUtil.e(new Gson().toJson(map));
        // This reuses the body part name residentDetailDTO, which getHouseHoldDETAIL also uses.
        params.addBodyParameter("residentDetailDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                LogUtil.e(result);
                // type is final so the callback can read it. When type is 3, obj is the raw
                // String; otherwise it is a parsed ScoreCoinEntity. The Handler must remember
                // which type it requested before casting obj.
                if (type == 3)
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
                else
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, ScoreCoinEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 查询民生补偿(福袋)领取记录
     *
     * @param activity
     * @param TASK
     * @param userId
     * @param pageNum
     * @param mHandler
     */
    public static void getUserGetBagRecordList(Activity activity, final int TASK, String userId, int pageNum, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getBagelist);

        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", pageNum);
        // pageSize is fixed at 20, as in the household list calls.
        map.put("pageSize", 20);
        params.addBodyParameter("getUserGetBagRecordListDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is parsed into GetBagRecordEntity, with no guard against malformed
                // input.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, GetBagRecordEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * 根据id领取详情
     *
     * @param activity
     * @param TASK
     * @param id
     * @param mHandler
     */
    public static void getUserGetBagRecordDetail(Activity activity, final int TASK, String id, final Handler mHandler) {
        // id is sent twice, once as a path segment here and once as the only key in the JSON body
        // below.
        RequestParams params = new RequestParams(Urls.getBageDetaillist + "/" + id);

        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);
        Log.d("YIQU", new Gson().toJson(map));
        params.addBodyParameter("getUserGetBagRecordDetailDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                try {
                    // Success expects a top-level JSON array and keeps only each element's
                    // barcode. For example, [{"barcode":"A1"},{"other":1}] yields ["A1",""],
                    // because optString returns an empty string for a missing key.
                    JSONArray array = new JSONArray(result);
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast to JSONObject. Only JSONException is caught below,
                        // so an element that is not an object raises ClassCastException outside
                        // that catch.
                        list.add(((JSONObject) array.get(i)).optString("barcode"));
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, list));
                } catch (JSONException e) {
                    // On a JSON error the raw response is sent with arg1 2 for this TASK.
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
                }
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });


    }


    /**
     * 民生补偿福豆幸运币发放记录
     *
     * @param activity
     * @param TASK
     * @param pageNum
     * @param pageSize
     * @param type
     * @param userId
     * @param mHandler
     */
    public static void getWeltareChangRecord(Activity activity, final int TASK, int pageNum, int pageSize, int type, String userId, final Handler mHandler) {
        // Unlike the other paged calls, this one takes pageSize from the caller instead of fixing
        // it at 20.
        RequestParams params = new RequestParams(Urls.getWeltareChangeRecord);

        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        map.put("type",type);
        map.put("userId",userId);
        params.addBodyParameter("getWeltareChangRecordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Unlike most callbacks in this class, a parse failure is caught. When it is, the
                // raw response is sent with arg1 2 for this TASK.
                try {
                    // Because result is already a String, toString returns it unchanged.
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result.toString(), WeltareChangeEntity.class)));
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
                }
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));

            }
        });
    }

    /**
     * 查询网格所负责的设施单位信息
     *
     * @param activity
     * @param TASK
     * @param areaCode
     * @param mHandler
     */
    public static void getareaCode(Activity activity, final int TASK, String areaCode, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getareaCode);

        HashMap<String,Object> map = new HashMap<>();
        map.put("areaCode",areaCode);
        // This reuses the body part name getWeltareChangRecordDTO from getWeltareChangRecord, but
        // the map carries only areaCode.
        params.addBodyParameter("getWeltareChangRecordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService ser = new BaseService();
        ser.BaseAPISERVICE(activity, 2, params);
        ser.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is parsed into SheshiHZBean. This parse is not guarded, unlike the one
                // in getWeltareChangRecord.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result.toString(), SheshiHZBean.class)));
            }

            @Override
            public void OnFail(String result) {
                // Failure sends the same fixed message as the area lookups, dropping BaseService's
                // text.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, "员工没有相关区域信息"));

            }
        });
    }


}
