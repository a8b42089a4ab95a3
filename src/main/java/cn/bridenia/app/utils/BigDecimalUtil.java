/*
 * Does decimal arithmetic through BigDecimal for amount conversion, so intermediate steps avoid
 * binary floating-point error.
 */
package cn.bridenia.app.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘除（金额换算用）
 */
public class BigDecimalUtil {

	// 除法默认精度
	private static final int DEF_DIV_SCALE = 10;

	/**
	 * 两个数字文本相乘；空文本按 0 计（表单的可选金额）。
	 * 例：mul("1.5", "10000") 得 "15000"，mul("", "10000") 得 "0"
	 */
	public static String mul(String v1, String v2) {
		// Text that is not a number throws NumberFormatException.
		BigDecimal b1 = new BigDecimal(StringUtil.isEmpty(v1) ? "0" : v1.trim());
		BigDecimal b2 = new BigDecimal(StringUtil.isEmpty(v2) ? "0" : v2.trim());
		// Without stripTrailingZeros and toPlainString, the result could be printed as "1.5E+4" or
		// "15000.0000".
		return b1.multiply(b2).stripTrailingZeros().toPlainString();
	}

	public static double mul(double v1, double v2) {
		// valueOf uses the double's shortest decimal text, so mul(0.1, 3) gives 0.3 and not
		// 0.30000000000000004.
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double div(double v1, double v2) {
		// The result is rounded half-up to 10 places, so a never-ending quotient such as 1/3 does
		// not throw; a v2 of 0 still throws ArithmeticException.
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入到 scale 位小数
	 */
	public static double round(double v, int scale) {
		// For example, round(2.345, 2) gives 2.35, because valueOf keeps 2.345 exact before
		// rounding.
		return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 相除后去掉末尾的 0，返回文本。例：divString(250000, 10000, 10) 得 "25"
	 */
	public static String divString(double v1, double v2, int scale) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
	}
}
