/*
 * Describes one category of house information with its options; each option pairs a name with a
 * String flag marking whether it is chosen.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 房屋信息分类
 */
public class HouseInfoEntity {
    private String id;
    private String name;//分类名称
    private String remarks;//备注
    /**
     * Stored by reference, so toggling an option through the returned list changes this entity.
     */
    private List<MenuList> menuList;//选项列表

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<MenuList> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuList> menuList) {
        this.menuList = menuList;
    }

    /**
     * 选项
     */
    public static class MenuList {
        private String keyName;//选项名称
        /**
         * A String, so test it with "1".equals(display), not ==, and an unset value is null rather
         * than any text.
         */
        private String display;//是否选中（1：是）

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }
}
