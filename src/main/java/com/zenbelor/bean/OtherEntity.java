/*
 * Wraps a list of other people, each a ListBean holding a name, a mobile number and a type as
 * plain strings. The list is declared as ArrayList rather than List, so the setter needs that
 * concrete type, and nothing here guards against a null list.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 其他人员
 */
public class OtherEntity {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String customerName;//姓名
        private String customerMobile;//电话
        /**
         * Free text, and nothing here limits it to a fixed set of values.
         */
        private String customerType;//类型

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

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }
    }
}
