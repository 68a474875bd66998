/*
 * Lists inspection records already uploaded, each with an id, a score and a creation time, all
 * kept as Strings.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 已上传的巡检记录
 */
public class InspectionHistryHZEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        /**
         * Text, not a number, so sums or comparisons need Integer.parseInt or similar, which
         * throws on empty or non-numeric values.
         */
        private String score;//得分
        private String createDate;//创建时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
