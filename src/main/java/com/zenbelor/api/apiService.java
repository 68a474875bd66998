/*
 * Wraps the account endpoints: login, user lookup, password change by verification code and by old
 * password, sending and checking a code, profile update, and saving the last used area. Each
 * method builds a BaseService request, mostly a Gson JSON body under a named field in mode 2;
 * getUserInfo instead sends a path id in mode 1. Replies reach the caller's Handler as a Message
 * with what and arg2 set to TASK and arg1 set to 1 or 2. Only login and user lookup parse the
 * reply into a UserEntity, and login also stores it through PreferencesHelper before notifying the
 * caller.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;
import com.zenbelor.utils.sp.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.common.util.LogUtil;

/**
 * 用户权限相关 接口API
 */

public class apiService {
    /**
     * 登录接口
     *
     * @param mContext
     * @param TASK
     * @param mobile
     * @param pwd
     */
    public static void Login(Activity mContext, final int TASK, String mobile, String pwd, final Handler mHandler) {
        String url = Urls.login;
        RequestParams params = new RequestParams(url);
        // Unlike sendCode and the profile calls, this body is never passed to LogUtil, so the
        // password does not reach the log from here. changePwd, updatepwd and verCode also skip
        // the log.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        params.addBodyParameter("employeeLoginDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService loginService = new BaseService();
        loginService.BaseAPISERVICE(mContext, 2, params);
        loginService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is parsed, then saved through PreferencesHelper.saveData, and only
                // then posted, so code handling the success message can read the stored user.
                // There is no try/catch, so a Gson exception leaves OnSuccess before anything is
                // saved or posted.
                UserEntity UserEntity = new Gson().fromJson(result, UserEntity.class);
                PreferencesHelper.saveData(UserEntity);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, UserEntity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });

    }

    /**
     * 根据用户ID获取用户信息
     *
     * @param mContext
     * @param TASK
     * @param userId   用户ID
     * @param mHandler
     */
    public static void getUserInfo(Activity mContext, int TASK, String userId, final Handler mHandler) {
        String url = Urls.getUserInfo;
        // TASK is not declared final but is still usable in the anonymous callback because it is
        // effectively final. userId becomes a path segment: userId 7 gives Urls.getUserInfo +
        // "/7".
        RequestParams params = new RequestParams(url + "/" + userId);
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 1, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Unlike Login, the fetched UserEntity is only posted to the Handler and not saved
                // through PreferencesHelper.
                UserEntity object = new Gson().fromJson(result, UserEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, object));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }


    /**
     * Sends the mobile number, the new pwd and a verificationCode in one changePasswordDTO body.
     * The body is not logged, and the reply string is relayed unparsed.
     */
    public static void changePwd(Activity mContext, final int TASK,
                                 String mobile, String pwd, String verificationCode,
                                 final Handler mHandler) {
        String url = Urls.changePwd;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("verificationCode", verificationCode);//验证码
        params.addBodyParameter("changePasswordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    //修改新密码

    public static void updatepwd(Activity mContext, final int TASK, String id, String mobile,
                                 String oldPwd, String pwd, String employeeType,
                                 final Handler mHandler) {
        String url = Urls.updatepwd;
        RequestParams params = new RequestParams(url);
        // Sends oldPwd alongside the new pwd and the employee id, mobile and type, where changePwd
        // sends a verification code instead. Null strings here are left out of the JSON by Gson's
        // defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);//员工ID
        map.put("mobile", mobile);//员工电话
        map.put("oldPwd", oldPwd);//老密码
        map.put("pwd", pwd);//新密码
        map.put("employeeType", employeeType);//员工类型
        // Uses the same changePasswordDTO field name as changePwd, though the keys inside differ.
        params.addBodyParameter("changePasswordDTO", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 发送验证码接口
     *
     * @param mContext
     * @param TASK
     * @param mhandle
     */
    public static void sendCode(Activity mContext, final int TASK, String mtel, final Handler mhandle) {
        String url = Urls.sendCode;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        // The phone number goes under the key mtel, not mobile as in the login and password
        // bodies. verCode uses the same key and the same body field, verifyCodeInfo.
        map.put("mtel", mtel);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("verifyCodeInfo", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // obj is the raw response on both paths. Any detail about the sent code has to be
                // read from that String by the receiver.
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 验证验证码接口
     *
     * @param mContext
     * @param TASK
     * @param captcha  验证码
     * @param mhandle
     */
    public static void verCode(Activity mContext, final int TASK, String mtel, String captcha, final Handler mhandle) {
        String url = Urls.verCode;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("mtel", mtel);
        map.put("captcha", captcha);
        // Pairs the number with the typed captcha in one verifyCodeInfo body. The result String is
        // relayed as is, so arg1 1 means only that BaseService reported success.
        params.addBodyParameter("verifyCodeInfo", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * 修改用户信息接口
     *
     * @param mContext
     * @param TASK
     * @param id         员工id
     * @param mobile     员工手机号
     * @param headImg    头像url
     * @param gender     员工性别
     * @param birthday   员工生日
     * @param employeeType 员工类型
     * @param mhandle
     */
    public static void updataUserInfo(Activity mContext, final int TASK,
                                      String id, String mobile, String headImg,
                                      int gender, String birthday, String employeeType, final Handler mhandle) {
        String url = Urls.updataUserInfo;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        // gender is a primitive int, so it is always in the JSON: 0 is sent as "gender":0. Null
        // strings such as headImg or birthday are left out by Gson's defaults.
        map.put("id", id);
        map.put("mobile", mobile);
        map.put("headImg", headImg);
        map.put("birthday", birthday);
        map.put("gender", gender);
        map.put("employeeType", employeeType);
        LogUtil.e(new Gson().toJson(map));
        // The whole profile goes under the body field employee, and is logged at error level just
        // above.
        params.addBodyParameter("employee", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
    /**
     * 修改上次登录区域使用
     *
     *
     * @param mContext
     * @param TASK
     * @param id         员工id
     * @param lastAreaName     区域名称
     * @param lastLoginArea    区域编号
     * @param mhandle
     */
    public static void exchangeAreaMsg(Activity mContext, final int TASK,
                                       String id, String lastAreaName,
                                       String lastLoginArea,
                                       final Handler mhandle) {
        String url = Urls.exchangeAreaMsg;
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        // id, lastAreaName and lastLoginArea go into one exchangeAreaMsg body. A null area value
        // is omitted from the JSON rather than sent as null.
        map.put("id", id);
        map.put("lastAreaName", lastAreaName);
        map.put("lastLoginArea", lastLoginArea);
        LogUtil.e(new Gson().toJson(map));
        params.addBodyParameter("exchangeAreaMsg", new Gson().toJson(map), "application/json;charset=utf-8");
        BaseService getMsgService = new BaseService();
        getMsgService.BaseAPISERVICE(mContext, 2, params);
        getMsgService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is not parsed; obj is the raw response String whether arg1 is 1 or 2.
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mhandle.sendMessage(mhandle.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
}
