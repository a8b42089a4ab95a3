/*
 * Decrypts a reply and parses it as JSON, then hands back only the status code and message, with
 * no data attached for any code.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

/**
 * 应答数据解析
 *
 */
public class SimpleResponseParser {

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
