/*
 * Decrypts a reply, parses it as JSON and returns only its code and message as an ApiResult,
 * attaching no data even on success.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

/**
 * 应答数据解析
 *
 */
public class BaseResponseParser {

	public static ApiResult parse(String data) {
		
		ApiResult result = null;
		
		data = WebDataProcessor.decryption(data);
		JSONObject json = JSONObject.parseObject(data);
		result = ResultParser.parseResult(json);
		
		if(result.getCode().equals("00000")){
			
		}
		
		return result;
	}

}
