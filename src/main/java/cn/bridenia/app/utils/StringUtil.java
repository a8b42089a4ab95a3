/*
 * String checks: blank text and a mainland China mobile number.
 */
package cn.bridenia.app.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	// 中国大陆手机号：1 开头，第二位 3-9，共 11 位
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		// Text made only of whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
