/*
 * Holds one page of benefit-change history grouped by month: the page position, the total page
 * count, and per-month summaries that each carry their own detail entries. Values are stored
 * exactly as set; nothing here sums the details into a month's get and cost totals.
 */
package com.zenbelor.bean;

import java.util.List;

/**
 * 福利变动记录分页
 */
public class WeltareChangeEntity {
    private int pageNum;//当前页
    /**
     * pageNum and pages are ints defaulting to 0, so an unset object reads as page 0 of 0.
     */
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
     * 每月汇总
     */
    public static class ListBean {
        private String year;//年
        private String month;//月
        /**
         * Named get, so its accessors are getGet and setGet; get and cost are Strings and must be
         * parsed before they can be compared with detail amounts.
         */
        private String get;//获得
        private String cost;//使用
        private List<ChildBean> child;//明细

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getGet() {
            return get;
        }

        public void setGet(String get) {
            this.get = get;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * 明细
         */
        public static class ChildBean {
            private String description;//说明
            /**
             * Defaults to 0, which is the first documented value, so an entry whose type was never
             * set looks like a gain.
             */
            private int changeType;//0：获得 1：使用
            private String amount;//数量
            private String opeTime;//时间

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getChangeType() {
                return changeType;
            }

            public void setChangeType(int changeType) {
                this.changeType = changeType;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getOpeTime() {
                return opeTime;
            }

            public void setOpeTime(String opeTime) {
                this.opeTime = opeTime;
            }
        }
    }
}
