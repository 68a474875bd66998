/*
 * Reports the app version name, falling back to the build-time constant, and formats the OS
 * release string.
 */
package com.zenbelor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zenbelor.BuildConfig;

/**
 * 应用与系统版本信息
 */
public class AppUtil {

    /**
     * 当前应用版本名，如 "1.0.4"；取不到包信息时用 BuildConfig 中的版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName falls through to the BuildConfig fallback, the same as a failed
            // lookup.
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException, is only logged; the method still
            // returns a value.
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 手机系统版本，如 "Android 10"
     */
    public static String getPhoneSystemVerson() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
