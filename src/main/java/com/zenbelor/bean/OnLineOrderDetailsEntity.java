/*
 * Holds one online redemption order's details, namely its order code, item name and image, and the
 * buyer's name and account; the whole object is Serializable so it can be passed on intact.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 线上兑换订单详情
 */
public class OnLineOrderDetailsEntity implements Serializable {
    private String orderCode;//订单编号
    private String name;//商品名称
    /**
     * Kept as a plain String and not checked here.
     */
    private String image;//商品图片
    private String trueName;//用户姓名
    /**
     * Serialized with the order, so the account travels wherever the object is passed.
     */
    private String userPhone;//用户账号

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
