/*
 * Wraps the list of activity types, each an id and a display name, with plain getters and setters.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 活动类型实体
 */
public class ActiveTypeEntity {

    private List<ListBean> list;//活动类型列表

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 活动类型
     */
    public static class ListBean {

        private String id;//类型ID
        private String name;//类型名称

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
