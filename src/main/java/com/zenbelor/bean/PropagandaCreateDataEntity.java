/*
 * Carries a single date string, with no parsing or format check applied here.
 */
package com.zenbelor.bean;

/**
 * 宣传下发日期
 */
public class PropagandaCreateDataEntity {
    private String formatDate;//日期

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
}
