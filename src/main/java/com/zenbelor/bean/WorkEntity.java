/*
 * Holds the full detail of one work order: who reported it and where, who was assigned and handled
 * it, its state, both sides' feedback, the user's grade and evaluation labels. It is a plain
 * holder with getters and setters and does no validation or conversion. The order type and state
 * are int codes here, while the list row in WorkOrderEntity stores the type as a String, so moving
 * between the two needs an explicit conversion.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 工单详情
 */
public class WorkEntity {
    private String id;//工单id
    private String orderNo;//工单编号
    /**
     * Int codes default to 0 when unset; no mapping from codes to meanings is kept in this class.
     */
    private int type;//工单类型
    private String description;//工单内容
    private String createDate;//上报时间
    private String userId;//上报用户id
    private String userName;//上报人
    private String userPhone;//上报人电话
    private String userAddress;//工单地址
    /**
     * Several image references share one String; callers must split on commas to get individual
     * entries.
     */
    private String userImgurl;//图片，逗号分隔
    /**
     * Spelled empolyeeName here and in WorkOrderEntity, and the accessors follow that spelling, so
     * renaming it breaks every caller of getEmpolyeeName and setEmpolyeeName.
     */
    private String empolyeeName;//指派人
    private String employeeId;//处理员工id
    private String distributionName;//处理人
    private String dealTime;//接单时间
    private int orderState;//工单状态
    private String userFeedback;//用户反馈
    private String dealFeedback;//处理反馈
    /**
     * Defaults to 0 when never set, so an unset grade cannot be told apart from a stored 0.
     */
    private int userGrade;//用户评分
    /**
     * Field and accessors use the spelling lables; the list is held by reference, so the getter
     * returns the same ArrayList that was set.
     */
    private ArrayList<String> lables;//评价标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserImgurl() {
        return userImgurl;
    }

    public void setUserImgurl(String userImgurl) {
        this.userImgurl = userImgurl;
    }

    public String getEmpolyeeName() {
        return empolyeeName;
    }

    public void setEmpolyeeName(String empolyeeName) {
        this.empolyeeName = empolyeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getUserFeedback() {
        return userFeedback;
    }

    public void setUserFeedback(String userFeedback) {
        this.userFeedback = userFeedback;
    }

    public String getDealFeedback() {
        return dealFeedback;
    }

    public void setDealFeedback(String dealFeedback) {
        this.dealFeedback = dealFeedback;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public ArrayList<String> getLables() {
        return lables;
    }

    public void setLables(ArrayList<String> lables) {
        this.lables = lables;
    }
}
