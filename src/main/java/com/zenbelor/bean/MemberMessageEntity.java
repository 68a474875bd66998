/*
 * Holds one household member's profile, whether household head or other member, covering contact,
 * family, work and income details; the whole object is Serializable, and every field except the
 * member type is a String.
 */
package com.zenbelor.bean;

import java.io.Serializable;

/**
 * 住户成员信息
 */
public class MemberMessageEntity implements Serializable {
    /**
     * Serialization uses the version id that Java derives from the class shape, so adding or
     * removing a field breaks reading objects serialized before the change.
     */
    private String id;
    /**
     * An unset value reads 0, which is neither listed value, so a test such as type == 1 puts such
     * a record on the member side.
     */
    private int customerType;//1：户主 2：成员
    private String userName;//姓名
    private String userPhone;//电话
    /**
     * A count kept as text, so "3" must be parsed before arithmetic, and parsing an empty value
     * throws NumberFormatException.
     */
    private String memberNum;//家庭人数
    private String relation;//与户主关系
    /**
     * Kept as text and never parsed here, so no date format is enforced.
     */
    private String birthday;//生日
    private String maritalStatus;//婚姻状况
    private String industry;//行业
    private String company;//单位名称
    private String companyAddress;//单位地址
    /**
     * Income and consumption are free text, and nothing here restricts them to numbers.
     */
    private String annualIncome;//年收入
    private String consumption;//消费

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }
}
