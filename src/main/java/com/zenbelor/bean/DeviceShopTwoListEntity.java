/*
 * Maps a terminal cabinet's goods, each entry holding only its starting number.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 终端货柜商品列表实体
 */
public class DeviceShopTwoListEntity {

    private ArrayList<ListBean> list = new ArrayList<>();//货柜商品列表；页面先new一个空实体，刷新时会清空它，所以先给空表

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * 货柜商品
     */
    public static class ListBean {

        /**
         * Reading the bag type with charAt(1) needs at least two characters; a shorter or null
         * value throws.
         */
        private String startNo;//起始编号，第二位表示垃圾袋类型

        public String getStartNo() {
            return startNo;
        }

        public void setStartNo(String startNo) {
            this.startNo = startNo;
        }
    }
}
