/*
 * Describes one floor of a bag-dispensing terminal as a three-level tree: the floor, its list of
 * channels, and each channel's list of shelf slots. Every level repeats a bagType code, and all
 * three classes implement Serializable so the whole tree can be serialized together. The classes
 * only hold values; nothing here checks that a channel's or slot's bagType matches its floor's, or
 * that list sizes agree with the counts.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备一层的货道信息
 */
public class ShipmentEntity implements Serializable {
    private String terminalNo;//设备编号
    private int floorNum;//层号
    /**
     * As an int it defaults to 0 when never set, a value outside the documented codes 1 and 2.
     */
    private int bagType;//袋类型（1：厨余 2：其他）
    private int layerNum;//本层袋子数量
    /**
     * Null until setList is called; the getter returns the stored list itself, so changes made
     * through it alter this object.
     */
    private List<ListBean> list;//轨道列表

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public int getBagType() {
        return bagType;
    }

    public void setBagType(int bagType) {
        this.bagType = bagType;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 轨道
     */
    public static class ListBean implements Serializable {
        private String id;//轨道id
        private int channelNum;//轨道号
        private int bagType;//袋类型（1：厨余 2：其他）
        /**
         * hadNum, gridNum and goodsNum are independent counters; no method here derives one from
         * another or from shelfList's size.
         */
        private int hadNum;//已有附袋数量
        private int gridNum;//格子数
        private int goodsNum;//货位数
        /**
         * Each element is a ShelfListBean, which must stay Serializable for the floor object to
         * serialize.
         */
        private List<ShelfListBean> shelfList;//货位列表

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public int getBagType() {
            return bagType;
        }

        public void setBagType(int bagType) {
            this.bagType = bagType;
        }

        public int getHadNum() {
            return hadNum;
        }

        public void setHadNum(int hadNum) {
            this.hadNum = hadNum;
        }

        public int getGridNum() {
            return gridNum;
        }

        public void setGridNum(int gridNum) {
            this.gridNum = gridNum;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public List<ShelfListBean> getShelfList() {
            return shelfList;
        }

        public void setShelfList(List<ShelfListBean> shelfList) {
            this.shelfList = shelfList;
        }

        /**
         * 货位
         */
        public static class ShelfListBean implements Serializable {
            private String grooveId;//货道id
            private String endNo;//袋子结束编码
            private int bagType;//袋类型（1：厨余 2：其他）

            public String getGrooveId() {
                return grooveId;
            }

            public void setGrooveId(String grooveId) {
                this.grooveId = grooveId;
            }

            public String getEndNo() {
                return endNo;
            }

            public void setEndNo(String endNo) {
                this.endNo = endNo;
            }

            public int getBagType() {
                return bagType;
            }

            public void setBagType(int bagType) {
                this.bagType = bagType;
            }
        }
    }
}
