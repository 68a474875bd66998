/*
 * Static, stateless string checks: null-or-empty tests, a null-to-empty conversion and a
 * digits-only match.
 */
package com.zenbelor.utils;

import java.util.regex.Pattern;

public class TextUtils {

	public static String getStringText(String str) {
		if (str != null && !"".equals(str)) {
			return str;
		}
		return "";
	}

	public static boolean isNull(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		return false;
	}

	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isNumOnly(String str) {

		// Must match the whole string, so "" returns true; str must not be null.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
}
