/*
 * Turns two kinds of decrypted response into PersonalInfo data on an ApiResult. parseUserInfo goes
 * by the data object's success flag rather than the response code, and picks a constructor by
 * whether fullName is present. parseIdCardInfo needs code "00000" and fills only the name, ID
 * number and photo URLs through setters. Both leave data unset when an expected object is missing.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.PersonalInfo;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

public class PersonalInfoParser {

    public static ApiResult parseUserInfo(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        // The data object is null-checked, so a response without one keeps only its code and
        // message, whatever the code.
        jsonObject = jsonObject.getJSONObject("data");
        if ((jsonObject != null) && jsonObject.getBoolean("userQueryPersonalInfoSuccess")) {
            jsonObject = jsonObject.getJSONObject("personalInfo");
            if (jsonObject != null) {
                PersonalInfo info;
                // containsKey rather than a null check decides, so a fullName key whose value is
                // null still takes the four-argument constructor and stores null.
                if (jsonObject.containsKey("fullName")) {
                    info = new PersonalInfo(jsonObject.getString("userName"),
                            jsonObject.getString("fullName"), jsonObject.getString("mobile"),
                            jsonObject.getString("avatarOfMediaID"));
                } else {
                    info = new PersonalInfo(jsonObject.getString("userName"),
                            jsonObject.getString("mobile"), jsonObject.getString("avatarOfMediaID"));
                }

                apiResult.setData(info);
            }
        }

        return apiResult;
    }

    public static ApiResult parseIdCardInfo(String respBody) {
        JSONObject jsonObject = JSONObject.parseObject(WebDataProcessor.decryption(respBody));
        ApiResult apiResult = ResultParser.parseResult(jsonObject);

        if (apiResult.getCode().equals("00000")) {
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject != null) {
                jsonObject = jsonObject.getJSONObject("personalInfo");
                if (jsonObject != null) {
                    PersonalInfo info = new PersonalInfo();
                    // This key is the lowercase fullname, unlike the fullName that parseUserInfo
                    // reads.
                    info.setFullName(jsonObject.getString("fullname"));
                    info.setIdNumber(jsonObject.getString("idNumber"));
                    info.setIdPhotoBackUrl(jsonObject.getString("idPhotoBackOfMURL"));
                    info.setIdPhotoFrontUrl(jsonObject.getString("idPhotoFrontOfMURL"));
                    apiResult.setData(info);
                }
            }
        }

        return apiResult;
    }
}
