/*
 * Callback receiving the acted-on View together with its position.
 */
package com.zenbelor.interfaces;

import android.view.View;

/**
 * 响应礼品兑换事件
 */

public interface IGiftExchangeListener {
    void setGiftExchangeListener(View v,int position);

}
