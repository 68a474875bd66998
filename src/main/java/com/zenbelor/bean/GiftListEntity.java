/*
 * Carries a list of gifts plus an overall count; each gift is Serializable and holds only an id, a
 * name and the points it costs.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼品列表实体
 */
public class GiftListEntity {

    /**
     * Kept separately from list, so list.size() need not equal it.
     */
    private int total;//总条数
    private List<ListBean> list;//礼品列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 礼品，放进Bundle传给礼品详情页
     */
    public static class ListBean implements Serializable {

        /**
         * Serializable through the default mechanism; all three fields are String or int, which
         * serialize without extra code.
         */
        private String id;//礼品ID
        private String presentName;//礼品名称
        private int amount;//兑换所需积分

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPresentName() {
            return presentName;
        }

        public void setPresentName(String presentName) {
            this.presentName = presentName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
