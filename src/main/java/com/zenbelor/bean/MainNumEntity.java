/*
 * Pairs a home-screen badge type code with its count, both ints.
 */
package com.zenbelor.bean;

/**
 * 首页角标数量
 */
public class MainNumEntity {
    /**
     * An unset value reads 0, the same as the first listed code.
     */
    private int type;//类型（0：宣传 2：巡检 3：回收 5：住户）
    private int num;//数量

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
