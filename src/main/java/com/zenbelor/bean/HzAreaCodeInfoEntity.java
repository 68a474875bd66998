/*
 * Holds a newly added spot-check point: its area code and name, a remark and its creation time,
 * all kept as Strings.
 */
package com.zenbelor.bean;

/**
 * 新增的抽检点
 */
public class HzAreaCodeInfoEntity {
    private String areaCode;//区域编号
    private String areaName;//区域名称
    private String remarks;//备注
    /**
     * Kept as text and never parsed here, so the date format is whatever was set.
     */
    private String createDate;//创建时间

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
