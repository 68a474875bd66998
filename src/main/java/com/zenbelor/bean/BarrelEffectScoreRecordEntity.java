/*
 * Maps a paged list of bin scoring records: pageNum and pages describe the paging, and each list
 * entry is a ListBean holding one score with its place, scorer and photos. Only the entry class is
 * Serializable, so single records can be passed on their own while the page wrapper cannot.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 桶效评分记录列表实体
 */
public class BarrelEffectScoreRecordEntity {

    /**
     * Read together with pages: pageNum 3 with pages 3 means no further page is left to load.
     */
    private int pageNum;//当前页
    private int pages;//总页数
    private List<ListBean> list;//记录列表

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 桶效评分记录，放进Bundle传给详情页
     */
    public static class ListBean implements Serializable {

        /**
         * The entry declares no serialVersionUID, so Java derives one from the class shape. Adding
         * or removing fields changes it and stops older serialized copies from being read back.
         */
        private String areaName;//小区名称
        private String amenityAreaName;//投放点名称
        private String amenityName;//设施名称
        /**
         * A primitive int, so a record whose JSON lacks this key reads as 0 and falls under the
         * non-kitchen case.
         */
        private int bagType;//垃圾类型 1：厨余 其他：其他
        private String employeeName;//评分人
        private String employeePhone;//评分人电话
        private String inspeTime;//评分时间
        /**
         * Also a primitive, so a missing score reads as 0 rather than null and cannot be told
         * apart from a real zero.
         */
        private int inspeScore;//分数
        /**
         * Splitting a value such as a.jpg,b.jpg on commas gives two image paths. No splitting
         * happens inside this class.
         */
        private String inspeImg;//图片，逗号分隔
        private String scoreRemak;//评价说明

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAmenityAreaName() {
            return amenityAreaName;
        }

        public void setAmenityAreaName(String amenityAreaName) {
            this.amenityAreaName = amenityAreaName;
        }

        public String getAmenityName() {
            return amenityName;
        }

        public void setAmenityName(String amenityName) {
            this.amenityName = amenityName;
        }

        public int getBagType() {
            return bagType;
        }

        public void setBagType(int bagType) {
            this.bagType = bagType;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmployeePhone() {
            return employeePhone;
        }

        public void setEmployeePhone(String employeePhone) {
            this.employeePhone = employeePhone;
        }

        public String getInspeTime() {
            return inspeTime;
        }

        public void setInspeTime(String inspeTime) {
            this.inspeTime = inspeTime;
        }

        public int getInspeScore() {
            return inspeScore;
        }

        public void setInspeScore(int inspeScore) {
            this.inspeScore = inspeScore;
        }

        public String getInspeImg() {
            return inspeImg;
        }

        public void setInspeImg(String inspeImg) {
            this.inspeImg = inspeImg;
        }

        public String getScoreRemak() {
            return scoreRemak;
        }

        public void setScoreRemak(String scoreRemak) {
            this.scoreRemak = scoreRemak;
        }
    }
}
