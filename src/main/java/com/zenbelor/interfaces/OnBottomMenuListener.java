package com.zenbelor.interfaces;

/**
 * 响应底部 菜单
 */

public interface OnBottomMenuListener {
    /**
     * All three callbacks take no arguments; implementers must provide each one.
     */
    void setOnPageListener(); //返回按钮
    void setOnMineListener(); //个人中心
    void setOnZXingListener(); //扫一扫
}
