/*
 * Carries one page of secondary sorting records together with the page number and page count used
 * for paging. Each record holds weights as text, a waste type code, an area, a time, images and a
 * remark. Only the record type is Serializable, which lets a single record go into an Intent.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二次分拣评分记录列表实体
 */
public class AgainSortingRecordEntity {

    private int pageNum;//当前页
    /**
     * For example, pageNum 2 with pages 5 means more pages remain, while pageNum equal to pages
     * marks the last page.
     */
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
     * 二次分拣记录，也是本月总重量的一项；放进Intent传给详情页
     */
    public static class ListBean implements Serializable {

        /**
         * For example, 1 is kitchen waste, while 2 and 3 both count as recyclable.
         */
        private int bagType;//垃圾类型 1：厨余垃圾 其他：可回收垃圾
        /**
         * Stored as text, so totals need parsing first; BaseActivity.convertToDouble turns a blank
         * or malformed value into the default the caller chooses.
         */
        private String weight;//重量(kg)
        /**
         * Repeated on every record rather than held once on the page, so each record carries the
         * monthly total next to its own weight.
         */
        private String allweight;//本月总重量(kg)
        private String areaName;//区域名称
        /**
         * Text, not a date type; parsing it needs exactly this pattern.
         */
        private String inspeTime;//分拣时间 yyyy-MM-dd HH:mm:ss
        /**
         * For example, "a.jpg,b.jpg" split on "," gives two images.
         */
        private String inspeImg;//图片，逗号分隔
        private String scoreRemak;//备注

        public int getBagType() {
            return bagType;
        }

        public void setBagType(int bagType) {
            this.bagType = bagType;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getAllweight() {
            return allweight;
        }

        public void setAllweight(String allweight) {
            this.allweight = allweight;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getInspeTime() {
            return inspeTime;
        }

        public void setInspeTime(String inspeTime) {
            this.inspeTime = inspeTime;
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
