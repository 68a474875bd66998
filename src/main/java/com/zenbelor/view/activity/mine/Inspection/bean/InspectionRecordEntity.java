/*
 * Data holder for one month of the inspection calendar: the year, the 1-based month and the date
 * strings that have records. CalendarManageAdapter matches each string's year and month against
 * these fields, so strings from other months in the list are ignored.
 */
package com.zenbelor.view.activity.mine.Inspection.bean;

import java.util.ArrayList;

/**
 * 巡检日历的一个月
 */
public class InspectionRecordEntity {
    private int year;//年
    private int month;//月
    /**
     * May be null. The adapter then marks no days.
     */
    private ArrayList<String> days;//有巡检记录的日期（yyyy-M-d）

    public InspectionRecordEntity() {
    }

    public InspectionRecordEntity(int year, int month, ArrayList<String> days) {
        this.year = year;
        this.month = month;
        this.days = days;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }
}
