/*
 * Saves the user's ID card details from the server response into app parameters: both photo URLs,
 * the full name and the ID number.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.PersonalInfoParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.PersonalInfo;
import cn.bridenia.app.utils.AppUtil;

import org.apache.http.Header;

/**
 * 获取个人身份证信息http请求回调
 * 
 */
class IdCardInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    IdCardInfoResponseHandler(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        // The body is decoded with the platform default charset before parsing.
        ApiResult result = PersonalInfoParser.parseIdCardInfo(new String(responseBody));
        // On any other code, and on a failed request, the values saved earlier are left unchanged.
        if("00000".equals(result.getCode()))
        {
            PersonalInfo personalInfo = (PersonalInfo)result.getData();
            AppUtil.saveParam("idcard_user_back", personalInfo.getIdPhotoBackUrl());
            AppUtil.saveParam("idcard_user_front", personalInfo.getIdPhotoFrontUrl());
            AppUtil.saveParam("idcard_user_name", personalInfo.getFullName());
            AppUtil.saveParam("idcard_user_num", personalInfo.getIdNumber());
        }
    }

    final MainActivity activity;
}
