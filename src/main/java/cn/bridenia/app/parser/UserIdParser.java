/*
 * On code "00000" stores the data object's userID string directly as the result's data, with no
 * wrapper type; other codes set no data.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class UserIdParser {

    public static ApiResult parseUserId(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);
        if (apiResult.getCode().equals("00000")) {
            apiResult.setData(jsonObject.getJSONObject("data").getString("userID"));
        }

        return apiResult;
    }
}
