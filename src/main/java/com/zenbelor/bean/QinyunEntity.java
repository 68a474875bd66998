/*
 * Holds clean-up inspection records as a total, kept as a String, plus a list of rows naming the
 * facility point, the inspection time and the score. Neither ListBean nor the wrapper implements
 * Serializable, and nothing here checks any value.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 清运巡检记录
 */
public class QinyunEntity {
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
        private String amenityareaName;//设施点名称
        private String createDate;//巡检时间
        /**
         * Boxed Integer, so it can be null when no score is present; unboxing it into an int, as
         * in a comparison with a number, then throws NullPointerException.
         */
        private Integer cleanupScore;//清运得分

        public String getAmenityareaName() {
            return amenityareaName;
        }

        public void setAmenityareaName(String amenityareaName) {
            this.amenityareaName = amenityareaName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getCleanupScore() {
            return cleanupScore;
        }

        public void setCleanupScore(Integer cleanupScore) {
            this.cleanupScore = cleanupScore;
        }
    }
}
