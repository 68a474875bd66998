package com.zenbelor.bean;

/**
 * 居民信息
 */
public class ResidentEntity {
}
