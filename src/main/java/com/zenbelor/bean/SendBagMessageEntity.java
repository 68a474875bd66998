/*
 * Carries one bag-issue record read from a scanned bag: the area and terminal it belongs to, the
 * first and last bag codes, a count and a nested bag type. It only stores values through getters
 * and setters and checks nothing, so nothing ties receiveNum to the span between startNo and
 * endNo.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 扫描垃圾袋得到的发袋信息
 */
public class SendBagMessageEntity implements Serializable {
    private String areaCode;//区域编号
    private String areaName;//区域名称
    private String terminalNo;//设备编号
    /**
     * Bag codes are kept as text, so leading zeros survive, but range arithmetic needs parsing
     * first.
     */
    private String startNo;//起始编码
    private String endNo;//结束编码
    /**
     * Boxed Integer, so it stays null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer receiveNum;//发包数量
    /**
     * BagTypeBean also implements Serializable; otherwise serializing this object with a non-null
     * bagType would fail with NotSerializableException.
     */
    private BagTypeBean bagType;//袋子类型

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

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getStartNo() {
        return startNo;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public String getEndNo() {
        return endNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public Integer getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(Integer receiveNum) {
        this.receiveNum = receiveNum;
    }

    public BagTypeBean getBagType() {
        return bagType;
    }

    public void setBagType(BagTypeBean bagType) {
        this.bagType = bagType;
    }

    /**
     * 袋子类型
     */
    public static class BagTypeBean implements Serializable {
        private Integer code;//类型编码
        private String value;//类型名称

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
