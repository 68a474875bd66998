/*
 * Maps the goods shown on a device, each with a name and the points needed to exchange it.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 设备商品陈列列表实体
 */
public class DeviceShopListEntity {

    private ArrayList<ListBean> list = new ArrayList<>();//商品列表；先给空表，未加载时清空也不出错

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Passing null here replaces the default empty list, after which getList returns null and
     * clearing it would throw.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * 商品
     */
    public static class ListBean {

        private String commodityName;//商品名称
        /**
         * A primitive, so a missing price reads as 0.
         */
        private int commodityPoint;//兑换积分

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public int getCommodityPoint() {
            return commodityPoint;
        }

        public void setCommodityPoint(int commodityPoint) {
            this.commodityPoint = commodityPoint;
        }
    }
}
