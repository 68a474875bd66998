/*
 * Carries the full detail of one reward task: who published it and for which area, its type and
 * inspection method, how and how much it pays, its content, two time windows, whether it needs
 * manual review, its state and how many of its slots have been taken. All members are plain fields
 * with getters and setters, and the setters store the int codes without any range check.
 */
package com.zenbelor.bean;

/**
 * 红包任务详情
 */
public class RedEnvelopeTaskDetailEntity {
    private String id;//任务id
    private String creatorName;//发布者
    private String creatorPhone;//发布账号
    private String areaName;//发布区域
    /**
     * An int, so an unset task type reads as 0, which is none of the codes listed beside it; the
     * same holds for patrolType.
     */
    private int taskType;//任务类型（5、6：巡检 7：二次分拣 8）
    private int patrolType;//巡检方式（1：扫码打分 2：选户打分 3：开袋打分）
    private String ordermodelName;//任务类型名称
    /**
     * The reward amount sits in rewardPoint as a String while originalPrice is an int, so
     * comparing a reward with its cap means parsing rewardPoint first.
     */
    private int rewardway;//0：现金 1：睿积分 2：积分
    private String rewardPoint;//奖励
    private int originalPrice;//原价（竞价上限）
    private String orderContent;//任务内容
    /**
     * beginTime and finishTime bound the task, while startTime and endTime bound bidding; all four
     * are strings, with no check that either start comes before its end.
     */
    private String beginTime;//开始时间
    private String finishTime;//结束时间
    private String startTime;//竞价开始时间
    private String endTime;//竞价结束时间
    private int taskCheck;//是否人工审核（0：否 1：是）
    /**
     * An unset value stays 0, outside the two states listed.
     */
    private int checkStatus;//1：待开始 2：进行中
    /**
     * Nothing here keeps validOrderNum at or below taskNum, so a caller working out what is left,
     * for example 10 total less 3 taken giving 7, gets a negative number if the taken count ever
     * exceeds the total.
     */
    private int validOrderNum;//已领取数量
    private int taskNum;//任务总数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    public void setCreatorPhone(String creatorPhone) {
        this.creatorPhone = creatorPhone;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(int patrolType) {
        this.patrolType = patrolType;
    }

    public String getOrdermodelName() {
        return ordermodelName;
    }

    public void setOrdermodelName(String ordermodelName) {
        this.ordermodelName = ordermodelName;
    }

    public int getRewardway() {
        return rewardway;
    }

    public void setRewardway(int rewardway) {
        this.rewardway = rewardway;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(String rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTaskCheck() {
        return taskCheck;
    }

    public void setTaskCheck(int taskCheck) {
        this.taskCheck = taskCheck;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getValidOrderNum() {
        return validOrderNum;
    }

    public void setValidOrderNum(int validOrderNum) {
        this.validOrderNum = validOrderNum;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }
}
