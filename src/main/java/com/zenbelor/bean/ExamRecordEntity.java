/*
 * Maps a list of exam attempts: total gives the overall count and each ListBean pairs a title and
 * time with the score achieved and the pass mark.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 考试记录列表实体
 */
public class ExamRecordEntity {

    private int total;//总条数
    private List<ListBean> list;//考试记录

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 考试记录
     */
    public static class ListBean {

        private String examTitle;//考试标题
        /**
         * Raw time text, not parsed here.
         */
        private String examStartTime;//考试时间
        /**
         * Stored beside standardScore as a plain int, so the two compare directly, e.g. 75 against
         * 60. No result is computed in this class, and a missing key reads as 0.
         */
        private int examScore;//考试成绩
        private int standardScore;//合格分数

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public String getExamStartTime() {
            return examStartTime;
        }

        public void setExamStartTime(String examStartTime) {
            this.examStartTime = examStartTime;
        }

        public int getExamScore() {
            return examScore;
        }

        public void setExamScore(int examScore) {
            this.examScore = examScore;
        }

        public int getStandardScore() {
            return standardScore;
        }

        public void setStandardScore(int standardScore) {
            this.standardScore = standardScore;
        }
    }
}
