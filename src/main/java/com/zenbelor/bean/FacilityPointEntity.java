/*
 * Holds the check items for one inspection type as a mutable list whose items each keep a name and
 * an editable count.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 设施巡检表实体（按巡检类型取得的检查项）
 */
public class FacilityPointEntity {

    private ArrayList<ListBean> list;//检查项列表

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * 检查项；填好数量后作为classgistDTOS提交
     */
    public static class ListBean {

        private String checkName;//检查项名称
        /**
         * An int, so an item whose count was never set reads 0 rather than null.
         */
        private int count;//数量

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
