/*
 * Fetches the "mine" page counts for a user and posts the raw response string to the Handler, with
 * what and arg2 set to TASK, and arg1 1 on success or 2 with the error text on failure.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import org.xutils.http.RequestParams;

public class MineService {
	/**
	 * 获取我的数量
	 */
	public static void mineNumService(Activity activity, final int TASK, String userId, final Handler mHandler) {
		// userId is appended as a path segment after Urls.Mineallcount.
		RequestParams params = new RequestParams(Urls.Mineallcount+"/"+userId);
		BaseService services = new BaseService();
		services.BaseAPISERVICE(activity, 2, params);
		services.setIResultService(new IResultService() {
			@Override
			public void OnSuccess(String result) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
			}

			@Override
			public void OnFail(String ex) {
				mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, ex));
			}
		});
	}

}
