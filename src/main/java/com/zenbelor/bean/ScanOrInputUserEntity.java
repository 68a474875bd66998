/*
 * Describes one household found by scanning or typing: its id, the linked user's id, name and
 * phone, the address, area and community codes and name, and an occupancy state. Unlike most of
 * the other entities, the top-level type implements Serializable, so the whole record can pass
 * through Java serialization.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 扫码或输入查到的住户
 */
public class ScanOrInputUserEntity implements Serializable {
    /**
     * Boxed Long, while userId is a String, so the two ids differ in type and cannot be compared
     * directly.
     */
    private Long id;//住户id
    private String userId;//用户id
    private String userName;//户主姓名
    private String userPhone;//户主电话
    private String fullName;//住址
    private String areaCode;//区域编号
    private String villageCode;//小区编号
    private String villageName;//小区名称
    /**
     * A plain int, so an unset state reads as 0, and no codes are fixed here.
     */
    private int residentQuartersState;//入住状态

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public int getResidentQuartersState() {
        return residentQuartersState;
    }

    public void setResidentQuartersState(int residentQuartersState) {
        this.residentQuartersState = residentQuartersState;
    }
}
