/*
 * On code "00000" wraps the data object's requirementID in a RequirementInfo as the result's data;
 * any other code returns only code and message.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.RequirementInfo;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class RequirementParser {

    public static ApiResult parseRequirement(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        if (apiResult.getCode().equals("00000")) {
            // The data object is not null-checked, so a success response must carry one.
            jsonObject = jsonObject.getJSONObject("data");
            apiResult.setData(new RequirementInfo(jsonObject.getString("requirementID")));
        }

        return apiResult;
    }
}
