/*
 * Groups facility items under one category: the outer bean has a name, a required-inspection flag
 * and a list of nested item beans, each describing one facility with its ids, codes, QR code text,
 * area, count and inspection time. The outer bean is not Serializable while the nested one is, so
 * only the items can be serialized on their own. None of the accessors copy or check anything;
 * values go in and come out unchanged.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SheshiBean {

    private String amenityName;//分类名称
    private boolean inspectStatus;//是否必须巡检

    /**
     * The list is null until set; setInspectCheckEntities stores the caller's list itself and
     * getInspectCheckEntities hands back that same object, so adding to or clearing the returned
     * list changes this bean.
     */
    private ArrayList<InspectCheckEntitiesBean> inspectCheckEntities;//设施设备当前二级列表

    public boolean isInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(boolean inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getAmenityName() {
        return amenityName;
    }

    public void setAmenityName(String amenityName) {
        this.amenityName = amenityName;
    }

    public ArrayList<InspectCheckEntitiesBean> getInspectCheckEntities() {
        return inspectCheckEntities;
    }

    public void setInspectCheckEntities(ArrayList<InspectCheckEntitiesBean> inspectCheckEntities) {
        this.inspectCheckEntities = inspectCheckEntities;
    }

    /**
     * Declared static, so items can be created and filled without an outer SheshiBean; they reuse
     * the names amenityName and inspectStatus but keep their own values, separate from the outer
     * bean.
     */
    public static class InspectCheckEntitiesBean implements Serializable{//设施设备当前二级列表
        private String amenityareaName;
        private String amenityName;//分类名称

        private String amenityId;//设施设备列表id
        private String secondId;//设施设备主表id
        private String amenityCode;//设施设备编码
        /**
         * This inspectStatus is a primitive and reads false until set.
         */
        private boolean inspectStatus;

        public String getAmenityId() {
            return amenityId;
        }

        public void setAmenityId(String amenityId) {
            this.amenityId = amenityId;
        }

        public String getSecondId() {
            return secondId;
        }

        public void setSecondId(String secondId) {
            this.secondId = secondId;
        }

        public String getAmenityCode() {
            return amenityCode;
        }

        public void setAmenityCode(String amenityCode) {
            this.amenityCode = amenityCode;
        }

        public String getAmenityQrbarcode() {
            return amenityQrbarcode;
        }

        public void setAmenityQrbarcode(String amenityQrbarcode) {
            this.amenityQrbarcode = amenityQrbarcode;
        }

        /**
         * These fields are declared after accessors that use them, which Java allows because field
         * order inside a class does not matter to its methods.
         */
        private String amenityQrbarcode;//设施设备二维码
        private String amenityareaId;
        private String amenitytypeId;
        private String amenityareaCode;
        /**
         * amenityNum defaults to 0, so an item whose count was never set looks like one with no
         * facilities.
         */
        private int amenityNum;//设施设备数量

        private String inspectTime;//巡检时间

        public String getAmenityareaId() {
            return amenityareaId;
        }

        public void setAmenityareaId(String amenityareaId) {
            this.amenityareaId = amenityareaId;
        }

        public String getAmenityareaCode() {
            return amenityareaCode;
        }

        public void setAmenityareaCode(String amenityareaCode) {
            this.amenityareaCode = amenityareaCode;
        }

        public String getAmenityareaName() {
            return amenityareaName;
        }

        public void setAmenityareaName(String amenityareaName) {
            this.amenityareaName = amenityareaName;
        }

        public String getAmenitytypeId() {
            return amenitytypeId;
        }

        public void setAmenitytypeId(String amenitytypeId) {
            this.amenitytypeId = amenitytypeId;
        }

        public String getAmenityName() {
            return amenityName;
        }

        public void setAmenityName(String amenityName) {
            this.amenityName = amenityName;
        }

        public int getAmenityNum() {
            return amenityNum;
        }

        public void setAmenityNum(int amenityNum) {
            this.amenityNum = amenityNum;
        }



        public String getInspectTime() {
            return inspectTime;
        }

        public void setInspectTime(String inspectTime) {
            this.inspectTime = inspectTime;
        }

        public boolean isInspectStatus() {
            return inspectStatus;
        }

        public void setInspectStatus(boolean inspectStatus) {
            this.inspectStatus = inspectStatus;
        }
    }
}
