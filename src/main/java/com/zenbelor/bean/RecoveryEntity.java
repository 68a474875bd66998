/*
 * Holds one page of recycling orders: total is the overall count as an int and list holds the
 * rows. Each ListBean mirrors the order header of RecoveryDetailEntity without photos or the
 * category breakdown, but adds a single point value for the whole order. Only ListBean implements
 * Serializable, so one order can pass through Java serialization on its own while the page wrapper
 * cannot.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回收订单分页
 */
public class RecoveryEntity {
    /**
     * An int, so if it is never set it stays 0, which looks the same as a true count of zero.
     */
    private int total;//总条数
    private List<ListBean> list;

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
     * 回收订单
     */
    public static class ListBean implements Serializable {
        /**
         * Boxed Long, so a row without an id holds null; unboxing it where a long is expected
         * throws NullPointerException.
         */
        private Long id;//订单id
        private Long userId;//下单用户id
        private String commcode;//小区编号
        private String recycleName;//回收人姓名
        private String publisher;//下单人
        private String mobile;//电话
        private String address;//地址
        /**
         * Date and time slot are held apart as plain text, with no parsing and no check that the
         * slot belongs to the day.
         */
        private String rangeDate;//预约日期
        private String rangeTime;//预约时段
        private String recycleTime;//回收时间
        private String memo;//物品说明
        /**
         * A double, so points may be fractional; String.valueOf(2.0) gives "2.0", so a display
         * without decimals needs its own formatting.
         */
        private double point;//积分
        /**
         * A String, so status checks must use equals rather than ==, and the setter accepts any
         * value.
         */
        private String publishStatue;//订单状态

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getCommcode() {
            return commcode;
        }

        public void setCommcode(String commcode) {
            this.commcode = commcode;
        }

        public String getRecycleName() {
            return recycleName;
        }

        public void setRecycleName(String recycleName) {
            this.recycleName = recycleName;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRangeDate() {
            return rangeDate;
        }

        public void setRangeDate(String rangeDate) {
            this.rangeDate = rangeDate;
        }

        public String getRangeTime() {
            return rangeTime;
        }

        public void setRangeTime(String rangeTime) {
            this.rangeTime = rangeTime;
        }

        public String getRecycleTime() {
            return recycleTime;
        }

        public void setRecycleTime(String recycleTime) {
            this.recycleTime = recycleTime;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public String getPublishStatue() {
            return publishStatue;
        }

        public void setPublishStatue(String publishStatue) {
            this.publishStatue = publishStatue;
        }
    }
}
