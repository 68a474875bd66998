/*
 * Maps one facility scoring record: place and facility names, the score, remark, comma-separated
 * photos and a list of deduction items. Each ClassgistDTOSBean pairs a check name with a count and
 * a per-item score kept as text.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 设施评分记录详情实体
 */
public class FacilityDetailEntity {

    private String amenityAreaName;//场所名称
    private String amenityName;//设施名称
    /**
     * A primitive, so a missing key reads as 0. It is stored as received and not derived from the
     * deduction items here.
     */
    private int inspeScore;//分数
    private String scoreRemak;//评价说明
    /**
     * Splitting on commas gives one path per image.
     */
    private String inspeImg;//图片，逗号分隔
    /**
     * Null when the key is missing, so iterate over it only after a null check.
     */
    private List<ClassgistDTOSBean> classgistDTOS;//扣分项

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

    public int getInspeScore() {
        return inspeScore;
    }

    public void setInspeScore(int inspeScore) {
        this.inspeScore = inspeScore;
    }

    public String getScoreRemak() {
        return scoreRemak;
    }

    public void setScoreRemak(String scoreRemak) {
        this.scoreRemak = scoreRemak;
    }

    public String getInspeImg() {
        return inspeImg;
    }

    public void setInspeImg(String inspeImg) {
        this.inspeImg = inspeImg;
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

        private String checkName;//检查项名称
        private int count;//数量
        /**
         * Text, so combining it with count needs parsing first, e.g. multiplying a count of 2 by a
         * parsed 1.5 gives 3.0.
         */
        private String score;//单项分值

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
