/*
 * Holds the outer status, message and data of a response. The data stays raw text so each caller
 * can parse it into its own entity type afterwards.
 */
package com.zenbelor.bean;

/**
 * 接口返回的外层实体：status为OK时成功，data交给调用方解析，失败时显示message
 */
public class BaseEntity {

    private String status;//状态，OK为成功
    private String message;//提示信息
    private String data;//数据；fastjson把对象或数组按JSON文本存进来

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
