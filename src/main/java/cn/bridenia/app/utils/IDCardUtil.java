/*
 * Checks a resident ID number of 15 or 18 characters and returns either an empty string or the
 * first reason it fails. The checks run in this order: length, digits, birth date, then the check
 * character for 18-character numbers only.
 */
package cn.bridenia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号码校验（15 位、18 位）
 */
public class IDCardUtil {

	// 18 位号码前 17 位的加权因子
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和除以 11 的余数对应的校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码
	 *
	 * @return 有效时返回 ""，否则返回原因
	 */
	public static String IDCardValidate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		// In an 18-character number, the last character may be 'X', so only the first 17 must be
		// digits.
		String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
		if (!body.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}

		// 出生日期：18 位在第 7-14 位，15 位在第 7-12 位（年份省略 19）
		String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
		int year = Integer.parseInt(birthday.substring(0, 4));
		int month = Integer.parseInt(birthday.substring(4, 6));
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as 19990230, instead of rolling them over into
		// March.
		format.setLenient(false);
		Date birthDate;
		try {
			birthDate = format.parse(birthday);
		} catch (ParseException e) {
			birthDate = null;
		}
		// The month is tested before the parse result, so month 13 gets the month message and not
		// the general date message.
		if (month < 1 || month > 12) {
			return "身份证月份无效。";
		}
		if (birthDate == null) {
			return "身份证日期无效。";
		}
		Calendar now = Calendar.getInstance();
		// Births before 1900 or after the current time are rejected.
		if (year < 1900 || birthDate.after(now.getTime())) {
			return "身份证生日不在有效范围。";
		}

		// 18 位号码的校验码
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum mod 11 picks the expected character; e.g. a remainder of 0 expects
			// '1' and a remainder of 2 expects 'X'.
			char checkCode = CHECK_CODES.charAt(sum % 11);
			// Upper-casing lets a lowercase 'x' pass.
			if (Character.toUpperCase(idCard.charAt(17)) != checkCode) {
				return "身份证无效，不是合法的身份证号码。";
			}
		}
		return "";
	}
}
