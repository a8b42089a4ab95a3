/*
 * Checks the helpers that the app's service traffic and forms rely on. It covers the
 * WebDataProcessor encode and decode round trip, and the three response parsers, each fed JSON
 * encoded by wire as it would arrive from the service. It also covers the ID-card validator's
 * messages, the MD5 digest, BigDecimalUtil's exact arithmetic and the mobile number check.
 */
package cn.bridenia.app;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bridenia.app.parser.BinaryUploadParser;
import cn.bridenia.app.parser.IdCardRequirementParser;
import cn.bridenia.app.parser.UserLoginParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.BinaryUploadResult;
import cn.bridenia.app.parser.model.IdCardRequirement;
import cn.bridenia.app.parser.model.LoginData;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.IDCardUtil;
import cn.bridenia.app.utils.MD5;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.WebDataProcessor;

/** The rules the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void webDataProcessorEncodesAsTheServiceDoesAndBack() {
		// The encoded form is compared after trim, so trailing whitespace in the encryption output
		// does not fail the test.
		assertEquals("YQI=", WebDataProcessor.encryption("ab").trim());
		String text = "{\"method\":\"user.login\",\"desc\":\"登录成功，请稍候…\"}";
		// The round trip uses Chinese text and full-width punctuation, so it shows that decryption
		// restores multi-byte characters unchanged.
		assertEquals(text, WebDataProcessor.decryption(WebDataProcessor.encryption(text)));
	}

	@Test
	public void parsersReadCodeMessageAndDataOnlyOnSuccess() {
		ApiResult login = UserLoginParser.parseLogin(
				wire("{\"code\":\"00000\",\"desc\":\"登录成功\",\"data\":{\"userID\":\"7\",\"userLoginToken\":\"tk\"}}"));
		assertEquals("00000", login.getCode());
		assertEquals("7", ((LoginData) login.getData()).getUserId());
		assertEquals("tk", ((LoginData) login.getData()).getLoginToken());
		// A code other than 00000 still yields the code and desc, but data stays null.
		ApiResult refused = UserLoginParser.parseLogin(wire("{\"code\":\"10003\",\"desc\":\"密码错误\"}"));
		assertEquals("10003", refused.getCode());
		assertEquals("密码错误", refused.getMessage());
		assertNull(refused.getData());

		assertTrue(((IdCardRequirement) IdCardRequirementParser.parseIdCardRequirement(
				wire("{\"code\":\"00000\",\"desc\":\"\",\"data\":{\"requireIDCardInfo\":true}}")).getData()).isRequireIdCardInfo());
		assertNull(IdCardRequirementParser.parseIdCardRequirement(wire("{\"code\":\"10006\",\"desc\":\"x\"}")).getData());

		BinaryUploadResult upload = (BinaryUploadResult) BinaryUploadParser.parseBinaryUpload(wire(
				"{\"code\":\"00000\",\"desc\":\"\",\"data\":{\"binaryIdentification\":\"f1.jpg\",\"binaryUploadingSuccess\":true}}")).getData();
		assertEquals("f1.jpg", upload.getBinaryIdentification());
		assertTrue(upload.isUploadingSuccess());
	}

	@Test
	public void idCardNumbersAreCheckedForLengthDigitsDateAndCheckDigit() {
		// An empty string means valid; both the 18-digit form ending in X and the 15-digit form
		// pass.
		assertEquals("", IDCardUtil.IDCardValidate("11010519491231002X"));
		assertEquals("", IDCardUtil.IDCardValidate("110105491231002"));
		assertEquals("身份证号码长度应该为15位或18位。", IDCardUtil.IDCardValidate("1101051949123100"));
		assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。", IDCardUtil.IDCardValidate("1101051949123100AX"));
		// The month digits are 13.
		assertEquals("身份证月份无效。", IDCardUtil.IDCardValidate("110105194913310021"));
		// 1990-02-30 has a valid month but no such day.
		assertEquals("身份证日期无效。", IDCardUtil.IDCardValidate("110105199002300021"));
		assertEquals("身份证生日不在有效范围。", IDCardUtil.IDCardValidate("110105299001010021"));
		// This has the same digits as the valid number above except the last, so only the check
		// digit fails.
		assertEquals("身份证无效，不是合法的身份证号码。", IDCardUtil.IDCardValidate("110105194912310021"));
	}

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.md5("中文"));
	}

	@Test
	public void bigDecimalUtilCountsExactlyAndEmptyAsZero() {
		assertEquals("15000", BigDecimalUtil.mul("1.5", "10000"));
		// An empty operand counts as zero rather than throwing.
		assertEquals("0", BigDecimalUtil.mul("", "10000"));
		// Plain double arithmetic gives 0.30000000000000004 here; the zero delta demands the exact
		// 0.3.
		assertEquals(0.3, BigDecimalUtil.mul(0.1, 3), 0);
		assertEquals(0.3333333333, BigDecimalUtil.div(1, 3), 0);
		// The double 2.345 is stored slightly below 2.345, so half-up rounding of the raw binary
		// value would give 2.34; the expected value is 2.35.
		assertEquals(2.35, BigDecimalUtil.round(2.345, 2), 0);
		// 250000 / 10000 = 25, and the text carries no trailing ".00" despite the scale of 2.
		assertEquals("25", BigDecimalUtil.divString(250000, 10000, 2));
	}

	@Test
	public void mobileNumbersAreElevenDigitsFrom13To19() {
		assertTrue(StringUtil.isMobile("13800138000"));
		// The second digit 2 is outside the allowed 3 to 9.
		assertFalse(StringUtil.isMobile("12800138000"));
		assertFalse(StringUtil.isMobile("138001380001"));
	}

	/**
	 * This encodes a service answer the same way the requests are encoded, so the parsers see
	 * wire-format input.
	 */
	private static String wire(String json) {
		return WebDataProcessor.encryption(json);
	}
}
