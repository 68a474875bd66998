/*
 * Holds a list of activities and a total count kept as text. Each entry has an id, a name, a
 * description, a status code, a leader id, a comma-separated image string and a type name. Nothing
 * here validates or converts these values; callers do that.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 活动列表实体
 */
public class ActiveListEntity {

    /**
     * Because this is a String, a bad value fails only where the caller parses it: "12" gives 12,
     * while "" or null throws NumberFormatException.
     */
    private String total;//总条数，调用方用Integer.parseInt解析
    private List<ListBean> list;//活动列表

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

    /**
     * 活动
     */
    public static class ListBean {

        private String id;//活动ID
        private String activityName;//活动名称
        private String activityDescribe;//活动描述
        /**
         * A raw int; this class does not restrict it to 0 to 2, so turning it into a label is left
         * to callers.
         */
        private int activityStatus;//状态0：筹备中，1：进行中，2：已结束
        /**
         * An id, not a display name.
         */
        private String leader;//负责人ID
        /**
         * For example, "a.jpg,b.jpg" split on "," gives two image entries.
         */
        private String images;//活动图片，逗号分隔
        private String typeName;//活动类型名称

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityDescribe() {
            return activityDescribe;
        }

        public void setActivityDescribe(String activityDescribe) {
            this.activityDescribe = activityDescribe;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
