/*
 * Checks whether a string is exactly 11 digits, starts with 1 and has 3 to 9 as its second digit;
 * null gives false.
 */
package com.zenbelor.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class VerificationPhoneCodeUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位、以 1 开头、第二位 3-9 的数字串为手机号
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
