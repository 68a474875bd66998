/*
 * Maps one resident vehicle's ID, owner, model, plate and age range. Implementing Serializable
 * lets the whole object go into an Intent or Bundle as a single extra.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 住户车辆信息实体，放进Intent传给修改页
 */
public class CarMessageEntity implements Serializable {

    /**
     * All fields are Strings and no serialVersionUID is declared, so the default one follows the
     * class shape and changes whenever the shape does.
     */
    private String id;//车辆ID
    private String name;//车主
    private String type;//车型
    private String licensePlate;//车牌号
    private String serviceLife;//购买年限，如“3年以内”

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getServiceLife() {
        return serviceLife;
    }

    public void setServiceLife(String serviceLife) {
        this.serviceLife = serviceLife;
    }
}
