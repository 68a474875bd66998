/*
 * Adds page metadata on top of AppealEntity and declares its own nested ListBean for a single
 * appeal. That bean holds the applicant, the original householder, the address, both timestamps,
 * the description, images, the reviewer, the status and the review comment. It is Serializable so
 * one appeal can travel in an Intent, and every one of its fields is a String, including the
 * status.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 申诉审核列表实体，申诉列表list继承自AppealEntity
 */
public class AppealAuditListEntity extends AppealEntity {

    /**
     * Together with pageNum and pages this tells callers whether to request more; for example,
     * pageNum 3 with pages 3 is the last page.
     */
    private int size;//本页条数
    private int pageNum;//当前页
    private int pages;//总页数

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * 申诉，放进Intent传给审核详情页
     */
    public static class ListBean implements Serializable {

        private String id;//申诉ID
        private String userName;//申诉人
        private String userPhone;//申诉人手机号
        private String originalResidentName;//原户主
        /**
         * The whole address is held as one string, not split into area parts.
         */
        private String residentFullName;//住户地址
        private String createDate;//申诉时间
        private String updateDate;//审核时间
        private String remarks;//申诉描述
        /**
         * For example, "a.jpg,b.jpg" split on "," gives two images.
         */
        private String images;//图片，逗号分隔
        private String employeeName;//审核人
        /**
         * A String, so compare it as text: "1".equals(getAppealStatus()) also copes with a null
         * status.
         */
        private String appealStatus;//审核状态 1：通过 2：不通过
        /**
         * The reviewer's comment, kept apart from remarks, which holds the applicant's
         * description.
         */
        private String appealRemarks;//审核意见

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getOriginalResidentName() {
            return originalResidentName;
        }

        public void setOriginalResidentName(String originalResidentName) {
            this.originalResidentName = originalResidentName;
        }

        public String getResidentFullName() {
            return residentFullName;
        }

        public void setResidentFullName(String residentFullName) {
            this.residentFullName = residentFullName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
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

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public String getAppealRemarks() {
            return appealRemarks;
        }

        public void setAppealRemarks(String appealRemarks) {
            this.appealRemarks = appealRemarks;
        }
    }
}
