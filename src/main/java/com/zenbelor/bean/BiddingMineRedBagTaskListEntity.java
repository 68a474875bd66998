/*
 * Maps one page of bidding tasks: pageNum and pages give the paging, and list holds listBean
 * entries whose integer codes select the publisher and the reward kind.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 我竞价中的红包任务列表实体
 */
public class BiddingMineRedBagTaskListEntity {

    private int pageNum;//当前页
    /**
     * Used with pageNum to tell whether more pages remain. Both are primitives, so a missing value
     * reads as 0.
     */
    private int pages;//总页数
    private List<listBean> list;//任务列表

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
     * 竞价任务
     */
    public static class listBean {

        private String id;//任务ID
        private String ordermodelName;//任务名称
        private String orderContent;//任务描述
        /**
         * Defaults to 0 when the key is absent, which matches neither publisher code.
         */
        private int terraceStatus;//1平台发布 2用户发布
        /**
         * Here 0 is a real code, so an absent key reads the same as a cash reward.
         */
        private int rewardway;//0.现金 1.睿积分 2积分
        /**
         * Kept as text, so any numeric use of the amount needs parsing by the caller. Nothing here
         * checks its format.
         */
        private String validOrderNum;//竞价金额

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdermodelName() {
            return ordermodelName;
        }

        public void setOrdermodelName(String ordermodelName) {
            this.ordermodelName = ordermodelName;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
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

        public String getValidOrderNum() {
            return validOrderNum;
        }

        public void setValidOrderNum(String validOrderNum) {
            this.validOrderNum = validOrderNum;
        }
    }
}
