/*
 * Maps the device type dictionary: each entry pairs a display name with the value used when
 * filtering devices by type.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 设备类型（终端数据字典）实体
 */
public class DeviceTypeEntity {

    private List<ListBean> list;//设备类型列表

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 设备类型
     */
    public static class ListBean {

        private String name;//类型名称
        /**
         * Kept as text, so it can be sent back unchanged as a query value without number
         * conversion.
         */
        private String svalue;//类型值，查询设备列表时作terminalType

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSvalue() {
            return svalue;
        }

        public void setSvalue(String svalue) {
            this.svalue = svalue;
        }
    }
}
