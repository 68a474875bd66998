/*
 * Wraps member profile endpoints: housing, pet and instrument info, vehicles, household and
 * personal tags, and household or personal records. Every method turns its fields into a single
 * JSON body parameter with Gson and sends it through a fresh BaseService. Replies come back
 * through the caller's Handler, with what and arg2 set to TASK and arg1 1 on success or 2 on
 * failure. On success obj carries a parsed list, the raw response string or null; on failure it
 * carries the error text. updateInfo posts the class's UPDATE_SUCCESS and UPDATE_FAIL codes as
 * what instead of a caller task.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.HouseInfoEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MemberInfoService {
	/**
	 * Codes 1 to 3 pick the info category, as TASK in getHouseInfo and as type in updateInfo;
	 * codes 4 and 5 are the what values updateInfo posts.
	 */
	public final static int HOUSING_SITUATION = 1;
	public final static int PETSITUATION = 2;
	public final static int MUSICAL_INSTRUMENTS = 3;
	public final static int UPDATE_SUCCESS = 4;
	public final static int UPDATE_FAIL = 5;
	/**
	 * 获取住宿情况
	 * @param activity
	 * @param TASK
	 * @param residentId
	 * @param mHandler
	 */
	public static void getHouseInfo(Activity activity,final int TASK,String residentId, final Handler mHandler){
		String parentCode = null;
		// TASK both names the category sent as parentCode and tags the reply. For example, TASK 2
		// sends parentCode "PETSITUATION" and the list comes back with what 2. Any other TASK
		// leaves parentCode null.
		if (TASK == HOUSING_SITUATION) {
			parentCode = "HOUSING_SITUATION";
		} else if (TASK == PETSITUATION) {
			parentCode = "PETSITUATION";
		}else if (TASK == MUSICAL_INSTRUMENTS) {
			parentCode = "MUSICAL_INSTRUMENTS";
		}
		RequestParams params = new RequestParams(Urls.getHouseInfo);
		Map<String, String> map = new HashMap<>();
		map.put("parentCode", parentCode);
		map.put("residentId", residentId);
		params.addBodyParameter("houseInfoDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				// A null response posts no message at all, so the caller gets no reply in that
				// case.
				if (result != null) {
					mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result,new TypeToken<ArrayList<HouseInfoEntity>>() {}.getType())));
				}
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 修改宾馆；宠物；乐器信息
	 * @param activity
	 * @param type 保存类型
	 */
	public static void updateInfo(Activity activity,int type,HashMap map,final Handler mHandler){
		String url = null;
		// The type picks only the endpoint; the map is posted under the same houseInfoDTO key for
		// every type. A type outside 1 to 3 leaves url null.
		if (type==PETSITUATION) {
			 url = Urls.addPetInfo;
		}else if (type==HOUSING_SITUATION) {
			url = Urls.addHouseInfo;
		}else if (type==MUSICAL_INSTRUMENTS) {
			url = Urls.addMusicalInfo;
		}else {
			url = null;
		}
		RequestParams params = new RequestParams(url);
		// The caller's HashMap is serialized as given, so its keys must already match what the
		// chosen endpoint expects.
		params.addBodyParameter("houseInfoDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
					// Success carries no payload: arg1 and arg2 stay 0 and obj is null, so
					// receivers tell the outcomes apart by what alone.
					mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SUCCESS));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(UPDATE_FAIL, 2, UPDATE_FAIL, ex));
			}
		});
		
	}
	/**
	 * 添加车辆信息
	 * @param activity
	 * @param TASK
	 * @param createBy 操作人
	 * @param residentId (登陆时返回的会员ID)
	 * @param residentCode (登陆时返回的会员编号)
	 * @param name(车辆名)
	 * @param type (车辆类型)
	 * @param licensePlate (车牌号)
	 * @param serviceLife (车船税)
	 * @param mHandler
	 */

	public static void addCarInfo(Activity activity,final int TASK,String createBy,String residentId, String residentCode, String name, String type,String licensePlate,String serviceLife,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.addCarInfo);
		Map<String, String> map = new HashMap<>();
		// All seven fields are strings, so type and serviceLife reach the server as JSON strings,
		// not numbers.
		map.put("createBy",createBy);
		map.put("residentId", residentId);
		map.put("residentCode", residentCode);
		map.put("name", name);
		map.put("type", type);
		map.put("licensePlate", licensePlate);
		map.put("serviceLife", serviceLife);
		params.addBodyParameter("addCarInfoDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				// The response body is dropped; obj is null, and only arg1 1 signals that the car
				// was saved.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});

	}


	/**
	 * 修改车辆信息
	 * @param activity
	 * @param TASK
	 * @param createBy 操作人
	 * @param id (车辆信息ID)
	 * @param name(车辆名)
	 * @param type (车辆类型)
	 * @param licensePlate (车牌号)
	 * @param serviceLife (车船税)
	 * @param mHandler
	 */

	public static void updataCarInfo(Activity activity,final int TASK,String id,String createBy,String name, String type,String licensePlate,String serviceLife,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.updataCarInfo);
		Map<String, String> map = new HashMap<>();
		// id names the existing car record; unlike addCarInfo, residentId and residentCode are not
		// sent.
		map.put("id", id);
		map.put("createBy",createBy);
		map.put("name", name);
		map.put("type", type);
		map.put("licensePlate", licensePlate);
		map.put("serviceLife", serviceLife);
		params.addBodyParameter("updataCarInfoDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}

	/**
	 * 获取车辆信息
	 * @param activity
	 * @param TASK
	 * @param residentId (会员ID)
	 * @param mHandler
	 */
	public static void getCarsMsgList(Activity activity,final int TASK,String residentId,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.getCarsMsgList);
		Map<String, String> map = new HashMap<>();
		map.put("residentId", residentId);
		params.addBodyParameter("updataCarInfoDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// The body is forwarded unparsed as a String, leaving the caller to decode the car
				// list.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}

	/*************************家庭与个人信息*****************************/

	/**
	 *  家庭与个人信息-标签-查询
	 * @param activity
	 * @param TASK
	 * @param sign//(2-家庭信息,1-个人信息)
	 * @param mHandler
     */
	public static void getHouseHouldTags(Activity activity,final int TASK,String residentId,int sign,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.getHouseHouldTags);
		// The map holds Object values, so sign is written as a JSON number: sign 2 becomes
		// "sign":2 rather than "sign":"2".
		Map<String, Object> map = new HashMap<>();
        map.put("residentId", residentId);
		map.put("sign", sign);
		params.addBodyParameter("getHouseHouldTagsDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// Passed on as the raw response string for the caller to parse.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 	 * 标签、自定义标签添加
	 * @param activity
	 * @param TASK
	 * @param createBy
	 * @param residentId
	 * @param residentCode
	 * @param usedLabel
	 * @param addLabel//(用户自定义标签)
	 * @param mHandler
	 */
	public static void addHouseHouldTags(Activity activity,final int TASK,String createBy,String residentId, String residentCode, String usedLabel, String addLabel,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.addHouseHouldTags);
		Map<String, Object> map = new HashMap<>();
		map.put("createBy", createBy);
		map.put("residentId", residentId);
		map.put("residentCode", residentCode);
		map.put("usedLabel", usedLabel);
		map.put("addLabel", addLabel);
		// Logs the full JSON body at error level under this tag; several methods below reuse the
		// same tag.
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		params.addBodyParameter("addHouseHouldTagsDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 *  使用标签删除
	 * @param activity
	 * @param TASK
	 * @param createBy
	 * @param residentId
	 * @param residentCode
	 * @param usedLabel
	 * @param mHandler
     */
	public static void delHouseHouldTags(Activity activity,final int TASK,String createBy,String residentId, String residentCode, String usedLabel, final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.delHouseHouldTags);
		// Same body shape as addHouseHouldTags without addLabel, so only usedLabel says which tags
		// to remove.
		Map<String, Object> map = new HashMap<>();
		map.put("createBy", createBy);
		map.put("residentId", residentId);
		map.put("residentCode", residentCode);
		map.put("usedLabel", usedLabel);
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		params.addBodyParameter("delHouseHouldTagsDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 获取会员所有家庭/个人信息
	 * @param activity
	 * @param TASK
	 * @param residentId//会员ID(登陆返回的会员ID)
	 * @param createBy//操作人(登陆的用户编号)
	 * @param mHandler
     */
	public static void getMemberMessageList(Activity activity,final int TASK,String residentId, String createBy, final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.getMemberMessageList);
		Map<String, String> map = new HashMap<>();
		map.put("residentId", residentId);
		map.put("createBy", createBy);
		params.addBodyParameter("getMemberMessageListDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// The combined household and personal records arrive as the raw response string,
				// unparsed.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 家庭/个人信息 添加
	 * @param activity
	 * @param TASK
	 * @param map
	 * @param mHandler
     */
	public static void addMemberMessage(Activity activity,final int TASK,HashMap<Object,Object> map, final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.addMemberMessage);
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		// The caller builds the whole map, so any key set is sent; nothing is added or checked
		// here.
		params.addBodyParameter("addMemberMessageDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 家庭/个人信息 修改
	 * @param activity
	 * @param TASK
	 * @param map
	 * @param mHandler
     */
	public static void updateMemberMessage(Activity activity,final int TASK,HashMap<Object,Object> map, final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.updateMemberMessage);
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		// Differs from addMemberMessage only in the endpoint and the body key.
		params.addBodyParameter("updateMemberMessageDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 * 家庭、个人信息 增加时 为查询 标签
	 * @param activity
	 * @param id				  //信息ID
	 * @param sign                //标识符：1：个人 2：家庭
	 * @param mHandler
     */
	public static void getMemberLabels(Activity activity,final int TASK,String id,int sign, final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.getMemberLabels);
		Map<String, Object> map = new HashMap<>();
		map.put("id", id);
		// id is the information record's id, not the resident's. sign, 1 for personal or 2 for
		// household, goes as a JSON number.
		map.put("sign", sign);
		params.addBodyParameter("getMemberLabelsDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// Raw response string, left for the caller to parse.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/***
	 * 家庭、个人信息 标签增加
	 * @param activity
	 * @param TASK
	 * @param createBy
	 * @param id
	 * @param usedLabel
	 * @param addLabel
	 * @param mHandler
     */
	public static void addMemberLabel(Activity activity,final int TASK,String createBy,String id, String usedLabel, String addLabel,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.addMemberLabel);
		// Labels are keyed by the record id rather than by residentId and residentCode, which sets
		// these calls apart from the HouseHould tag calls.
		Map<String, Object> map = new HashMap<>();
		map.put("createBy", createBy);
		map.put("id", id);
		map.put("usedLabel", usedLabel);
		map.put("addLabel", addLabel);
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		params.addBodyParameter("addMemberLabelDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}
	/**
	 *  个人、家庭信息标签删除
	 * @param activity
	 * @param TASK
	 * @param createBy
	 * @param id
	 * @param usedLabel
	 * @param mHandler
     */
	public static void delMemberLabel(Activity activity,final int TASK,String createBy,String id, String usedLabel,final Handler mHandler ){
		RequestParams params = new RequestParams(Urls.delMemberLabel);
		Map<String, Object> map = new HashMap<>();
		map.put("createBy", createBy);
		map.put("id", id);
		// Only usedLabel is sent; there is no addLabel field for deletion.
		map.put("usedLabel", usedLabel);
		Log.e("updateHouseHouldTags",new Gson().toJson(map));
		params.addBodyParameter("delMemberLabelDTO", new Gson().toJson(map),"application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {

			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, null));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}

}
