/*
 * Reads and writes the signed-in user and the chosen area through PreferencesHelper. The area is
 * kept twice, under the "areaName" and "areaCode" keys and inside the stored UserEntity, so the
 * setters write both to keep them in step. Getters return "" when no user is stored, and isLogin
 * also opens the login screen in that case.
 */
package com.zenbelor.utils.appdata;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.sp.PreferencesHelper;
import com.zenbelor.view.activity.login.LoginActivity;

public class UserHelper {

    public static void setSaveAreaName(String areaName) {
        PreferencesHelper.saveData("areaName", areaName);
    }

    public static String getSaveAreaName() {
        return PreferencesHelper.getData("areaName");
    }

    public static void setSaveAreaCode(String areaCode) {
        PreferencesHelper.saveData("areaCode", areaCode);
    }

    public static String getSaveAreaCode() {
        return PreferencesHelper.getData("areaCode");
    }

    /**
     * Copies the entity's last area into the separate keys before storing the entity itself.
     */
    public static void setSaveUserInfo(UserEntity userInfo) {
        setSaveAreaName(userInfo.getLastAreaName());
        setSaveAreaCode(userInfo.getLastLoginArea());
        PreferencesHelper.saveData(userInfo);
    }

    public static void setSaveAreaInfo (String areaName, String areaCode) {
        setSaveAreaName(areaName);
        setSaveAreaCode(areaCode);
        // The entity is updated only if one is stored; with no user, only the two keys change.
        UserEntity entity = getUserInfo();
        if (entity != null) {
            entity.setLastAreaName(areaName);
            entity.setLastLoginArea(areaCode);
            PreferencesHelper.saveData(entity);
        }
    }

    public static UserEntity getUserInfo() {
        return PreferencesHelper.getData(UserEntity.class);
    }

    public static String getUserId() {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null)
            return "" + userInfo.getId();
        return "";
    }

    public static boolean isLogin(Activity activity) {
        UserEntity userInfo = getUserInfo();
        if (userInfo != null) {
            // Logged in means a stored user exists and its id, as text, is non-empty; otherwise
            // the login activity is started from the given activity.
            String id = "" + userInfo.getId();
            if (!TextUtils.isEmpty(id)) {
                return true;
            }
        }
        LoginActivity.startLoginActivity(activity);
        return false;
    }

    public static String getPhone() {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null)
            return userInfo.getMobile();
        return "";
    }

    /**
     * Reads the area from the stored entity, not from the "areaName" key.
     */
    public static String getQuartyName() {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null)
            return userInfo.getLastAreaName();
        return "";
    }

    public static String getQuartyCode() {
        UserEntity userInfo = getUserInfo();
        if(userInfo != null)
            return userInfo.getLastLoginArea();
        return "";
    }

    public static void clearUserInfo() {
        // Removes only the stored entity; the area keys stay.
        PreferencesHelper.remove(UserEntity.class);
    }
}
