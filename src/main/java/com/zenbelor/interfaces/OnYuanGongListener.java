/*
 * Callback delivering a position together with a name and an ID string.
 */
package com.zenbelor.interfaces;

/**
 * 响应员工处理回调事件
 */

public interface OnYuanGongListener {
    void setOnYuangongListener(int position,String name,String yuangongId);

}
