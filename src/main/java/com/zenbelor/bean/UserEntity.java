/*
 * Holds the signed-in employee's profile, permissions and last chosen area as plain fields with
 * getters and setters. It implements Serializable, so the whole object can be written with Java
 * serialization, for example into a Bundle. No method here parses or checks a value; list-like
 * data is kept as comma-separated strings that callers split themselves.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 登录的员工
 */
public class UserEntity implements Serializable {
    private String id;
    private String name;//姓名
    private String mobile;//手机号
    private String headImg;//头像
    /**
     * Int code that defaults to 0 when unset; no mapping from codes to meanings lives here.
     */
    private int gender;//性别
    private String birthday;//生日
    /**
     * A single String, so testing for one permission means splitting on commas first and comparing
     * each entry.
     */
    private String employeeType;//员工权限类型，逗号分隔
    private String positionName;//职位
    private String department;//部门
    private String responsibleCommunity;//负责的社区编号，逗号分隔
    /**
     * Set independently of lastAreaName; nothing here keeps the code and the name of the same area
     * in step.
     */
    private String lastLoginArea;//最后选择的小区编号
    private String lastAreaName;//最后选择的小区名称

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getResponsibleCommunity() {
        return responsibleCommunity;
    }

    public void setResponsibleCommunity(String responsibleCommunity) {
        this.responsibleCommunity = responsibleCommunity;
    }

    public String getLastLoginArea() {
        return lastLoginArea;
    }

    public void setLastLoginArea(String lastLoginArea) {
        this.lastLoginArea = lastLoginArea;
    }

    public String getLastAreaName() {
        return lastAreaName;
    }

    public void setLastAreaName(String lastAreaName) {
        this.lastAreaName = lastAreaName;
    }
}
