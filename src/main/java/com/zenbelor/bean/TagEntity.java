/*
 * Holds one tag as three Strings, an id, a display label and a color, each exposed through a plain
 * getter and setter with no validation.
 */
package com.zenbelor.bean;

/**
 * 标签
 */
public class TagEntity {
    private String id;
    private String label;//标签名称
    private String color;//颜色

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
