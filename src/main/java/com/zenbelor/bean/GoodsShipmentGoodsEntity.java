/*
 * Describes one product that can be assigned to a vending machine slot, identified by a String id
 * and shown by its name.
 */
package com.zenbelor.bean;

/**
 * 售货机可上架的商品
 */
public class GoodsShipmentGoodsEntity {

    private String id;//商品ID
    private String commodityName;//商品名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }
}
