/*
 * One type serves both the tier list and the slot list, so an instance may leave the fields of the
 * other role unset: null for Strings and 0 for ints.
 */
package com.zenbelor.bean;

/**
 * 售货机的层或货道，层列表和货道列表共用
 */
public class GoodsShipmentTierAndPathwayEntity {

    /**
     * A primitive long, while commodityId is a String, so comparing it with a String id needs a
     * conversion first.
     */
    private long id;//货道ID
    private int floorNum;//层号
    private String floorNumName;//层名称
    private String channelNumName;//货道名称
    private String commodityId;//当前商品ID
    private String commodityName;//当前商品名称
    /**
     * Nothing here keeps this within gridNum, so any bound has to be checked by the caller before
     * setCommodityNum.
     */
    private int commodityNum;//当前商品数量
    /**
     * Defaults to 0 if absent.
     */
    private int gridNum;//货道最多可放数量

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public String getFloorNumName() {
        return floorNumName;
    }

    public void setFloorNumName(String floorNumName) {
        this.floorNumName = floorNumName;
    }

    public String getChannelNumName() {
        return channelNumName;
    }

    public void setChannelNumName(String channelNumName) {
        this.channelNumName = channelNumName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public int getGridNum() {
        return gridNum;
    }

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }
}
