/*
 * Applies one of two slide transitions to an Activity, chosen by a type code.
 */
package com.zenbelor.utils;

import android.app.Activity;

import com.zenbelor.R;

/**
 * 页面切换动画，在 startActivity 之后调用
 */
public class AnimationUtils {

    /**
     * @param activity 发起跳转的页面
     * @param type     0：新页面从右侧进入；1：反向，新页面从左侧进入（如退出登录回到登录页）
     */
    public static void animPage(Activity activity, int type) {
        if (activity == null) return;
        // Only 1 selects the reverse slide; 0 and every other value get the right-to-left default.
        if (type == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(R.anim.utils_slide_in_right, R.anim.utils_slide_out_left);
        }
    }
}
