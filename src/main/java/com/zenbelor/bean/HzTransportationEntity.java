/*
 * Holds one selectable entry with its id, type id, names, module name and sort order, and can be
 * serialized as a whole.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 运输方式实体
 */
public class HzTransportationEntity implements Serializable{
	
	
	  private int id;//ID
	  /**
	   * Several fields start with a capital letter, so the setters assign them without this; bean
	   * tools still name the properties from the accessors, for example typeid.
	   */
	  private int Typeid;
	  private String PTypeidName;//垃圾分类从表名字
	  private String TypeidName;//名称
	  private String TypeChose;//模块名称
	  private int sort;//排序
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTypeid() {
		return Typeid;
	}
	public void setTypeid(int typeid) {
		Typeid = typeid;
	}
	public String getPTypeidName() {
		return PTypeidName;
	}
	public void setPTypeidName(String pTypeidName) {
		PTypeidName = pTypeidName;
	}
	public String getTypeidName() {
		return TypeidName;
	}
	public void setTypeidName(String typeidName) {
		TypeidName = typeidName;
	}
	public String getTypeChose() {
		return TypeChose;
	}
	public void setTypeChose(String typeChose) {
		TypeChose = typeChose;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}


}
