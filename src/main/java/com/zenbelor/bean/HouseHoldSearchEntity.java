/*
 * Holds household search hits as one unpaged list; each hit also carries an area code and, unlike
 * the paged household entity, is not Serializable.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 住户搜索结果
 */
public class HouseHoldSearchEntity {
    /**
     * Null until set, so callers reading it have to handle both null and an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * A String here, while the paged household entity uses a Long, so moving a hit into that
         * type needs Long.valueOf, which throws NumberFormatException on non-numeric text.
         */
        private String residentId;//住户id
        private String areaCode;//区域编号
        private String customerName;//户主姓名
        private String customerMobile;//户主电话
        private String fullName;//完整地址

        public String getResidentId() {
            return residentId;
        }

        public void setResidentId(String residentId) {
            this.residentId = residentId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
