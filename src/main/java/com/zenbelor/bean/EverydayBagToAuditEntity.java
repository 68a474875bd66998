/*
 * Maps a page of daily self-clean bag records awaiting or past review. Only pages is carried,
 * without a current page number, so whoever pages through must track the current page itself. Each
 * ListBean is Serializable so one record can be passed to another screen on its own.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 每日自清袋审核列表实体
 */
public class EverydayBagToAuditEntity {

    private int pages;//总页数
    private List<ListBean> list;//审核列表

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 待审核或已审核的自清袋记录，放进Bundle传给审核页
     */
    public static class ListBean implements Serializable {

        /**
         * No serialVersionUID is declared, so the default one follows the fields below and changes
         * whenever they change.
         */
        private String id;//记录ID
        private String userName;//住户姓名
        private String userPhone;//住户电话
        private String address;//住户地址
        private String areaName;//区域名称
        /**
         * Submission time as raw text, not parsed here.
         */
        private String createDate;//提交时间
        /**
         * Splitting a value such as p1.jpg,p2.jpg,p3.jpg on commas gives three photos.
         */
        private String image;//图片，逗号分隔
        /**
         * Both scores are text, so comparing the resident's own score with the manager's, e.g. 8
         * against 6, needs parsing first.
         */
        private String selfScore;//自评分
        private String score;//管理员评分
        /**
         * A primitive, so a record without this key reads as 0, which matches neither listed
         * status.
         */
        private int checkStatus;//审核状态 1：通过 2：未通过
        private String context;//审核备注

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSelfScore() {
            return selfScore;
        }

        public void setSelfScore(String selfScore) {
            this.selfScore = selfScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
