/*
 * Pairs a label shown in a drop-down with the code that goes with it, built either empty and
 * filled through setters, or in one step.
 */
package com.zenbelor.bean;

/**
 * 下拉选择框的选项：显示名称和对应编码
 */
public class FloatingboxEntity {

    private String name;//显示名称
    private String code;//编码，空串表示“全部”

    /**
     * Leaves both name and code null, which differs from an empty-string code.
     */
    public FloatingboxEntity() {
    }

    public FloatingboxEntity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
