/*
 * Carries an activity's gift totals plus one entry per gift with its remaining count. Only the
 * nested entry is Serializable, which is what lets an entry go into a Bundle.
 */
package com.zenbelor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动礼品列表实体
 */
public class ActiveGiftListEntity {

    private int totalGift;//礼品总数
    private int residueGift;//礼品剩余数
    /**
     * The setter stores the given list reference, so later edits to that list show up here.
     */
    private List<GiftResidueCountBean> giftResidueCount;//各礼品剩余数量

    public int getTotalGift() {
        return totalGift;
    }

    public void setTotalGift(int totalGift) {
        this.totalGift = totalGift;
    }

    public int getResidueGift() {
        return residueGift;
    }

    public void setResidueGift(int residueGift) {
        this.residueGift = residueGift;
    }

    public List<GiftResidueCountBean> getGiftResidueCount() {
        return giftResidueCount;
    }

    public void setGiftResidueCount(List<GiftResidueCountBean> giftResidueCount) {
        this.giftResidueCount = giftResidueCount;
    }

    /**
     * 礼品及剩余数量，放进Bundle传给录入页
     */
    public static class GiftResidueCountBean implements Serializable {

        private String id;//礼品ID
        private String giftName;//礼品名称
        /**
         * The remaining count for this one gift, as opposed to the activity-wide residueGift on
         * the outer class.
         */
        private int giftCount;//剩余数量

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }
    }
}
