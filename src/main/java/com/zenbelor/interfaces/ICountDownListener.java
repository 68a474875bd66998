/*
 * One no-argument callback for implementers to supply.
 */
package com.zenbelor.interfaces;

/**
 * 响应底部 计时结束回调
 */

public interface ICountDownListener {
    void CountDownFinishListener();

}
