/*
 * Wraps backend calls for the home screen counts and the app update check, and hands each outcome
 * back to the caller through an Android Handler. Each method builds xUtils RequestParams, starts
 * the request through a new BaseService, and registers an IResultService listener. The listener's
 * callbacks post a Message with what and arg2 both set to the caller's TASK, arg1 1 for success or
 * 2 for failure, and obj holding the payload or the error text.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.MainNumEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.AppUtil;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MainService {

	/**
	 * 获取首页数量
	 */
	public static void mainNumService(Activity activity, final int TASK, String userId, final Handler mHandler) {
		// The user id is appended as a path segment, so userId "42" requests Urls.MainNum + "/42".
		RequestParams params = new RequestParams(Urls.MainNum + "/" + userId);
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				// The anonymous TypeToken subclass keeps the ArrayList<MainNumEntity> element type
				// at runtime, so obj arrives as a typed list rather than as generic maps.
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<MainNumEntity>>() {
				}.getType())));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});

	}

	/**
	 * 获取首页数量
	 */
	public static void mainNumService_two(Context context, final int TASK, String userId, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.MainNum + "/" + userId);
		BaseService services = new BaseService();
		// Same request and message layout as mainNumService, but it accepts any Context and goes
		// through BaseAPISERVICE_two.
		services.BaseAPISERVICE_two(context, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, new Gson().fromJson(result, new TypeToken<ArrayList<MainNumEntity>>() {
				}.getType())));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});

	}

	/**
	 * 获取版本更新
	 */
	public static void getAppVersonUpdateMsg(Activity activity, final int TASK, final Handler mHandler) {
		RequestParams params = new RequestParams(Urls.getAppVersonUpdateMessage);
		Map<String, String> map = new HashMap<>();
		// The body reports the installed version name and the phone's system version, packed by
		// Gson into one JSON string.
		map.put("appVersion", AppUtil.getVersionName(activity));
		map.put("os", AppUtil.getPhoneSystemVerson());
		Log.d("RuiYang", new Gson().toJson(map));
		params.addBodyParameter("getAppVersonUpdateMsgDTO", new Gson().toJson(map), "application/json;charset=utf-8");
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				try {
					Map<String, String> map = new HashMap<>();
					JSONObject objects = new JSONObject(result);
					// optString yields an empty string for a missing key, so the map holds all six
					// keys even when the server leaves some out.
					map.put("id", objects.optString("id"));
					map.put("currentVersion", objects.optString("currentVersion"));
					map.put("latestVersion", objects.optString("latestVersion"));
					map.put("url", objects.optString("url"));
					map.put("description", objects.optString("description"));
					map.put("updateMode", objects.optString("updateMode"));
					mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, map));
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not a JSON object is reported like a request failure: arg1 2,
					// with the exception text as obj.
					mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, e.toString()));
				}
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});

	}


}
