/*
 * Wraps a set of remote calls for inspection and area records so that each one reports back
 * through an Android Handler. Each public static method builds a RequestParams from a Urls
 * constant, either appending an id as a path segment or attaching a JSON body built from a
 * HashMap, and then passes it to a fresh BaseService. The IResultService listener turns the reply
 * into a Message: what and arg2 both carry the caller's TASK, arg1 is 1 on success and 2 on
 * failure, and obj holds either the raw reply string or an object parsed by Gson. No state is kept
 * between calls.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.HZTypeListEntity;
import com.zenbelor.bean.HzAreaCodeInfoEntity;
import com.zenbelor.bean.HzInspectioninfoEntity;
import com.zenbelor.bean.HzUncommitEntity;
import com.zenbelor.bean.InspectionHistryHZEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Holds no fields, and every call creates its own BaseService and Gson, so two requests in flight
 * share nothing inside this class.
 */
public class InspectionHZService {
	/**
	 * Sends employeeId inside a JSON body and passes the reply string to the handler without
	 * parsing it.
	 */
	public static void getmaxid_HZ(Activity activity, final int TASK,String employeeId, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.HZgetmaxid);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("employeeId", employeeId);
		// The JSON goes into a single body part named Deletemaxid_HZ with a UTF-8 JSON content
		// type. For employeeId "E7" the body is {"employeeId":"E7"}. HashMap keeps no key order,
		// so in the methods with several keys the fields may not come out in the order they were
		// put.
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		// The listener is attached only after the request call has returned, so a reply is
		// delivered only if BaseService calls the listener after that point.
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// A receiver tells outcomes apart by arg1, which is 1 here, and by what, which is
				// TASK. The Handler runs the message on its own looper thread.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				// A failure is sent with arg1 set to 2 and the failure text as obj, so obj is
				// always a String on this path.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Puts id into the URL as a path segment: id "42" gives HZdeletemaxid + "/42", and a null id
	 * becomes the literal segment "null".
	 */
	public static void Deletemaxid_HZ(Activity activity, final int TASK,String id, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.HZdeletemaxid+"/"+id);
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Parses the reply as a JSON array into a List of HZTypeListEntity before posting it as obj.
	 */
	public static void Typelist_HZ(Activity activity, final int TASK,String id, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.HZtypelist+"/"+id);
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// The TypeToken keeps the element type, which Gson needs for a generic list. An
				// empty array yields an empty list, and an empty body yields null. Malformed JSON
				// throws out of OnSuccess, so no message is sent for that request.
				List<HZTypeListEntity>  maxid_HZraegitimEntities = new Gson().fromJson(result,
						new TypeToken<ArrayList<HZTypeListEntity>>() {
						}.getType());
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Parses the reply as one InspectionHistryHZEntity object rather than a list.
	 */
	public static void InspectionHistry_HZ(Activity activity, final int TASK,String id, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.InspectionHistry+"/"+id);
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				InspectionHistryHZEntity  maxid_HZraegitimEntities = new Gson().fromJson(result,InspectionHistryHZEntity.class);
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Sends areaCode and employeeId in the JSON body and parses the reply array into a List of
	 * HzUncommitEntity.
	 */
	public static void uncommittedRecord_HZ(Activity activity, final int TASK,String employeeId,String areaCode, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.uncommittedRecord);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("employeeId", employeeId);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				List<HzUncommitEntity>  maxid_HZraegitimEntities = new Gson().fromJson(result,
						new TypeToken<ArrayList<HzUncommitEntity>>() {
						}.getType());
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Uses the same path-segment form as Deletemaxid_HZ, against HZcommit, and returns the raw
	 * reply string.
	 */
	public static void Commitemaxid_HZ(Activity activity, final int TASK,String id, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.HZcommit+"/"+id);
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * typeId is an int here, so Gson writes it as a JSON number: ("S1", 3) gives
	 * {"scoreSynthesizeId":"S1","typeId":3} in some key order.
	 */
	public static void ExecuteCallByTypeId_HZ(Activity activity, final int TASK,String scoreSynthesizeId,int typeId, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.HZexecuteCallByTypeId);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("scoreSynthesizeId", scoreSynthesizeId);
		map.put("typeId", typeId);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Sends eight string fields as one JSON body, with score passed as text rather than a number.
	 * Unlike the other methods that send a JSON body, this one goes through BaseAPISERVICE instead
	 * of BaseAPISERVICE_one.
	 */
	public static void inspectionscorerecord_HZ(Activity activity, final int TASK,
			String scoreSynthesizeId,String itemId, String img, String employId,
			String areaCode, String bagJudge, String score, String scoreRemarks, 
			final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.inspectionscorerecord);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("scoreSynthesizeId", scoreSynthesizeId);
		map.put("itemId", itemId);
		map.put("img", img);
		map.put("employId", employId);
		map.put("areaCode", areaCode);
		map.put("score", score);
		map.put("bagJudge", bagJudge);
		map.put("scoreRemarks", scoreRemarks);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Shares the Urls.getAreaInfo base with getAreaCodeinfo but puts the id in the path and
	 * returns the reply unparsed.
	 */
	public static void getAreaInfo(Activity activity, final int TASK,String id, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.getAreaInfo+"/"+id);
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,result));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Calls the bare Urls.getAreaInfo URL with areaCode in the body instead of a path segment, and
	 * parses the reply into an HzInspectioninfoEntity.
	 */
	public static void getAreaCodeinfo(Activity activity, final int TASK,String areaCode, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.getAreaInfo);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				HzInspectioninfoEntity  maxid_HZraegitimEntities = new Gson().fromJson(result,HzInspectioninfoEntity.class);
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Posts the area fields, including the values passed as ing and lat, in one JSON body, and
	 * parses the reply as an HzAreaCodeInfoEntity.
	 */
	public static void addinspection(Activity activity, final int TASK,
			String areaCode,String areaName, String remarks, String scoreSynthesizeId,
			String flag, String ing, String lat,String createBy, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.addAreaCode);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("areaName", areaName);
		map.put("scoreSynthesizeId", scoreSynthesizeId);
		map.put("flag", flag);
		map.put("ing", ing);
		map.put("lat", lat);
		map.put("createBy", createBy);
		map.put("remarks", remarks);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				HzAreaCodeInfoEntity  maxid_HZraegitimEntities = new Gson().fromJson(result,HzAreaCodeInfoEntity.class);
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Sends the same body shape as getAreaCodeinfo to a different URL and parses into the same
	 * HzInspectioninfoEntity type, so receivers handle both replies alike.
	 */
	public static void getAreaCodelist(Activity activity, final int TASK,String areaCode, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.getAreaCodelist);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				HzInspectioninfoEntity  maxid_HZraegitimEntities = new Gson().fromJson(result,HzInspectioninfoEntity.class);
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
	/**
	 * Here typeId is a String, so Gson writes it quoted: typeId "3" becomes "typeId":"3", whereas
	 * ExecuteCallByTypeId_HZ sends the number 3.
	 */
	public static void getAreaCodehistry(Activity activity, final int TASK,
			String areaCode,String scoreSynthesizeId, String typeId, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.getAreaCodehistry);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("scoreSynthesizeId", scoreSynthesizeId);
		map.put("typeId", typeId);
		params.addBodyParameter("Deletemaxid_HZ", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService baseService = new BaseService();
		baseService.BaseAPISERVICE_one(activity, 2,params);
		baseService.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				HzInspectioninfoEntity  maxid_HZraegitimEntities = new Gson().fromJson(result,HzInspectioninfoEntity.class);
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK,maxid_HZraegitimEntities));
			}

			@Override
			public void OnFail(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK,result));
				
			}
		});
	}
}
