/*
 * Holds one activity's details as plain fields with getters and setters and no logic. Callers do
 * any parsing, such as splitting the image list or comparing the gift counts.
 */
package com.zenbelor.bean;

/**
 * 活动详情实体
 */
public class ActiveDetailEntity {

    private String activityName;//活动名称
    private String activityDescribe;//活动描述
    private String activityEmployees;//活动人员
    /**
     * Stored independently of residueGift; for example, a total of 10 and 3 remaining are kept
     * exactly as given, with no check between them.
     */
    private int totalGift;//礼品总数
    private int residueGift;//礼品剩余数
    private String remarks;//活动评价
    /**
     * A single string; for example, "a.jpg,b.jpg" split on commas gives two entries.
     */
    private String images;//活动图片，逗号分隔

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public String getActivityEmployees() {
        return activityEmployees;
    }

    public void setActivityEmployees(String activityEmployees) {
        this.activityEmployees = activityEmployees;
    }

    public int getTotalGift() {
        return totalGift;
    }

    public void setTotalGift(int totalGift) {
        this.totalGift = totalGift;
    }

    public int getResidueGift() {
        return residueGift;
    }

    public void setResidueGift(int residueGift) {
        this.residueGift = residueGift;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
