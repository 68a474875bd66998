/*
 * Holds one page of open-bag scoring records: pageNum and pages place the page within the result
 * set, and list carries its rows as ListBean objects. Every member is a plain field with a getter
 * and setter, so nothing here checks that pageNum lies between 1 and pages or that list is
 * non-null. Only ListBean implements Serializable, so a single record can go through Java
 * serialization on its own while the page wrapper cannot.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开袋评分记录分页
 */
public class OpenBagScoreRecordEntity {
    private int pageNum;//当前页
    private int pages;//总页数
    private List<ListBean> list;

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
     * 开袋评分记录
     */
    public static class ListBean implements Serializable {
        private String areaName;//评分区域
        /**
         * Kept as text, so any sum or comparison of scores needs a parse first, and a null or
         * non-numeric value fails at that parse rather than here.
         */
        private String score;//得分
        private String createDate;//评分时间
        private String employeeName;//评分人
        private String employeePhone;//评分人电话
        /**
         * Stored as one string, so callers split it on commas to get the separate images and must
         * check for null before splitting.
         */
        private String image;//图片，逗号分隔
        private String remarks;//备注

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
