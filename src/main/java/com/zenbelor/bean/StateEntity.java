/*
 * Holds one int for each of four stages, initial, recycled, verified and completed, each starting
 * at 0 until its setter is called.
 */
package com.zenbelor.bean;

public class StateEntity {
	/**
	 * 初始状态、已回收、已审核、已完成
	 */
	private int initial;//初始
	private int recycle;//已回收
	private int verified;//已审核
	private int completed;//已完成
	
	/**
	 * No method ties the four values together, so they can be set in any order and need not agree.
	 */
	public int getInitial() {
		return initial;
	}

	public void setInitial(int initial) {
		this.initial = initial;
	}

	public int getRecycle() {
		return recycle;
	}

	public void setRecycle(int recycle) {
		this.recycle = recycle;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public int getCompleted() {
		return completed;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

}
