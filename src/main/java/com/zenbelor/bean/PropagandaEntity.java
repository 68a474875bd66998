/*
 * Holds one page of publicity tasks: total gives the overall count and list holds the rows. Each
 * ListBean names a household, who issued the task and when, and whether it has been carried out.
 * Unlike the paged types that use int counts, total here is a String, so arithmetic on it needs
 * Integer.parseInt and fails on null. Only ListBean implements Serializable, so one task can
 * travel through Java serialization on its own.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宣传分页列表
 */
public class PropagandaEntity {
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

    /**
     * 宣传任务
     */
    public static class ListBean implements Serializable {
        /**
         * Task id, separate from residentId, which points at the household the task is about.
         */
        private String id;
        private String residentId;//住户id
        private String residentMasterName;//户主姓名
        private String phone;//户主电话
        private String address;//住址
        private String name;//下发人
        private String createDate;//下发时间
        private String publicityType;//宣传类型
        /**
         * An int, so if it is never set it stays 0, which under the codes beside it reads as not
         * yet publicised. The setter does no range check, so any other integer is stored as given.
         */
        private int publicityStatus;//0：未宣传 1：已宣传

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResidentId() {
            return residentId;
        }

        public void setResidentId(String residentId) {
            this.residentId = residentId;
        }

        public String getResidentMasterName() {
            return residentMasterName;
        }

        public void setResidentMasterName(String residentMasterName) {
            this.residentMasterName = residentMasterName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPublicityType() {
            return publicityType;
        }

        public void setPublicityType(String publicityType) {
            this.publicityType = publicityType;
        }

        public int getPublicityStatus() {
            return publicityStatus;
        }

        public void setPublicityStatus(int publicityStatus) {
            this.publicityStatus = publicityStatus;
        }
    }
}
