/*
 * Maps one classification score record: barcode, score, remarks and address, plus images and tags
 * packed into comma-separated strings that a caller must split.
 */
package com.zenbelor.bean;

/**
 * 分类评分记录详情实体
 */
public class ClassRecordDetailEntity {

    private String barcode;//户码编号
    /**
     * Text rather than a number, so any arithmetic on the score needs parsing first.
     */
    private String score;//分数
    private String remarks;//评价说明
    private String fullName;//住户地址
    private String image;//图片，逗号分隔
    /**
     * Splitting a value such as a,b,c on commas gives three tags.
     */
    private String tags;//标签，逗号分隔

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
