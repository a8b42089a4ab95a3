package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.BinaryUploadResult;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class BinaryUploadParser {

    /**
     * Data is set even when the code is not "00000", so a failed response with no data object
     * throws.
     */
    public static ApiResult parseBinaryUpload(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);
        // A missing binaryUploadingSuccess unboxes from null into the boolean parameter and
        // throws.
        apiResult.setData(new BinaryUploadResult(
                jsonObject.getJSONObject("data").getString("binaryIdentification"),
                jsonObject.getJSONObject("data").getBoolean("binaryUploadingSuccess")));

        return apiResult;
    }
}
