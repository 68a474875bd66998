/*
 * Holds one facility point awaiting inspection: its id, name, facility code and a facility count,
 * all as Strings with plain getters and setters.
 */
package com.zenbelor.bean;

/**
 * 待巡检设施
 */
public class WaitDeviceEntity {
    private String amenityareaId;//设施点id
    private String amenityareaName;//设施点名称
    private String amenityCode;//设施编码
    /**
     * A count kept as text, so it must be parsed before any arithmetic and is null if never set.
     */
    private String amenityNum;//设施数量

    public String getAmenityareaId() {
        return amenityareaId;
    }

    public void setAmenityareaId(String amenityareaId) {
        this.amenityareaId = amenityareaId;
    }

    public String getAmenityareaName() {
        return amenityareaName;
    }

    public void setAmenityareaName(String amenityareaName) {
        this.amenityareaName = amenityareaName;
    }

    public String getAmenityCode() {
        return amenityCode;
    }

    public void setAmenityCode(String amenityCode) {
        this.amenityCode = amenityCode;
    }

    public String getAmenityNum() {
        return amenityNum;
    }

    public void setAmenityNum(String amenityNum) {
        this.amenityNum = amenityNum;
    }
}
