/*
 * Maps one page of exchange records: pageNum and pages describe the paging, and each ListBean
 * holds a product image, name, points spent, account and time.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 线上兑换记录列表实体
 */
public class DownLineExchangeRecordEntity {

    /**
     * Primitive paging values read as 0 when absent. pageNum 2 with pages 5 means three more pages
     * can still be requested.
     */
    private int pageNum;//当前页
    private int pages;//总页数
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

        private String image;//商品图片
        private String goodName;//商品名称
        /**
         * Points spent, as an int. A missing key reads as 0, which cannot be told apart from a
         * free exchange.
         */
        private int amount;//消耗积分
        private String account;//兑换人账号
        /**
         * Raw time text. Nothing here parses or orders it, so the list order is whatever the
         * response gives.
         */
        private String inputTime;//兑换时间

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getInputTime() {
            return inputTime;
        }

        public void setInputTime(String inputTime) {
            this.inputTime = inputTime;
        }
    }
}
