/*
 * Holds one entry waiting to be submitted: area name, creation date, remarks and the two ids
 * inspectionInfoId and scoreSynthesizeId, all kept as plain strings.
 */
package com.zenbelor.bean;

/**
 * 待提交审核实体
 */
public class HzUncommitEntity {

	private String areaname;
	/**
	 * createDate is text, so its format is whatever the producer supplied; nothing here parses or
	 * validates it.
	 */
	private String createDate;
	private String inspectionInfoId;
	private String remarks;
	private String scoreSynthesizeId;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getInspectionInfoId() {
		return inspectionInfoId;
	}

	public void setInspectionInfoId(String inspectionInfoId) {
		this.inspectionInfoId = inspectionInfoId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getScoreSynthesizeId() {
		return scoreSynthesizeId;
	}

	public void setScoreSynthesizeId(String scoreSynthesizeId) {
		this.scoreSynthesizeId = scoreSynthesizeId;
	}
}
