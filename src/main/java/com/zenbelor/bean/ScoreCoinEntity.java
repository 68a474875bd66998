package com.zenbelor.bean;

/**
 * 积分信息
 */
public class ScoreCoinEntity {
}
