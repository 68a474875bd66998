/*
 * Groups recyclable items under a named category, each item holding its unit price, quantity
 * precision and the amounts entered for a sale. These two classes are not Serializable, and they
 * do no arithmetic: totals, quantities and weights are stored exactly as set.
 */
package com.zenbelor.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 回收品类
 */
public class ShoppingEntity {
    private String typeName;//品类名称
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; null until
     * set.
     */
    private ArrayList<RecycleGarbageListBean> recycleGarbageList;//品类下的物品

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<RecycleGarbageListBean> getRecycleGarbageList() {
        return recycleGarbageList;
    }

    public void setRecycleGarbageList(ArrayList<RecycleGarbageListBean> recycleGarbageList) {
        this.recycleGarbageList = recycleGarbageList;
    }

    /**
     * 回收物品，作为 HashMap 的键，不重写 equals/hashCode
     */
    public static class RecycleGarbageListBean {
        /**
         * id and garbageId are separate longs; nothing copies one into the other, so each must be
         * set where it is needed.
         */
        private long id;//物品id
        private long garbageId;//提交时的物品id
        private String garbage;//物品名称
        private String pic;//图片
        private String unit;//单位
        private double unittype;//数量精度（0.2：一位小数 0.23：两位小数）
        /**
         * point and totalPoint are BigDecimal while quantity, weight and averagerweight are
         * Strings, so a total needs those strings parsed first; e.g. point 0.5 times new
         * BigDecimal("3") gives 1.5.
         */
        private BigDecimal point;//单价
        private String averagerweight;//平均重量
        private String quantity;//交售数量
        private String weight;//重量
        /**
         * Stored, not derived: setting point or quantity does not update it.
         */
        private BigDecimal totalPoint;//总点数

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getUnittype() {
            return unittype;
        }

        public void setUnittype(double unittype) {
            this.unittype = unittype;
        }

        public BigDecimal getPoint() {
            return point;
        }

        public void setPoint(BigDecimal point) {
            this.point = point;
        }

        public String getAveragerweight() {
            return averagerweight;
        }

        public void setAveragerweight(String averagerweight) {
            this.averagerweight = averagerweight;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public BigDecimal getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(BigDecimal totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}
