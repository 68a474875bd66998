/*
 * Holds one result of a work-order listing: a total count and a list of summary rows, each row
 * carrying id, number, type, content, time, address and assignee as Strings. Nothing here ties
 * total to the list's size.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 工单分页
 */
public class WorkOrderEntity {
    /**
     * Set independently of list; list.size() does not give this value.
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
     * 工单
     */
    public static class ListBean {
        private String id;//工单id
        private String orderNo;//工单编号
        /**
         * A String here, whereas WorkEntity holds the type as an int; converting between them
         * needs Integer.parseInt or String.valueOf.
         */
        private String type;//工单类型
        private String description;//工单内容
        private String distributionTime;//上报时间
        private String userAddress;//工单地址
        /**
         * Shares the empolyeeName spelling with WorkEntity.
         */
        private String empolyeeName;//指派人

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDistributionTime() {
            return distributionTime;
        }

        public void setDistributionTime(String distributionTime) {
            this.distributionTime = distributionTime;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public String getEmpolyeeName() {
            return empolyeeName;
        }

        public void setEmpolyeeName(String empolyeeName) {
            this.empolyeeName = empolyeeName;
        }
    }
}
