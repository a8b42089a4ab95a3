package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.BinaryUploadResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class BinaryUploadParser {

    /**
     * Data is set whenever the response has a data object, whatever its code; a failed response
     * with no data object leaves the result without data.
     */
    public static ApiResult parseBinaryUpload(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);
        // A missing binaryUploadingSuccess reads as not stored.
        if (jsonObject.getJSONObject("data") != null)
            apiResult.setData(new BinaryUploadResult(
                    jsonObject.getJSONObject("data").getString("binaryIdentification"),
                    jsonObject.getJSONObject("data").getBooleanValue("binaryUploadingSuccess")));

        return apiResult;
    }
}
