/*
 * Holds one page of unbind requests: pageNum, pages and size describe the page, and list holds
 * each request with the user, the household, when it was filed and reviewed, by whom, and the
 * outcome and opinion. Only ListBean implements Serializable, so a single request can pass through
 * Java serialization on its own while the page wrapper cannot. All fields are plain, and nothing
 * is validated or computed.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 解绑审核分页
 */
public class RelieveBindingEntity {
    private int pageNum;//当前页
    private int pages;//总页数
    /**
     * Stored as given; nothing ties it to list.size(), so the two can differ.
     */
    private int size;//本页条数
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 解绑申请
     */
    public static class ListBean implements Serializable {
        /**
         * Request id, one of three ids here alongside userId and residentId, all kept as strings.
         */
        private String id;
        private String userId;//用户id
        private String residentId;//住户id
        private String userName;//用户名
        private String userPhone;//用户账号
        private String residentName;//住址
        private String opetime;//申请时间
        /**
         * Both times are text with no parsing, and nothing here requires verifytime, operator or
         * verifyopinion to be set, so each can be null.
         */
        private String verifytime;//审核时间
        private String description;//申请描述
        private String operator;//审核人
        /**
         * A String, so test it with equals, for example "1".equals(cancelStatus), since ==
         * compares references and can fail for equal text; values other than those listed are
         * stored as given.
         */
        private String cancelStatus;//审核状态（1：通过 3：不通过）
        private String verifyopinion;//审核意见

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getResidentId() {
            return residentId;
        }

        public void setResidentId(String residentId) {
            this.residentId = residentId;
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

        public String getResidentName() {
            return residentName;
        }

        public void setResidentName(String residentName) {
            this.residentName = residentName;
        }

        public String getOpetime() {
            return opetime;
        }

        public void setOpetime(String opetime) {
            this.opetime = opetime;
        }

        public String getVerifytime() {
            return verifytime;
        }

        public void setVerifytime(String verifytime) {
            this.verifytime = verifytime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getCancelStatus() {
            return cancelStatus;
        }

        public void setCancelStatus(String cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public String getVerifyopinion() {
            return verifyopinion;
        }

        public void setVerifyopinion(String verifyopinion) {
            this.verifyopinion = verifyopinion;
        }
    }
}
