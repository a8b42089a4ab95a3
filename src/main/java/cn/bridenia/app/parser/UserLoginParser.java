/*
 * Decrypts and parses a login reply, and on success wraps the user ID and login token from data in
 * a LoginData.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoginData;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class UserLoginParser {

	/**
	 * 解析用户登录应答结果
	 */
	public static ApiResult parseLogin(String data) {
		ApiResult result = null;
		
		data = WebDataProcessor.decryption(data);
		JSONObject json = JSONObject.parseObject(data);
		result = ResultParser.parseResult(json);
		
		if(result.getCode().equals("00000")){
			LoginData loginData = new LoginData(json.getJSONObject("data").getString("userID"), json.getJSONObject("data").getString("userLoginToken"));
			result.setData(loginData);
		}
		
		// On any code other than 00000 the caller gets code and message only, with data left
		// unset.
		return result;
	}

}
