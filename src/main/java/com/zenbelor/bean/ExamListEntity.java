/*
 * Maps a list of exams: total gives the overall count and each ListBean describes one exam's type,
 * title, time window, pass mark, duration and question count.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 考试列表实体
 */
public class ExamListEntity {

    /**
     * Sent apart from list, so it need not match list.size().
     */
    private int total;//总条数
    private List<ListBean> list;//考试列表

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
     * 考试
     */
    public static class ListBean {

        private String id;//考试ID
        /**
         * The codes are text, so checks compare strings such as "4" with equals rather than
         * comparing numbers.
         */
        private String typeId;//考试类型 1：技能 2：公司 3：新员工 4：分类 5：项目
        private String examTitle;//考试标题
        /**
         * Parsing it needs a pattern such as yyyy-MM-dd HH:mm, which gives minute precision.
         * Nothing here parses or checks the value.
         */
        private String startTime;//开始时间 yyyy-MM-dd HH:mm
        /**
         * Together with startTime this bounds the exam window. This class does not check that the
         * finish comes after the start.
         */
        private String finishTime;//结束时间 yyyy-MM-dd HH:mm
        /**
         * Primitive numbers read as 0 when missing, so a pass mark of 0 may mean the key was
         * absent.
         */
        private int standardScore;//合格分数
        private int subjectTime;//考试时长
        private int subjectCount;//题目数量

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getStandardScore() {
            return standardScore;
        }

        public void setStandardScore(int standardScore) {
            this.standardScore = standardScore;
        }

        public int getSubjectTime() {
            return subjectTime;
        }

        public void setSubjectTime(int subjectTime) {
            this.subjectTime = subjectTime;
        }

        public int getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }
    }
}
