/*
 * Carries one page of machine recycling records under review with the total page count; each
 * record is Serializable and holds who dropped off what, where and how much, the points awarded
 * and the review result.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机器回收审核分页
 */
public class MachineRecycleAuditEntity {
    private int pages;//总页数
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 回收记录
     */
    public static class ListBean implements Serializable {
        /**
         * Serialization uses the version id that Java derives from the class shape, so adding or
         * removing a field breaks reading records serialized before the change.
         */
        private String id;
        private String account;//用户账号
        private String detailCode;//住户编号
        private String fullName;//住址
        private String terminalNo;//设备编号
        private String garbageName;//投放类型
        /**
         * Both weights are Strings, so comparing the dropped-off weight with the reviewed weight
         * needs Double.parseDouble on each, which throws on null or non-numeric text.
         */
        private String weight;//投放重量
        private String weightBefore;//审核重量
        /**
         * Also text, so it has to be parsed before any arithmetic.
         */
        private String points;//奖励积分
        private String opeTime;//投放时间
        private String verifyTime;//审核时间
        /**
         * An int, so a record with no status set reads 0, which matches neither listed value; a
         * test such as status == 3 ? pass : fail would report such a record as failed.
         */
        private int verifyStatus;//审核状态（2：不通过 3：通过）

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getTerminalNo() {
            return terminalNo;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public String getGarbageName() {
            return garbageName;
        }

        public void setGarbageName(String garbageName) {
            this.garbageName = garbageName;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeightBefore() {
            return weightBefore;
        }

        public void setWeightBefore(String weightBefore) {
            this.weightBefore = weightBefore;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getOpeTime() {
            return opeTime;
        }

        public void setOpeTime(String opeTime) {
            this.opeTime = opeTime;
        }

        public String getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(String verifyTime) {
            this.verifyTime = verifyTime;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }
}
