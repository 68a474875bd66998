/*
 * Holds one page of households with the total page count; each household is Serializable so it can
 * be handed on as a whole, while the page wrapper is not.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 住户分页列表
 */
public class HouseHoldEntity {
    private int pages;//总页数
    private List<ListBean> list;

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
     * 住户
     */
    public static class ListBean implements Serializable {
        /**
         * A boxed Long, so it can be null; unboxing it, as in long id = bean.getResidentId(),
         * throws a NullPointerException when it was never set.
         */
        private Long residentId;//住户id
        /**
         * Held as a String apart from residentId; the two ids are separate values and neither is
         * derived from the other here.
         */
        private String customerId;//用户id
        private String customerName;//户主姓名
        private String customerMobile;//户主电话
        private String fullName;//完整地址

        public Long getResidentId() {
            return residentId;
        }

        public void setResidentId(Long residentId) {
            this.residentId = residentId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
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
