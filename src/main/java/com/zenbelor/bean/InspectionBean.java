/*
 * Holds the household details found by scanning a code: who lives there, the scanned code, the
 * device and the drop-off time; the whole object is Serializable so it can be passed on intact.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 扫码查到的住户信息
 */
public class InspectionBean implements Serializable {
    /**
     * A boxed Long, so it stays null when absent and must be null-checked before unboxing.
     */
    private Long residentId;//住户id
    private String barcode;//扫描的编码
    private String terminalNo;//设备编号
    /**
     * Kept as text and never parsed here.
     */
    private String operateYmd;//投放时间
    private String fullName;//地址
    private String userName;//户主姓名
    /**
     * Serialized with the rest of the object, so the phone number travels wherever the bean is
     * passed.
     */
    private String userPhone;//户主电话

    public Long getResidentId() {
        return residentId;
    }

    public void setResidentId(Long residentId) {
        this.residentId = residentId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getOperateYmd() {
        return operateYmd;
    }

    public void setOperateYmd(String operateYmd) {
        this.operateYmd = operateYmd;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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
}
