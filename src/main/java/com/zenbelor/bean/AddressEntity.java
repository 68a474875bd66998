/*
 * Holds an area's code and name along with two int flags, with plain getters and setters and no
 * logic.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 区域实体（小区、楼栋、单元等），作为面包屑标题在Bundle里传递
 */
public class AddressEntity implements Serializable {

    private String code;//区域编号
    private String name;//区域名称
    /**
     * Stored as an int rather than a boolean; this class does not restrict it to 0 and 1, and the
     * same is true of isVillage.
     */
    private int hasSon;//是否有下级 1：有
    private int isVillage;//是否小区 1：是

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHasSon() {
        return hasSon;
    }

    public void setHasSon(int hasSon) {
        this.hasSon = hasSon;
    }

    public int getIsVillage() {
        return isVillage;
    }

    public void setIsVillage(int isVillage) {
        this.isVillage = isVillage;
    }
}
