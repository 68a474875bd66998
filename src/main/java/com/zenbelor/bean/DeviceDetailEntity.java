/*
 * Maps one device's full record: identity, type, state, bag type, remaining bag count, location
 * and three timestamps kept as raw text. All numeric codes are primitives, so absent keys read as
 * 0 instead of null.
 */
package com.zenbelor.bean;

/**
 * 设备详情实体
 */
public class DeviceDetailEntity {

    private String terminalNo;//设备编号
    private String terminalName;//设备名称
    private int terminalType;//设备类型
    /**
     * Absent keys read as 0, and 0 counts as available, so a record missing this field shows as
     * usable rather than faulty.
     */
    private int terminalState;//设备状态 0、1：可投放 其他：故障
    private int garbageType;//袋子类型
    private String address;//安装地址
    /**
     * A primitive int, so 0 can mean either an empty device or a missing value.
     */
    private int goodsNums;//剩余袋子数量
    /**
     * The time fields are plain strings and are not parsed or validated here. Any date parsing
     * happens outside this class.
     */
    private String exceptionTime;//故障时间
    private String lastTime;//最后通讯时间
    private String installationTime;//安装时间
    private String remarks;//备注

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

    public int getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(int garbageType) {
        this.garbageType = garbageType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(int goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getInstallationTime() {
        return installationTime;
    }

    public void setInstallationTime(String installationTime) {
        this.installationTime = installationTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
