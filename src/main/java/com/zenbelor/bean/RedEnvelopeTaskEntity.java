/*
 * Holds one page of reward tasks that can be claimed: pageNum and pages place the page, and list
 * holds each task's id, type, inspection method, required level, how it is obtained and what it
 * pays. ListBean carries a subset of RedEnvelopeTaskDetailEntity's fields plus vip and source.
 * Neither type here implements Serializable, and no field is checked or derived.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 红包任务分页
 */
public class RedEnvelopeTaskEntity {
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
     * 可领取的红包任务
     */
    public static class ListBean {
        private String id;//任务id
        private int taskType;//任务类型
        private int patrolType;//巡检方式
        private String ordermodelName;//任务类型名称
        /**
         * A plain int, so an unset level reads as 0.
         */
        private int vip;//等级
        /**
         * Boxed, unlike the other codes, so it can be null when absent; a switch on it, or
         * unboxing it to int, then throws NullPointerException.
         */
        private Integer source;//0：领取 1：抢单 2：竞价
        private int rewardway;//0：现金 1：睿积分 2：积分
        /**
         * Held as text beside an int originalPrice, so comparing the two needs a parse of this
         * value first.
         */
        private String rewardPoint;//奖励
        private int originalPrice;//原价

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getPatrolType() {
            return patrolType;
        }

        public void setPatrolType(int patrolType) {
            this.patrolType = patrolType;
        }

        public String getOrdermodelName() {
            return ordermodelName;
        }

        public void setOrdermodelName(String ordermodelName) {
            this.ordermodelName = ordermodelName;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public Integer getSource() {
            return source;
        }

        public void setSource(Integer source) {
            this.source = source;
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

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
