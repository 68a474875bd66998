/*
 * Carries one line of a recycling order: order and garbage ids, the garbage name and unit,
 * quantity, points, total points, weight and a picture reference, and can be serialized.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecycleNowParameterEntity implements Serializable {

	/**
	 * orderId : 71
	 * garbageId : 12
	 * garbage : 酒瓶
	 * quantity : 0.01
	 * point : 6
	 * totalPoint : 0
	 * weight : null
	 * pic : null
	 */

	private Long orderId;
	/**
	 * unit sits apart from the other fields but is an ordinary property like them.
	 */
	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The amounts use BigDecimal so a quantity like 0.01 keeps its exact decimal value; the ids
	 * are boxed Long, so any of these may be null, as the sample above shows for weight and pic.
	 */
	private Long garbageId;
	private String garbage;
	private BigDecimal quantity;
	private BigDecimal point;
	private BigDecimal totalPoint;
	private BigDecimal weight;
	private String pic;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getGarbageId() {
		return garbageId;
	}

	public void setGarbageId(Long garbageId) {
		this.garbageId = garbageId;
	}

	public String getGarbage() {
		return garbage;
	}

	public void setGarbage(String garbage) {
		this.garbage = garbage;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getPoint() {
		return point;
	}

	public void setPoint(BigDecimal point) {
		this.point = point;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public BigDecimal getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(BigDecimal totalPoint) {
		this.totalPoint = totalPoint;
	}

}
