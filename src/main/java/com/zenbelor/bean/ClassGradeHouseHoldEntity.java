/*
 * Maps a resident list for classification grading: total carries the full count as text and list
 * holds ListBean residents. Only ListBean is Serializable, so one resident at a time can be passed
 * to another screen, while the wrapper itself cannot be serialized.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类等级住户列表实体
 */
public class ClassGradeHouseHoldEntity {

    /**
     * Kept as text. Integer.valueOf throws NumberFormatException on null or non-numeric input, so
     * a bad value fails the conversion instead of yielding 0.
     */
    private String total;//总条数，调用方用Integer.valueOf解析
    private List<ListBean> list;//住户列表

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
     * 住户，放进Bundle传给住户详情和发袋页
     */
    public static class ListBean implements Serializable {

        /**
         * A long, so IDs beyond the int range still fit. A missing key reads as 0.
         */
        private long residentId;//住户ID
        /**
         * A String that stays null when the key is missing, so callers test it before reading
         * further detail.
         */
        private String customerId;//用户ID，为空时没有详细信息
        private String userName;//户主
        private String userPhone;//户主电话
        private String fullName;//完整地址
        private String areaCode;//区域编号
        private String areaName;//区域名称
        /**
         * Held as text even though it is a grade, so ordering or comparing grades needs parsing
         * first.
         */
        private String averages;//分类等级
        /**
         * A primitive, so a missing value reads as 0, which is outside the listed states 1 to 4.
         */
        private int residentQuartersState;//住户状态 1：冻结 2：正常 3：待审核 4

        public long getResidentId() {
            return residentId;
        }

        public void setResidentId(long residentId) {
            this.residentId = residentId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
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

        public String getAverages() {
            return averages;
        }

        public void setAverages(String averages) {
            this.averages = averages;
        }

        public int getResidentQuartersState() {
            return residentQuartersState;
        }

        public void setResidentQuartersState(int residentQuartersState) {
            this.residentQuartersState = residentQuartersState;
        }
    }
}
