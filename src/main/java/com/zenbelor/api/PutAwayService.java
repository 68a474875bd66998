/*
 * Sends requests keyed by a terminal number, most of them also carrying a floor number, barcode,
 * groove id or commodity fields. Each static method builds a HashMap of its arguments and attaches
 * the Gson JSON of that map under a method-specific body parameter name. It then starts the call
 * through a new BaseService and registers a listener that turns the response into fastjson
 * objects. Results reach the caller's Handler as a Message with what and arg2 set to TASK and arg1
 * set to 1 for success or 2 for failure; obj holds the parsed list or map on success and the
 * failure text otherwise.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zenbelor.bean.GoodsShipmentGoodsEntity;
import com.zenbelor.bean.GoodsShipmentTierAndPathwayEntity;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

//上架
public class PutAwayService {

    /**
     * Takes only terminalNo and delivers a List<ShipmentEntity> parsed from a JSON array response.
     */
    public static void getPutAwayMsgService(Activity activity, final int TASK,
                                            String terminalNo, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.getPutawayMsg);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        LogUtil.e(new Gson().toJson(map));
        // Each method in this class chooses its own body parameter name; here the JSON goes out as
        // getPutAwayMsgAppeal.
        params.addBodyParameter("getPutAwayMsgAppeal", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // fastjson's parseArray builds ShipmentEntity objects by matching JSON keys to the
                // entity's properties, which requires the response to be a JSON array rather than
                // an object.
                List<ShipmentEntity> parseArray = JSON.parseArray(result, ShipmentEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends barCode, createBy, grooveId and terminalNo together. The response is read into the
     * same ShipmentEntity list shape that getPutAwayMsgService delivers, so one Handler branch can
     * handle both results.
     */
    public static void goPutAwayService(Activity activity, final int TASK, String barCode,
                                        String createBy, String grooveId, String terminalNo, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.goPutaway);
        HashMap<String, Object> map = new HashMap<>();

        map.put("barCode", barCode);
        map.put("createBy", createBy);
        map.put("grooveId", grooveId);
        map.put("terminalNo", terminalNo);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("goPutAwayAppeal", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<ShipmentEntity> parseArray = JSON.parseArray(result, ShipmentEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Unlike the other methods, this one parses a single JSON object and forwards a Map instead of
     * an entity list.
     */
    public static void scanGetTerminalStateService(Activity activity, final int TASK,
                                                   String terminalNo, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.scanGetTerminalState);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("scanGetTerminalStateService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {

                JSONObject parse = JSON.parseObject(result);
                // This is a fresh map, separate from the request map in the enclosing method, and
                // it holds exactly five keys copied from the response.
                Map<String, Object> map = new HashMap<>();
                map.put("terminalNo", parse.getString("terminalNo"));
                // getInteger returns an Integer that is null when the key is absent, so a Handler
                // that unboxes terminalState, terminalType or garbageType must check for null
                // first. A response lacking garbageType, for example, gives map.get("garbageType")
                // == null.
                map.put("terminalState", parse.getInteger("terminalState"));
                map.put("terminalStateInfo", parse.getString("terminalStateInfo"));
                map.put("terminalType", parse.getInteger("terminalType"));
                map.put("garbageType", parse.getInteger("garbageType"));
                Message msg = mHandler.obtainMessage(TASK, 1, TASK, map);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Sends only terminalNo and reads the response as GoodsShipmentTierAndPathwayEntity objects,
     * the same entity type that getPathWayListService returns for a single floor.
     */
    public static void getTierListService(Activity activity, final int TASK,
                                          String terminalNo, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.getTierList);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("getTierListService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<GoodsShipmentTierAndPathwayEntity> parseArray = JSON.parseArray(result, GoodsShipmentTierAndPathwayEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Adds floorNum to narrow the request. Being an int, it is boxed and written by Gson as a JSON
     * number, so floorNum 3 appears as 3 and not "3".
     */
    public static void getPathWayListService(Activity activity, final int TASK, String terminalNo,
                                             int floorNum, final Handler mHandler) {

        RequestParams params = new RequestParams(Urls.getPathWayList);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        map.put("floorNum", floorNum);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("getPathWayListService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<GoodsShipmentTierAndPathwayEntity> parseArray = JSON.parseArray(result, GoodsShipmentTierAndPathwayEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * This is the only method here whose response is read as GoodsShipmentGoodsEntity objects.
     */
    public static void getGoodsListService(Activity activity, final int TASK, String terminalNo,
                                           final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.getGoodsList);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("getGoodsListService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<GoodsShipmentGoodsEntity> parseArray = JSON.parseArray(result, GoodsShipmentGoodsEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Sends one record's commodityId, commodityNum, id, terminalNo and floorNum, and parses the
     * response into the same tier/pathway entity list that getPathWayListService produces.
     */
    public static void upDateGoodsDataService(Activity activity, final int TASK,
                                              String commodityId,
                                              int commodityNum,
                                              int floorNum,
                                              long id,
                                              String terminalNo,
                                              final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.upDateGoodsData);
        HashMap<String, Object> map = new HashMap<>();

        map.put("commodityId", commodityId);
        map.put("commodityNum", commodityNum);
        // The id is a long, and Gson writes it as a JSON number literal with all of its digits.
        map.put("id", id);
        map.put("terminalNo", terminalNo);
        map.put("floorNum", floorNum);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("upDateGoodsDataService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<GoodsShipmentTierAndPathwayEntity> parseArray = JSON.parseArray(result, GoodsShipmentTierAndPathwayEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Takes barCode plus the integers flag and isWholeType, which this method forwards unchanged
     * as JSON numbers without interpreting them.
     */
    public static void upDateBatchGoodsDataService(Activity activity, final int TASK,
                                                   String barCode, int flag, String grooveId,
                                                   String terminalNo, int floorNum, int isWholeType,
                                                   final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.upDateBatchGoodsData);
        // xUtils reads the timeout in milliseconds, so 1000 * 120 = 120000 allows two minutes for
        // the response; none of the other calls here set a timeout.
        params.setReadTimeout(1000 * 120);
        HashMap<String, Object> map = new HashMap<>();

        map.put("barCode", barCode);
        map.put("flag", flag);
        map.put("grooveId", grooveId);
        map.put("terminalNo", terminalNo);
        map.put("floorNum", floorNum);
        map.put("isWholeType", isWholeType);
        LogUtil.e(new Gson().toJson(map));
        // The body goes out under the name upDateGoodsDataService, the same parameter name that
        // upDateGoodsDataService itself uses.
        params.addBodyParameter("upDateGoodsDataService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // A successful response must be a JSON array of tier/pathway entities, just as for
                // the single-record update.
                List<GoodsShipmentTierAndPathwayEntity> parseArray = JSON.parseArray(result, GoodsShipmentTierAndPathwayEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Sends terminalNo and floorNum and reads the response back as the tier/pathway entity list.
     */
    public static void emptyTierGoodsDataService(Activity activity, final int TASK, int floorNum,
                                                 String terminalNo, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.emptyTierGoodsData);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        map.put("floorNum", floorNum);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("emptyTierGoodsDataService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<GoodsShipmentTierAndPathwayEntity> parseArray = JSON.parseArray(result, GoodsShipmentTierAndPathwayEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Takes the same two arguments as emptyTierGoodsDataService but targets its own URL and body
     * parameter name, and reads the response as ShipmentEntity objects instead.
     */
    public static void deleteTierPutAwayDataService(Activity activity, final int TASK, int floorNum,
                                                    String terminalNo, final Handler mHandler) {
        RequestParams params = new RequestParams(Urls.deleteTierPutAwayData);
        HashMap<String, Object> map = new HashMap<>();

        map.put("terminalNo", terminalNo);
        map.put("floorNum", floorNum);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("deleteTierPutAwayDataService", new Gson().toJson(map), "application/json;charset=utf-8");

        BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                List<ShipmentEntity> parseArray = JSON.parseArray(result, ShipmentEntity.class);

                Message msg = mHandler.obtainMessage(TASK, 1, TASK, parseArray);
                mHandler.sendMessage(msg);
            }

            @Override
            public void OnFail(String result) {
                // As in every method here, the failure text reaches obj unchanged. A Handler
                // should therefore check arg1 before casting obj, which is a List on success and a
                // String on failure.
                Message msg = mHandler.obtainMessage(TASK, 2, TASK, result);
                mHandler.sendMessage(msg);
            }
        });

    }
}
