/*
 * Static wrappers for the inspection app's server calls. Each method builds an xUtils
 * RequestParams for one Urls endpoint, filled either with query parameters or with a JSON object
 * made from a HashMap by Gson. It then hands the params to a fresh BaseService with a mode number
 * of 1 or 2 and registers an IResultService callback. Results reach the caller only through its
 * Handler: every message uses TASK as both what and arg2, with arg1 set to 1 on success and 2 on
 * failure. On success, obj holds a Gson-parsed bean, a list, the raw response or a fixed
 * confirmation string, depending on the method; on failure it holds the failure text. No state is
 * shared between calls, since each one builds its own params, map and BaseService.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.AgainSortingRecordEntity;
import com.zenbelor.bean.BarrelEffectScoreRecordEntity;
import com.zenbelor.bean.ClassRecordDetailEntity;
import com.zenbelor.bean.ClassRecordListEntity;
import com.zenbelor.bean.FacilityDetailEntity;
import com.zenbelor.bean.FacilityPointEntity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.bean.InspectionQinyunEntity;
import com.zenbelor.bean.InspectionRecordBean;
import com.zenbelor.bean.OpenBagScoreRecordEntity;
import com.zenbelor.bean.QinyunEntity;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.bean.WaitDeviceEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * The class holds no fields and every method is static, so callers can use any method at any time;
 * each call reports back only through the Handler it was given, tagged with the TASK it was given.
 */
public class InspectionService {
    /**
     * 扫描标签获取设施信息
     *
     * @param activity
     * @param TASK
     * @param barcode
     * @param mHandler
     */
    public static void scanCodeQueary(final Activity activity, final int TASK,
                                      String barcode, final Handler mHandler) {
        // The barcode goes in as a plain request parameter rather than inside a JSON body, unlike
        // the submission methods further down.
        RequestParams params = new RequestParams(Urls.scanCodeQueary);
        params.addParameter("barcode", barcode);
        // The barcode is logged here and again below with the URL, so every scan shows up in the
        // log output.
        LogUtil.d("barCode" + barcode);
        BaseService baseService = new BaseService();
        // Mode 2 is passed here, the same value the JSON-body methods use; of the other
        // query-parameter lookups, only getDay also passes 2, while the rest pass 1.
        baseService.BaseAPISERVICE(activity, 2, params);
        Log.e("RUIYANG--URL", Urls.scanCodeQueary);
        Log.e("RUIYANG--Params", barcode);
        // The callback is registered after BaseAPISERVICE has been called, and both outcomes are
        // forwarded to mHandler, so the caller's handleMessage must tell them apart by arg1 rather
        // than by what.
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                Log.e("RUIYANG--result", result);
                // The whole response is parsed as one InspectionBean; Gson returns null for an
                // empty response, so obj can be null even on a success message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, InspectionBean.class)));
            }

            @Override
            public void OnFail(String result) {
                // The failure text is forwarded exactly as BaseService supplies it, with no
                // parsing or default message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 根据区域编号和巡检类型获取设施列表
     *
     * @param activity
     * @param TASK
     * @param areaCode
     * @param inspectType
     * @param mHandler
     */
    public static void inspect(final Activity activity, final int TASK,
                               String areaCode, int inspectType, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.inspect);
        // areaCode and inspectType are wrapped into one JSON object; a null areaCode is left out
        // of the JSON entirely, because Gson's default settings skip null map values, while
        // inspectType, being an int, is always written as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("inspectType", inspectType);
        // The JSON is built twice, once for this debug log and once for the body below; both calls
        // yield the same text because the map is not changed in between.
        LogUtil.d("" + new Gson().toJson(map));
        // The JSON text travels as a body part named inspectTDO, with a UTF-8 JSON content type,
        // instead of as query parameters.
        params.addBodyParameter("inspectTDO", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // An empty body or the literal "[]" short-circuits to a new empty ArrayList, so a
                // success message never carries null here. A body such as " [] " with surrounding
                // whitespace is not matched and goes to the parser instead.
                if (TextUtils.isEmpty(result) || "[]".equals(result)) {
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                            new ArrayList<>()));
                } else {
                    // The TypeToken keeps the element type SheshiBean at runtime; with a plain
                    // ArrayList.class, Gson would fill the list with generic maps instead of
                    // SheshiBean objects.
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                            new Gson().fromJson(result,
                                    new TypeToken<ArrayList<SheshiBean>>() {
                                    }.getType())));
                }
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 提交设施巡检评分
     *
     * @param activity
     * @param TASK
     * @param amenityAreaCode 设施编号
     * @param amenityId       设施ID
     * @param classgistDTOS   打分点集合
     * @param employeeId      巡检员ID
     * @param employeeName    巡检员名称
     * @param inspeImg        图片
     * @param inspeScore      分数
     * @param scoreRemak      评价说明
     * @param eventId         事件ID
     * @param mHandler
     */
    public static void inspectionfacilities(final Activity activity, final int TASK,
                                            String amenityAreaCode, String amenityId,
                                            ArrayList<FacilityPointEntity.ListBean> classgistDTOS, String employeeId,
                                            String employeeName, String inspeImg,
                                            int inspeScore, String scoreRemak, String eventId, final Handler mHandler) {
        // Builds the facility scoring submission: every argument becomes one key of a single JSON
        // object, with inspeScore written as a JSON number and the other scalars as strings.
        RequestParams params = new RequestParams(Urls.inspectionfacilities);
        Map<String, Object> map = new HashMap<>();
        map.put("amenityAreaCode", amenityAreaCode);
        map.put("amenityId", amenityId);
        // The score-point list is turned into JSON by Gson and then parsed back with fastjson, so
        // the map holds a fastjson JSONArray. That type is a List of map-like JSONObjects, so the
        // outer Gson pass writes it as a nested array of objects that use the field names Gson
        // produced the first time.
        map.put("classgistDTOS", JSONArray.parse(new Gson().toJson(classgistDTOS)));
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("inspeImg", inspeImg);
        map.put("inspeScore", inspeScore);
        map.put("scoreRemak", scoreRemak);
        map.put("eventId", eventId);
        // The full body, including the image value and remarks, is written to the debug log before
        // it is sent.
        LogUtil.d("" + new Gson().toJson(map));
        // Sent under the same body name, inspectTDO, as inspect, but to the inspectionfacilities
        // URL with many more keys.
        params.addBodyParameter("inspectTDO", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The raw response string is passed on unparsed, so callers receive text rather
                // than a bean for this submission.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 根据设施巡检类型获取巡检表
     *
     * @param activity
     * @param TASK
     * @param checkType 设施巡检类型
     * @param mHandler
     */
    public static void facilityPoint(final Activity activity, final int TASK,
                                     String checkType, final Handler mHandler) {
        // Fetches the score sheet for one checkType. Its FacilityPointEntity.ListBean items are
        // the element type that inspectionfacilities and qingyunCommit later send back as
        // classgistDTOS, so this call normally comes before either submission.
        RequestParams params = new RequestParams(Urls.amenityclassgist);
        params.addParameter("checkType", checkType);
        BaseService baseService = new BaseService();
        // Mode 1 is passed for this plain query lookup, as in the other paged and detail reads.
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The response is parsed as a whole FacilityPointEntity; the caller pulls the
                // ListBean items out of it.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, FacilityPointEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 根据巡检员获取设施巡检记录
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param PageNum
     * @param mHandler
     */
    public static void shishiPinfen(final Activity activity, final int TASK,
                                    String employeeId, int PageNum, final Handler mHandler) {
        // Paging is fixed at 20 records per request and only pageNum comes from the caller, so a
        // pageNum of 3 asks for the third block of 20 in whatever numbering the server uses.
        RequestParams params = new RequestParams(Urls.inspectionfacilitieslist);
        params.addParameter("employeeId", employeeId);
        params.addParameter("pageNum", PageNum);
        params.addParameter("pageSize", 20);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsed into InspectionRecordBean; the caller decides from its contents whether
                // more pages remain, since nothing here tracks the page count.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, InspectionRecordBean.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 获取清运巡检列表
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param pageNum
     * @param mHandler
     */
    public static void QingyunPinfen(final Activity activity, final int TASK,
                                     String employeeId, int pageNum, final Handler mHandler) {
        // Same paging shape as shishiPinfen, with 20 per page, but aimed at the pickup inspection
        // list and parsed into QinyunEntity.
        RequestParams params = new RequestParams(Urls.inspectionpickup);
        params.addParameter("employeeId", employeeId);
        params.addParameter("pageNum", pageNum);
        params.addParameter("pageSize", 20);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, QinyunEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 设施清运详情
     *
     * @param activity
     * @param TASK
     * @param id
     * @param mHandler
     */
    public static void iinspectionpickupfacilitiesDetail(final Activity activity, final int TASK,
                                                         String id, final Handler mHandler) {
        // The id is appended as a path segment, so an id of 42 yields the endpoint followed by
        // /42; a null id becomes the text null through string concatenation, and nothing is sent
        // as a query parameter.
        RequestParams params = new RequestParams(Urls.iinspectionpickupfacilitiesDetail + "/" + id);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The detail response is parsed as one InspectionQinyunEntity and handed over
                // whole.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, InspectionQinyunEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 清运提交
     *
     * @param activity
     * @param TASK
     * @param amenityareaId
     * @param amenityCode
     * @param classgistDTOS
     * @param employeeId
     * @param checkImg
     * @param remarks
     * @param mHandler
     */
    public static void qingyunCommit(final Activity activity, final int TASK,
                                     String amenityareaId, String amenityCode, ArrayList<FacilityPointEntity.ListBean> classgistDTOS, String employeeId,
                                     String checkImg, String remarks, final Handler mHandler) {
        // Unlike inspectionfacilities, this sends no employee name or score, and the body part is
        // named qingyunCommit rather than inspectTDO.
        RequestParams params = new RequestParams(Urls.qingyunCommit);
        Map<String, Object> map = new HashMap<>();
        map.put("amenityareaId", amenityareaId);
        map.put("amenityCode", amenityCode);
        // A non-null list, even an empty one, takes the round trip below, so an empty list is sent
        // as [] while a null list is sent as an array holding one empty object.
        if (classgistDTOS != null) {
            map.put("classgistDTOS", JSONArray.parse(new Gson().toJson(classgistDTOS)));
        } else {
            // When the list is null, a fixed array holding one empty object is put in its place
            // instead of the round-tripped array.
            map.put("classgistDTOS", JSONArray.parse("[{}]"));
        }
        map.put("employeeId", employeeId);
        map.put("checkImg", checkImg);
        map.put("remarks", remarks);
        params.addBodyParameter("qingyunCommit", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // As with the other plain submissions, the response body is forwarded unparsed as
                // the success payload.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }


    /**
     * 设施点评详情
     *
     * @param activity
     * @param TASK
     * @param id
     * @param mHandler
     */
    public static void inspectionfacilitiesDetail(final Activity activity, final int TASK,
                                                  String id, final Handler mHandler) {
        // Same path-segment pattern as the pickup detail: the id string is joined to the base URL
        // with one slash.
        RequestParams params = new RequestParams(Urls.inspectionfacilitiesDetail + "/" + id);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsed into FacilityDetailEntity; an empty response yields a null obj under arg1
                // = 1.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, FacilityDetailEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 待办事件详情
     *
     * @param activity
     * @param TASK
     * @param id
     * @param mHandler
     */
    public static void daibanDetail(final Activity activity, final int TASK,
                                    String id, final Handler mHandler) {
        // The to-do event id is appended to the URL the same way, so the caller must pass an id
        // that is safe to place in a path.
        RequestParams params = new RequestParams(Urls.daibanDetail + "/" + id);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The response is parsed into WaitDeviceEntity and posted as one object.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, WaitDeviceEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 分类巡检记录
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param date
     * @param mHandler
     */
    public static void classTypeRecordList(final Activity activity, final int TASK,
                                           String employeeId, String date, final Handler mHandler) {
        // date is sent as the caller's string, with no formatting or checking here, alongside
        // employeeId as plain query parameters.
        RequestParams params = new RequestParams(Urls.inspectiongarbageclassificationRecordList);
        params.addParameter("employeeId", employeeId);
        params.addParameter("date", date);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, ClassRecordListEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 分类巡检详情
     *
     * @param activity
     * @param TASK
     * @param id
     * @param mHandler
     */
    public static void inspectiongarbageclassification(final Activity activity, final int TASK,
                                                       Long id, final Handler mHandler) {
        // id is a Long, so concatenation writes its decimal form, so 1024 gives /1024 and null
        // gives /null.
        RequestParams params = new RequestParams(Urls.inspectiongarbageclassification + "/" + id);
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 1, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsed into ClassRecordDetailEntity and handed over whole.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, ClassRecordDetailEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 垃圾分类提交
     *
     * @param activity
     * @param TASK
     * @param residentId
     * @param employeeId
     * @param employeeName
     * @param employeePhone
     * @param barcode
     * @param image
     * @param score
     * @param remarks
     * @param tags
     * @param eventId
     * @param mHandler
     */
    public static void typeRecordCommit(final Activity activity, final int TASK,
                                        String residentId, String employeeId, String employeeName, String employeePhone,
                                        String barcode, String image, int score, String remarks, String tags,
                                        String eventId, final Handler mHandler) {
        // score is an int and lands as a JSON number; tags is passed through as one string rather
        // than split into an array.
        RequestParams params = new RequestParams(Urls.typeRecordCommit);
        Map<String, Object> map = new HashMap<>();
        map.put("residentId", residentId);
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("employeePhone", employeePhone);
        map.put("barcode", barcode);
        map.put("image", image);
        map.put("score", score);
        map.put("remarks", remarks);
        map.put("tags", tags);
        map.put("eventId", eventId);
        LogUtil.d(new Gson().toJson(map));
        // The body part is named inspectiongarbageclassificationRecordList, after the list
        // endpoint, even though this call posts a single record to the typeRecordCommit URL.
        params.addBodyParameter("inspectiongarbageclassificationRecordList", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The server's response body is dropped and every success posts the same fixed
                // confirmation text, so callers can't read any returned id or message.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        "评分成功"));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 按月份获取巡检日期
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param month
     * @param mHandler
     */
    public static void getDay(final Activity activity, final int TASK,
                              String employeeId, String month, final Handler mHandler) {
        // month is forwarded as given, with no format check, and the success response is passed on
        // as a raw string for the caller to parse.
        RequestParams params = new RequestParams(Urls.daysOfInspect);
        params.addParameter("employeeId", employeeId);
        params.addParameter("month", month);
        BaseService baseService = new BaseService();
        // Although it only sends query parameters, this call uses mode 2, like scanCodeQueary and
        // the JSON-body methods.
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 桶效提交分数
     *
     * @param activity
     * @param TASK
     * @param amenityAreaCode
     * @param amenityAreaName
     * @param amenityId
     * @param amenityName
     * @param areaCode
     * @param areaName
     * @param employeeId
     * @param employeeName
     * @param employeePhone
     * @param inspeImg
     * @param inspeScore
     * @param bagType
     * @param scoreRemak
     * @param mHandler
     */
    public static void comitTongXiaoScore(final Activity activity, final int TASK,
                                          String amenityAreaCode, String amenityAreaName,
                                          String amenityId, String amenityName, String areaCode,
                                          String areaName, String employeeId, String employeeName,
                                          String employeePhone, String inspeImg, int inspeScore,
                                          int bagType, String scoreRemak, final Handler mHandler) {
        // Each of the thirteen scalar arguments becomes its own key. inspeScore and bagType are
        // ints and are written as JSON numbers; the rest are written as strings or, when null,
        // left out.
        RequestParams params = new RequestParams(Urls.comitTongXiao);
        Map<String, Object> map = new HashMap<>();
        map.put("amenityAreaCode", amenityAreaCode);
        map.put("amenityAreaName", amenityAreaName);
        map.put("amenityId", amenityId);
        map.put("amenityName", amenityName);
        map.put("areaCode", areaCode);
        map.put("areaName", areaName);
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("employeePhone", employeePhone);
        map.put("inspeImg", inspeImg);
        map.put("inspeScore", inspeScore);// 分数
        map.put("bagType", bagType);
        map.put("scoreRemak", scoreRemak);
        LogUtil.d(new Gson().toJson(map));
        // The body part name comitTongXiaoScore matches the method name; the URL comes from
        // Urls.comitTongXiao.
        params.addBodyParameter("comitTongXiaoScore", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // As in typeRecordCommit, success always carries the fixed confirmation text and
                // never the server's reply.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        "评分成功"));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 桶效评分记录列表
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param areaCode
     * @param mHandler
     */
    public static void tongXiaoRecordList(final Activity activity, final int TASK, int pageNum, int pageSize, String employeeId, String areaCode, final Handler mHandler) {
        // Unlike the query-style record lists, the paging values come from the caller and travel
        // inside the JSON body, so pageNum 1 with pageSize 10 is sent as the numbers 1 and 10 next
        // to employeeId and areaCode.
        RequestParams params = new RequestParams(Urls.getTongXiaoScoreRecord);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("employeeId", employeeId);
        map.put("areaCode", areaCode);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("tongXiaoRecordList", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsed into BarrelEffectScoreRecordEntity; the caller compares its contents
                // against pageSize to decide whether to request the next page.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, BarrelEffectScoreRecordEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 开袋提交分数
     *
     * @param activity
     * @param TASK
     * @param areaCode
     * @param areaName
     * @param employeeId
     * @param employeeName
     * @param employeePhone
     * @param image
     * @param score
     * @param remarks
     * @param mHandler
     */
    public static void comitOpenBagScore(final Activity activity, final int TASK,
                                         String areaCode, String areaName,
                                         String employeeId, String employeeName,
                                         String employeePhone, String
                                                 image, int score, String remarks,
                                         final Handler mHandler) {
        // Builds the open-bag score body from eight values: score is an int and is written as a
        // number, and the other seven are strings.
        RequestParams params = new RequestParams(Urls.comitOpenBag);
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("areaName", areaName);
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("employeePhone", employeePhone);
        map.put("image", image);
        map.put("score", score);// 分数
        map.put("remarks", remarks);
        LogUtil.d(new Gson().toJson(map));
        // The body part is named comitOpenBagScore and goes to the Urls.comitOpenBag endpoint.
        params.addBodyParameter("comitOpenBagScore", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success posts the fixed confirmation text, matching the other score submissions.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        "评分成功"));
            }

            @Override
            public void OnFail(String result) {
                // Only this method replaces a null or empty failure text with a fixed failure
                // message, so its failure messages always carry non-empty text; every other method
                // forwards result as received.
                String message = result == null || result.equals("") ? "评分失败" : result;
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        message));
            }
        });
    }

    /**
     * （开袋）评分记录列表
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param areaCode
     * @param mHandler
     */
    public static void openBagRecordList(final Activity activity, final int TASK, int pageNum, int pageSize, String employeeId, String areaCode, final Handler mHandler) {
        // Same request shape as tongXiaoRecordList, with paging and filters inside a JSON body,
        // but aimed at the open-bag record endpoint.
        RequestParams params = new RequestParams(Urls.getOpenBagScoreRecord);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("employeeId", employeeId);
        map.put("areaCode", areaCode);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("openBagRecordList", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Parsed into OpenBagScoreRecordEntity and handed to the caller whole.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, OpenBagScoreRecordEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 提交二次分拣
     * comitAgainSoring
     *
     * @param activity
     * @param TASK
     * @param areaCode
     * @param areaName
     * @param employeeId
     * @param employeeName
     * @param employeePhone
     * @param inspeImg
     * @param bagType
     * @param scoreRemak
     * @param weight
     * @param mHandler
     */
    public static void comitAgainSoring(final Activity activity, final int TASK,
                                        String areaCode, String areaName, String
                                                employeeId, String employeeName, String
                                                employeePhone, String inspeImg, int
                                                bagType, String scoreRemak, String
                                                weight, final Handler mHandler) {
        // weight is taken as a String and sent as a JSON string, while bagType is an int sent as a
        // number; this body has no score field at all.
        RequestParams params = new RequestParams(Urls.comitAgainSoring);
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("areaName", areaName);
        map.put("employeeId", employeeId);
        map.put("employeeName", employeeName);
        map.put("employeePhone", employeePhone);
        map.put("inspeImg", inspeImg);
        map.put("bagType", bagType);
        map.put("scoreRemak", scoreRemak);
        map.put("weight", weight);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("comitAgainSoring", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success posts the fixed submitted text rather than the scoring text the other
                // submissions use.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        "提交成功"));
            }

            @Override
            public void OnFail(String result) {
                // The failure text is passed through unchanged, with no default for an empty
                // string, unlike comitOpenBagScore.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 二次分拣统计总重量
     *
     * @param activity
     * @param TASK
     * @param isTime
     * @param employeeId
     * @param areaCode
     * @param mHandler
     */
    public static void againSortingTotalWeight(final Activity activity, final int TASK,
                                               String isTime, String employeeId, String areaCode, final Handler mHandler) {
        // isTime, employeeId and areaCode are forwarded as strings without interpretation, inside
        // one JSON body.
        RequestParams params = new RequestParams(Urls.getAgainSoringTotalWeight);
        Map<String, Object> map = new HashMap<>();
        map.put("isTime", isTime);
        map.put("employeeId", employeeId);
        map.put("areaCode", areaCode);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("againSortingTotalWeight", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Same guard as in inspect: an empty or "[]" body becomes a new empty list, so the
                // caller always gets a list object on success.
                if (TextUtils.isEmpty(result) || "[]".equals(result)) {
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                            new ArrayList<>()));
                } else {
                    // Parsed as a bare list of AgainSortingRecordEntity.ListBean, the same element
                    // type getAgainSortingRecordList returns inside a full
                    // AgainSortingRecordEntity.
                    mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                            new Gson().fromJson(result,
                                    new TypeToken<ArrayList<AgainSortingRecordEntity.ListBean>>() {
                                    }.getType())));
                }
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

    /**
     * 二次分拣评分记录列表
     *
     * @param activity
     * @param TASK
     * @param employeeId
     * @param areaCode
     * @param isTime
     * @param bagType
     * @param mHandler
     */
    public static void getAgainSortingRecordList(final Activity activity, final int TASK,
                                                 int pageNum, int pageSize, String employeeId,
                                                 String areaCode, String isTime, String bagType, final Handler mHandler) {
        // bagType is a String here, so it is written as a JSON string, whereas comitAgainSoring
        // writes it as a number; isTime is passed along as in againSortingTotalWeight.
        RequestParams params = new RequestParams(Urls.getAgainSoringRecord);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("employeeId", employeeId);
        map.put("areaCode", areaCode);
        map.put("isTime", isTime);
        map.put("bagType", bagType);
        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("getAgainSortingRecordList", new Gson().toJson(map),
                "application/json;charset=utf-8");
        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The whole AgainSortingRecordEntity is parsed, wrapping the same ListBean items
                // that againSortingTotalWeight returns as a bare list.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,
                        new Gson().fromJson(result, AgainSortingRecordEntity.class)));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,
                        result));
            }
        });
    }

}
