package com.zenbelor.interfaces;

/**
 * 响应底部 浮动框 或浮动 返回事件
 */

public interface IFloatingBox {
    /**
     * A single callback without arguments; the implementer decides the behaviour.
     */
    void setFloatingBoxListener();

}
