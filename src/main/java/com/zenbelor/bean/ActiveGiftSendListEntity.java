/*
 * Models gift hand-out records: a total count and a list of entries, each recording who received
 * which gift, when, and how many. It has no behaviour beyond getters and setters.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 活动礼品发放记录实体
 */
public class ActiveGiftSendListEntity {

    /**
     * An int here, unlike the String total in ActiveListEntity.
     */
    private int total;//总条数
    private List<ListBean> list;//发放记录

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
     * 发放记录
     */
    public static class ListBean {

        private String receiverName;//领取人
        private String userMobile;//领取人电话
        /**
         * Because the field name starts with get, its accessors are doubled as getGetDate and
         * setGetDate.
         */
        private String getDate;//发放时间
        private String giftName;//礼品名称
        /**
         * Named the same way as getDate, so its accessors are getGetCount and setGetCount.
         */
        private int getCount;//发放数量

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getGetDate() {
            return getDate;
        }

        public void setGetDate(String getDate) {
            this.getDate = getDate;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGetCount() {
            return getCount;
        }

        public void setGetCount(int getCount) {
            this.getCount = getCount;
        }
    }
}
