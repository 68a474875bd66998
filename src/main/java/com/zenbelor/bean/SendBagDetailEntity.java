/*
 * Reports bag handout for a community in three parts: a page of household records, a list of
 * counts per bag type, and a list of counts of households served and not yet served. Both count
 * lists reuse CountVOBean, a name paired with a number, so they are told apart only by which field
 * holds them. Each household record carries its bag type as a nested object with one value, read
 * as getBagType().getValue(). No figure is computed here, so nothing ties the counts to the page
 * rows.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小区发袋情况
 */
public class SendBagDetailEntity {
    /**
     * The page has only its total page count and rows, with no current page number, so the current
     * page is known only to the caller that asked for it.
     */
    private PageInfoBean pageInfo;//住户分页
    private List<CountVOBean> countBagVOS;//各类垃圾袋发放数量
    private List<CountVOBean> countResidentVOS;//已发、未发住户数量

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CountVOBean> getCountBagVOS() {
        return countBagVOS;
    }

    public void setCountBagVOS(List<CountVOBean> countBagVOS) {
        this.countBagVOS = countBagVOS;
    }

    public List<CountVOBean> getCountResidentVOS() {
        return countResidentVOS;
    }

    public void setCountResidentVOS(List<CountVOBean> countResidentVOS) {
        this.countResidentVOS = countResidentVOS;
    }

    public static class PageInfoBean {
        private int pages;//总页数
        private List<ListBean> list;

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
         * 住户发袋记录
         */
        public static class ListBean implements Serializable {
            /**
             * Boxed Long, so an absent id is null rather than 0.
             */
            private Long residentId;//住户id
            private String residentName;//户主姓名
            private String residentMtel;//户主电话
            private String fullName;//住址
            private int sendNum;//发袋数量
            /**
             * Only the first code is stored, as text, next to sendNum; nothing here derives the
             * other codes.
             */
            private String barcode;//起始编码
            /**
             * A nested object rather than a string, so it may be null, and reading the type name
             * needs a null check before getValue().
             */
            private BagTypeBean bagType;//袋子类型

            public Long getResidentId() {
                return residentId;
            }

            public void setResidentId(Long residentId) {
                this.residentId = residentId;
            }

            public String getResidentName() {
                return residentName;
            }

            public void setResidentName(String residentName) {
                this.residentName = residentName;
            }

            public String getResidentMtel() {
                return residentMtel;
            }

            public void setResidentMtel(String residentMtel) {
                this.residentMtel = residentMtel;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public int getSendNum() {
                return sendNum;
            }

            public void setSendNum(int sendNum) {
                this.sendNum = sendNum;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public BagTypeBean getBagType() {
                return bagType;
            }

            public void setBagType(BagTypeBean bagType) {
                this.bagType = bagType;
            }

            /**
             * Implements Serializable because ListBean holds it in a field, and Java serialization
             * of a ListBean with a non-null bagType would otherwise fail with
             * NotSerializableException.
             */
            public static class BagTypeBean implements Serializable {
                private String value;//类型名称

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }

    /**
     * 统计项
     */
    public static class CountVOBean {
        private String value;//名称
        /**
         * A plain int, so an unset count reads as 0.
         */
        private int count;//数量

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
