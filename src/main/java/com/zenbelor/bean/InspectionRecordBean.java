/*
 * Holds facility inspection records with an overall count; every field, including the count and
 * the score, is kept as a String.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 设施巡检记录
 */
public class InspectionRecordBean {
    /**
     * Text, so comparing it with list.size() needs Integer.parseInt, which throws on null or
     * non-numeric values.
     */
    private String total;//总条数
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String amenityAreaName;//设施点名称
        private String amenityName;//设施名称
        /**
         * Kept as text and never parsed here.
         */
        private String createDate;//巡检时间
        /**
         * A String score, so "9" sorts after "10" in a text comparison; parse it before ordering
         * records by value.
         */
        private String inspeScore;//得分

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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getInspeScore() {
            return inspeScore;
        }

        public void setInspeScore(String inspeScore) {
            this.inspeScore = inspeScore;
        }
    }
}
