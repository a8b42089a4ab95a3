/*
 * Decrypts a response body and hands back ResultParser's code and message alone; no branch here
 * fills data, even on "00000".
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class ReturnCodeParser {

    public static ApiResult parseReturnCode(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);
        if (apiResult.getCode().equals("00000")) {
            // Nothing to do.
        }

        return apiResult;
    }
}
