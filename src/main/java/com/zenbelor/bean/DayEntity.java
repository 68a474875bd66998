/*
 * Holds one boxed day value, which stays null until setDay is called.
 */
package com.zenbelor.bean;

public class DayEntity {
	Integer day;//日期

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}
}
