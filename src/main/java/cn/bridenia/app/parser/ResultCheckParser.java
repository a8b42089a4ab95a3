/*
 * Decrypts a response and returns only the code and message ResultParser reads; the success branch
 * does nothing, so data stays null.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class ResultCheckParser {

    public static ApiResult parseResultCheck(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);
        if (apiResult.getCode().equals("00000")) {
            // Nothing to do.
        }

        return apiResult;
    }
}
