/*
 * Item callback carrying the View, its position, and an untyped Object the implementer must cast.
 */
package com.zenbelor.interfaces;

import android.view.View;

/**
 * 响应列表点击事件
 */

public interface OnRecycleViewItemClickLisener {
    void onRecycleViewItemClick(View v, int position, Object object);

}
