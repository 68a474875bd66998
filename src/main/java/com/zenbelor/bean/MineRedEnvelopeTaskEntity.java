/*
 * Carries one page of the user's red-envelope tasks with the current page and the page count; each
 * task holds its text, its type, who published it, how it rewards and its status.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 我的红包任务分页
 */
public class MineRedEnvelopeTaskEntity {
    private int pageNum;//当前页
    private int pages;//总页数
    /**
     * The element type is the nested class listBean, written with a lowercase initial.
     */
    private List<listBean> list;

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

    public List<listBean> getList() {
        return list;
    }

    public void setList(List<listBean> list) {
        this.list = list;
    }

    /**
     * 红包任务
     */
    public static class listBean {
        private String id;//任务id
        private String taskName;//任务名称
        private String orderContent;//任务内容
        private int taskType;//任务类型
        /**
         * An unset value reads 0, which is neither listed publisher.
         */
        private int terraceStatus;//1：平台发布 2：用户发布
        /**
         * An unset value reads 0, the same as the first listed reward way, so a missing value
         * cannot be told apart from that choice.
         */
        private int rewardway;//0：现金 1：睿积分 2：积分
        /**
         * Text, so any arithmetic on it needs parsing first.
         */
        private String rewardPoint;//奖励
        /**
         * Only one value is named; an unset status reads 0, so checkStatus == 2 is false for it.
         */
        private int checkStatus;//2：进行中

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getTerraceStatus() {
            return terraceStatus;
        }

        public void setTerraceStatus(int terraceStatus) {
            this.terraceStatus = terraceStatus;
        }

        public int getRewardway() {
            return rewardway;
        }

        public void setRewardway(int rewardway) {
            this.rewardway = rewardway;
        }

        public String getRewardPoint() {
            return rewardPoint;
        }

        public void setRewardPoint(String rewardPoint) {
            this.rewardPoint = rewardPoint;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
