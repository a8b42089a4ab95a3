/*
 * Decrypts a response and, on code "00000", stores an IdCardRequirement holding the data object's
 * requireIDCardInfo flag as the result's data; other codes return code and message alone.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.IdCardRequirement;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class IdCardRequirementParser {

    public static ApiResult parseIdCardRequirement(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        if (apiResult.getCode().equals("00000")) {
            IdCardRequirement requirement = new IdCardRequirement();
            // The service key is spelled requireIDCardInfo, with a capital ID, unlike the model's
            // field.
            requirement.setRequireIdCardInfo(jsonObject.getJSONObject("data").getBoolean("requireIDCardInfo"));
            apiResult.setData(requirement);
        }

        return apiResult;
    }
}
