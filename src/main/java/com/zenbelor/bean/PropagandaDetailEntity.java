/*
 * Carries the full detail of one publicity visit: the household's name, phone and address, the
 * visit's type, time and content, and the feedback text with two image strings. Every field is a
 * String with a plain getter and setter, so dates are not parsed and no field is checked for
 * presence.
 */
package com.zenbelor.bean;

/**
 * 宣传详情
 */
public class PropagandaDetailEntity {
    private String residentMasterName;//户主姓名
    private String phone;//电话
    private String address;//住址
    private String publicityType;//宣传类型
    /**
     * Text rather than a date type, so ordering or comparing visits needs a parse in the caller.
     */
    private String publicityDate;//宣传时间
    private String publicityContent;//宣传内容
    private String publicityFeedback;//反馈内容
    /**
     * Publicity images and feedback images are kept apart, so a view showing both must split each
     * string on commas on its own and treat a null as no images.
     */
    private String publicityImages;//宣传图片，逗号分隔
    private String feedbackImg;//反馈图片，逗号分隔

    public String getResidentMasterName() {
        return residentMasterName;
    }

    public void setResidentMasterName(String residentMasterName) {
        this.residentMasterName = residentMasterName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublicityType() {
        return publicityType;
    }

    public void setPublicityType(String publicityType) {
        this.publicityType = publicityType;
    }

    public String getPublicityDate() {
        return publicityDate;
    }

    public void setPublicityDate(String publicityDate) {
        this.publicityDate = publicityDate;
    }

    public String getPublicityContent() {
        return publicityContent;
    }

    public void setPublicityContent(String publicityContent) {
        this.publicityContent = publicityContent;
    }

    public String getPublicityFeedback() {
        return publicityFeedback;
    }

    public void setPublicityFeedback(String publicityFeedback) {
        this.publicityFeedback = publicityFeedback;
    }

    public String getPublicityImages() {
        return publicityImages;
    }

    public void setPublicityImages(String publicityImages) {
        this.publicityImages = publicityImages;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public void setFeedbackImg(String feedbackImg) {
        this.feedbackImg = feedbackImg;
    }
}
