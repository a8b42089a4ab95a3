/*
 * Reversibly scrambles UTF-8 text and Base64-encodes it, and also reverses that. Each byte after
 * the first is shifted by its index and XORed with the previous plain byte. Any exception,
 * including on empty input, yields "".
 */
package cn.bridenia.app.utils;

import android.util.Base64;

import org.apache.http.util.EncodingUtils;

public class WebDataProcessor {
	
	/**
	 * 加密
	 * 
	 */
	public static String encryption(String data) {
		String sResult = "";
		try {
			byte[] bsrc = data.getBytes("UTF-8");
			byte[] bdes = new byte[bsrc.length];
			// On empty input this indexing throws, and the catch returns "".
			bdes[0] = bsrc[0];
			for (int i = 1; i < bsrc.length; i ++) {
				byte b = (byte) (bsrc[i] + i);
				// For "AB": 0x42+1=0x43, and 0x43^0x41=0x02.
				bdes[i] = (byte) (b ^ bsrc[i-1]);
			}
			
			sResult = Base64.encodeToString(bdes, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return sResult;
	}

	/**
	 * 解密
	 * 
	 */
	public static String decryption(String data) {
		String sResult = "";
		try {
			byte[] bsrc = Base64.decode(data, Base64.DEFAULT);
			byte[] bdes = new byte[bsrc.length];
			bdes[0] = bsrc[0];
			for (int i = 1; i < bdes.length; i ++) {
				// This undoes encryption: 0x02^0x41=0x43, and 0x43-1=0x42.
				bdes[i] = (byte) ((bsrc[i] ^ bdes[i-1]) - i);
			}
			sResult = new String(bdes, "UTF-8");
		} catch (Exception e) {
		}
		return sResult;
	}
	
	/**
	 * 解密
	 * 
	 */
	public static String decryption(byte[] bytes) {
		// This only decodes the bytes as UTF-8 and applies no unscrambling.
		return EncodingUtils.getString(bytes, "UTF-8");
	}
}
