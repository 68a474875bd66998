/*
 * Carries one page of bag pick-up records with the page number and page count; only the nested
 * record is Serializable, so a single record can be passed on without the page wrapper.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 住户取袋记录列表实体
 */
public class GetBagRecordEntity {

    /**
     * Both paging ints default to 0 when absent.
     */
    private int pageNum;//当前页
    private int pages;//总页数
    private List<ListBean> list;//取袋记录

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
     * 取袋记录，放进Intent传给详情页
     */
    public static class ListBean implements Serializable {

        /**
         * Serialization uses the version id that Java derives from the class shape, so adding or
         * removing a field here breaks reading records serialized before the change.
         */
        private String id;//记录ID
        private String terminalNo;//设备编号
        private int realCountNum;//取袋数量
        /**
         * An unset value reads 0, which falls under the non-1 branch of the type rule.
         */
        private int garbageType;//袋子类型 1：厨余 其他：其他
        private String opeTime;//取袋时间 yyyy-MM-dd HH:mm:ss

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public int getRealCountNum() {
            return realCountNum;
        }

        public void setRealCountNum(int realCountNum) {
            this.realCountNum = realCountNum;
        }

        public int getGarbageType() {
            return garbageType;
        }

        public void setGarbageType(int garbageType) {
            this.garbageType = garbageType;
        }

        public String getOpeTime() {
            return opeTime;
        }

        public void setOpeTime(String opeTime) {
            this.opeTime = opeTime;
        }
    }
}
