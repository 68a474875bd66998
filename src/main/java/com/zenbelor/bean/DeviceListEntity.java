/*
 * Maps a page of devices: total arrives as text and list holds ListBean devices with ID, number,
 * name, type, state, address and coordinates. ListBean is Serializable so a single device can be
 * handed to another screen, while the wrapper is not serializable.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表实体
 */
public class DeviceListEntity {

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, so a missing
     * total fails the conversion instead of giving 0.
     */
    private String total;//总条数，调用方用Integer.parseInt解析
    private List<ListBean> list;//设备列表

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 设备，放进Intent传给设备商品列表页
     */
    public static class ListBean implements Serializable {

        /**
         * Long ID. A missing key reads as 0.
         */
        private long id;//设备ID
        private String terminalNo;//设备编号
        private String terminalName;//设备名称
        private int terminalType;//设备类型
        /**
         * A primitive, so a missing state reads as 0, the normal value.
         */
        private int terminalState;//设备状态 0：正常
        private String address;//安装地址
        /**
         * Coordinates are strings, so map or distance use needs Double.parseDouble first, e.g.
         * "30.25" becomes 30.25. Null or malformed text throws.
         */
        private String latitude;//纬度
        private String longitude;//经度

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public int getTerminalType() {
            return terminalType;
        }

        public void setTerminalType(int terminalType) {
            this.terminalType = terminalType;
        }

        public int getTerminalState() {
            return terminalState;
        }

        public void setTerminalState(int terminalState) {
            this.terminalState = terminalState;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
