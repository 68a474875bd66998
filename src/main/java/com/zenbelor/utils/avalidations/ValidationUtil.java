package com.zenbelor.utils.avalidations;

/**
 * 各校验规则（ValidationExecutor）的基类。规则自己用正则判断并提示，这里不再放公共方法。
 */
public class ValidationUtil {
}
