/*
 * An empty holder class whose nested ListBean declares no fields or methods.
 */
package com.zenbelor.bean;

/**
 * 杭州设施
 */
public class SheshiHZBean {
    public static class ListBean {
    }
}
