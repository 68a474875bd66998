/*
 * Maps the day's classification score records: total counts the scorings and list holds each
 * record's ID, barcode, score and time.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 分类评分当日记录列表实体
 */
public class ClassRecordListEntity {

    /**
     * Sent separately from list and not derived from it here, so it need not equal list.size().
     */
    private int total;//评分次数
    /**
     * Declared as ArrayList rather than List, so the parser must produce that concrete type and
     * callers get ArrayList methods directly.
     */
    private ArrayList<ListBean> list;//记录列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * 评分记录
     */
    public static class ListBean {

        /**
         * A long, so a missing key reads as 0.
         */
        private long id;//记录ID
        private String barcode;//户码编号
        private String score;//分数
        private String createDate;//评分时间

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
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
