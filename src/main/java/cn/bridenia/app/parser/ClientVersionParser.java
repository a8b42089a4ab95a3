/*
 * Decrypts a client-version response, reads its code and message through ResultParser, and for
 * code "00000" builds a VersionInfo from the data object's version fields as the result's data.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.VersionInfo;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class ClientVersionParser {

    public static ApiResult parseClientVersion(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        if (apiResult.getCode().equals("00000")) {
            // From here jsonObject is the data object, not the whole response.
            jsonObject = jsonObject.getJSONObject("data");
            // A false flag leaves data unset even on a success code, and the flag passed to
            // VersionInfo below is therefore always true.
            if (jsonObject.getBoolean("systemQueryClientVersionSuccess")) {
                VersionInfo versionInfo = new VersionInfo(
                        jsonObject.getBoolean("systemQueryClientVersionSuccess"),
                        jsonObject.getString("clientLatestVersion"),
                        jsonObject.getString("description"),
                        jsonObject.getBoolean("updateRequired"),
                        jsonObject.getString("AndroidURL"));
                apiResult.setData(versionInfo);
            }
        }

        return apiResult;
    }
}
