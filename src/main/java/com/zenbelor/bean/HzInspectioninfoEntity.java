/*
 * Lists spot-check points; each entry has the same fields as the newly added point entity plus an
 * id, so converting between them copies four Strings and sets or drops the id.
 */
package com.zenbelor.bean;

import java.util.ArrayList;

/**
 * 抽检点列表
 */
public class HzInspectioninfoEntity {
    /**
     * Declared as ArrayList rather than List, so setList accepts only an ArrayList and not another
     * List implementation.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * 抽检点
     */
    public static class ListBean {
        /**
         * The only field not present in the newly added point entity.
         */
        private String id;//巡检信息id
        private String areaCode;//区域编号
        private String areaName;//区域名称
        private String remarks;//备注
        private String createDate;//创建时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
