/*
 * Carries the full detail of one recycling order: who placed it and where, the booked date and
 * time slot, the actual collection time, item notes, photos and status, plus one
 * RecycleDetailListBean per recycled category with its unit price, quantity and total points. It
 * repeats most of the list row in RecoveryEntity.ListBean, but has no overall point field and
 * instead carries pic and the breakdown list. All members are plain fields with getters and
 * setters, and no value is computed or checked here.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 回收订单详情
 */
public class RecoveryDetailEntity {
    /**
     * Boxed Long, so an absent id stays null and must be checked before it is unboxed into a long.
     */
    private Long id;//订单id
    private Long userId;//下单用户id
    private String commcode;//小区编号
    private String recycleName;//回收人姓名
    private String publisher;//下单人
    private String mobile;//电话
    private String address;//地址
    /**
     * The booked day and slot are two separate strings, so showing or comparing a booking means
     * combining them in the caller; recycleTime is a third, independent value.
     */
    private String rangeDate;//预约日期
    private String rangeTime;//预约时段
    private String recycleTime;//回收时间
    private String memo;//物品说明
    private String pic;//图片，逗号分隔
    /**
     * String codes, so compare with equals, for example "1".equals(publishStatue), not with ==,
     * which compares references.
     */
    private String publishStatue;//订单状态（1：待接单 5、6、7：已完成等）
    /**
     * Concrete ArrayList, so the setter takes only that type, and it stays null when no breakdown
     * is set.
     */
    private ArrayList<RecycleDetailListBean> recycleDetailList;//回收明细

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPublishStatue() {
        return publishStatue;
    }

    public void setPublishStatue(String publishStatue) {
        this.publishStatue = publishStatue;
    }

    public ArrayList<RecycleDetailListBean> getRecycleDetailList() {
        return recycleDetailList;
    }

    public void setRecycleDetailList(ArrayList<RecycleDetailListBean> recycleDetailList) {
        this.recycleDetailList = recycleDetailList;
    }

    /**
     * 回收明细
     */
    public static class RecycleDetailListBean {
        /**
         * Primitive long, so an unset id reads as 0 rather than null.
         */
        private long garbageId;//品类id
        private String garbage;//品类名称
        private String unit;//单位
        private double point;//单价
        /**
         * Text, while point and totalPoint are doubles; nothing here keeps totalPoint in step with
         * point and quantity, so each is read exactly as stored.
         */
        private String quantity;//数量
        private double totalPoint;//总点数

        public long getGarbageId() {
            return garbageId;
        }

        public void setGarbageId(long garbageId) {
            this.garbageId = garbageId;
        }

        public String getGarbage() {
            return garbage;
        }

        public void setGarbage(String garbage) {
            this.garbage = garbage;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public double getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(double totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}
