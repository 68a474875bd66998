/*
 * Describes one scoring item with an id, a name, an explanation and the maximum score as an int.
 */
package com.zenbelor.bean;

/**
 * 杭州巡检评分项
 */
public class HZTypeListEntity {
    private String id;
    private String itemName;//评分项名称
    private String itemDescription;//评分说明
    /**
     * Defaults to 0 when absent, which cannot be told apart from an explicit 0.
     */
    private int score;//满分

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
