/*
 * Holds a list of employees a work order can be assigned to, each entry having only a String id
 * and name.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 可指派的员工
 */
public class WorkOrderRenEntity {
    /**
     * Null until setList is called; the getter hands back the stored list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 员工
     */
    public static class ListBean {
        private String id;//员工id
        private String name;//姓名

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
