/*
 * Decrypts and parses an instant-messaging account reply, and on code 00000 attaches the account
 * ID and password from its data object.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.InstantMessageInfo;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class InstantMessageParser {

	/**
	 * 解析即时通讯账号应答结果
	 */
	public static ApiResult parseInstantMessage(String data) {
		ApiResult result = null;
		
		data = WebDataProcessor.decryption(data);
		JSONObject json = JSONObject.parseObject(data);
		result = ResultParser.parseResult(json);
		
		if(result.getCode().equals("00000")){
			// The data key is optional here; without it a success result is returned with no
			// InstantMessageInfo attached.
			if(json.containsKey("data")){
				InstantMessageInfo info = new InstantMessageInfo(json.getJSONObject("data").getString("instantMessageID"), json.getJSONObject("data").getString("instantMessagePass"));
				result.setData(info);
			}
		}
		
		return result;
	}

}
