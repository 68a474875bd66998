/*
 * Holds the details of one collection inspection: the place, the overall score, a remark, the
 * images and the list of deduction items.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 清运巡检详情
 */
public class InspectionQinyunEntity {
    private String amenityareaName;//设施点名称
    /**
     * A String, while each deduction score is an int, so relating the total to the deductions
     * requires parsing this value first.
     */
    private String cleanupScore;//清运得分
    private String remarks;//备注
    /**
     * split(",") turns "a.jpg,b.jpg" into two parts, but an empty string still yields one empty
     * part, and a null value throws.
     */
    private String checkImg;//图片，逗号分隔
    private List<ClassgistDTOSBean> classgistDTOS;//扣分项

    public String getAmenityareaName() {
        return amenityareaName;
    }

    public void setAmenityareaName(String amenityareaName) {
        this.amenityareaName = amenityareaName;
    }

    public String getCleanupScore() {
        return cleanupScore;
    }

    public void setCleanupScore(String cleanupScore) {
        this.cleanupScore = cleanupScore;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCheckImg() {
        return checkImg;
    }

    public void setCheckImg(String checkImg) {
        this.checkImg = checkImg;
    }

    public List<ClassgistDTOSBean> getClassgistDTOS() {
        return classgistDTOS;
    }

    public void setClassgistDTOS(List<ClassgistDTOSBean> classgistDTOS) {
        this.classgistDTOS = classgistDTOS;
    }

    /**
     * 扣分项
     */
    public static class ClassgistDTOSBean {
        private String checkName;//扣分项名称
        /**
         * Defaults to 0, so an item with no score set deducts nothing when the items are summed.
         */
        private int score;//扣分

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
