/*
 * Four no-argument callbacks, one per top menu entry; implementers must supply all four.
 */
package com.zenbelor.interfaces;

/**
 * 响应顶部 菜单的 功能选择
 */

public interface ITabTopMenuListener {
    void setITabTopMenuOneListener();
    void setITabTopMenuTowListener();
    void setITabTopMenuThreeListener();
    void setITabTopMenuFourListener();

}
