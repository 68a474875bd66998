/*
 * Carries one household's detail record as plain properties: evaluation and area data,
 * participation rates, bag counts, score, level and rank, plus several yes/no flags. Every field
 * except detailCode is private and reached through a get or set method, with the boolean ones read
 * through is methods as JavaBeans tools expect. No method checks or converts anything, so whatever
 * a caller or mapper sets is returned unchanged.
 */
package com.zenbelor.bean;

/**
 * 住户详情实体类
 */
public class HouseHoldDetailEntity {
	private String remarks;
	private String evaluation;//考评结果
	private String areaCode;//区域编号
	private String areaName;//区域名称
	/**
	 * The four participation rates, the accuracy rate and selfParticipationRate are kept as text,
	 * so no number format or range is enforced here and readers must parse them themselves.
	 */
	private String inspectParticipationRate;//巡检路线参与率
	private String gameParticipationRate;//积分游戏参与率
	private String answerParticipationRate;//答题积分参与率
	private String recycleParticipationRate;//回收日参与率
	private String garbageAccuracyRate;//垃圾准确率
	private String icCode;//社区编号
	private String publicityInteraction;//宣传互动
	/**
	 * Unlike the other fields, detailCode is public, so code can read or replace it directly as
	 * well as through getDetailCode and setDetailCode; both paths share the same value.
	 */
	public String detailCode;
	private String residentId;
	private String residentQuartersState;
	/**
	 * points, amounts, totalAmounts and freefedNums are counts held as strings, so a missing count
	 * is null rather than zero.
	 */
	private String points;//积分
	private String amounts;//垃圾杆自清袋数量
	private String totalAmounts;//电子桶自清袋数量
	/**
	 * classificationRank, classificationScore, livingSituation and selfCount are primitives, so an
	 * object whose values were never set reports 0 or 0.0, which cannot be told apart from a real
	 * zero.
	 */
	private int classificationRank;//排名
	private String classificationLevel;//分类等级
	private String freefedNums;//免费袋数量
	private double classificationScore;//总分
	private int livingSituation;//入住情况
	private String selfParticipationRate;//是否投放定时定点参与率
	/**
	 * The three boolean flags start as false when the object is created, which reads the same as
	 * an explicit false.
	 */
	private boolean publicityStatus;//是否宣传了垃圾分类知识
	private boolean appealStatus;//是否遇到了垃圾分类困难
	private boolean sendBagStatus;//是否定点定时自觉投放
	private int selfCount;//是否需要宣传垃圾分类知识（0：是 1：否）
	
	public String getResidentId() {
		return residentId;
	}

	public void setResidentId(String residentId) {
		this.residentId = residentId;
	}
	
	public String getResidentQuartersState() {
		return residentQuartersState;
	}

	public void setResidentQuartersState(String residentQuartersState) {
		this.residentQuartersState = residentQuartersState;
	}
	
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
	
	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}
	
	public String getTotalAmounts() {
		return totalAmounts;
	}

	public void setTotalAmounts(String totalAmounts) {
		this.totalAmounts = totalAmounts;
	}
	
	public String getFreefedNums() {
		return freefedNums;
	}

	public void setFreefedNums(String freefedNums) {
		this.freefedNums = freefedNums;
	}
	
	/**
	 * Returns the raw double with no rounding, so a score set as 87.5 comes back as 87.5.
	 */
	public double getClassificationScore() {
		return classificationScore;
	}

	public void setClassificationScore(double classificationScore) {
		this.classificationScore = classificationScore;
	}
	
	public String getClassificationLevel() {
		return classificationLevel;
	}

	public void setClassificationLevel(String classificationLevel) {
		this.classificationLevel = classificationLevel;
	}
	
	public int getClassificationRank() {
		return classificationRank;
	}

	public void setClassificationRank(int classificationRank) {
		this.classificationRank = classificationRank;
	}
	
	/**
	 * selfCount is an int although its comment describes a yes/no choice, so any int can be
	 * stored; 0 and 1 are the only values given a meaning.
	 */
	public int getSelfCount() {
		return selfCount;
	}

	public void setSelfCount(int selfCount) {
		this.selfCount = selfCount;
	}
	
	/**
	 * Boolean properties use the is prefix, so bean introspection and JSON mappers that follow
	 * JavaBeans naming see them as appealStatus, publicityStatus and sendBagStatus.
	 */
	public boolean isAppealStatus() {
		return appealStatus;
	}

	public void setAppealStatus(boolean appealStatus) {
		this.appealStatus = appealStatus;
	}
	
	public boolean isPublicityStatus() {
		return publicityStatus;
	}

	public void setPublicityStatus(boolean publicityStatus) {
		this.publicityStatus = publicityStatus;
	}
	
	public boolean isSendBagStatus() {
		return sendBagStatus;
	}

	public void setSendBagStatus(boolean sendBagStatus) {
		this.sendBagStatus = sendBagStatus;
	}
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	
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
	
	/**
	 * livingSituation is an int code; this class gives no meaning to its values.
	 */
	public int getLivingSituation() {
		return livingSituation;
	}

	public void setLivingSituation(int livingSituation) {
		this.livingSituation = livingSituation;
	}
	
	public String getGarbageAccuracyRate() {
		return garbageAccuracyRate;
	}

	public void setGarbageAccuracyRate(String garbageAccuracyRate) {
		this.garbageAccuracyRate = garbageAccuracyRate;
	}
	
	public String getSelfParticipationRate() {
		return selfParticipationRate;
	}

	public void setSelfParticipationRate(String selfParticipationRate) {
		this.selfParticipationRate = selfParticipationRate;
	}
	
	public String getRecycleParticipationRate() {
		return recycleParticipationRate;
	}

	public void setRecycleParticipationRate(String recycleParticipationRate) {
		this.recycleParticipationRate = recycleParticipationRate;
	}
	
	public String getAnswerParticipationRate() {
		return answerParticipationRate;
	}

	public void setAnswerParticipationRate(String answerParticipationRate) {
		this.answerParticipationRate = answerParticipationRate;
	}
	
	public String getGameParticipationRate() {
		return gameParticipationRate;
	}

	public void setGameParticipationRate(String gameParticipationRate) {
		this.gameParticipationRate = gameParticipationRate;
	}
	
	public String getInspectParticipationRate() {
		return inspectParticipationRate;
	}

	public void setInspectParticipationRate(String inspectParticipationRate) {
		this.inspectParticipationRate = inspectParticipationRate;
	}
	
	public String getPublicityInteraction() {
		return publicityInteraction;
	}

	public void setPublicityInteraction(String publicityInteraction) {
		this.publicityInteraction = publicityInteraction;
	}
	
	public String getIcCode() {
		return icCode;
	}

	public void setIcCode(String icCode) {
		this.icCode = icCode;
	}
	
	public String getDetailCode() {
		return detailCode;
	}

	public void setDetailCode(String detailCode) {
		this.detailCode = detailCode;
	}
	
}
