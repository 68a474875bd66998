/*
 * Holds one page of offline gift redemption records with the current page number and the total
 * page count; the nested record does not implement Serializable.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 礼品兑换记录（线下兑换）列表实体
 */
public class GiftExchangeRecordEntity {

    private int pageNum;//当前页
    private int pages;//总页数
    /**
     * Stored by reference, and the getter hands back that same list, so edits made through it
     * change this entity.
     */
    private List<ListBean> list;//兑换记录

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 兑换记录
     */
    public static class ListBean {

        private String presentName;//礼品名称
        private String content;//服务内容
        /**
         * Points as an int, so 0 is returned both for a record that costs nothing and for one
         * whose amount was never set.
         */
        private int amount;//消耗积分
        private String inputTime;//兑换时间

        public String getPresentName() {
            return presentName;
        }

        public void setPresentName(String presentName) {
            this.presentName = presentName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getInputTime() {
            return inputTime;
        }

        public void setInputTime(String inputTime) {
            this.inputTime = inputTime;
        }
    }
}
