/*
 * Routes the user after login according to a server check on ID card details, either to the ID
 * card registration screen or to the main screen. Each path also hides the loading indicator and
 * closes the login screen.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.IdCardRequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.IdCardRequirement;

import org.apache.http.Header;

class CheckRegisterResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    CheckRegisterResponseHandler(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
        // A failed request also sends the user to ID card registration.
        activity.openActivity(RegisterIDCardActivity.class);
        activity.hideLoading();
        activity.closeActivity();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        ApiResult result = IdCardRequirementParser.parseIdCardRequirement(new String(responseBody));
        // Registration is shown only for code "00000" with either no data or data whose flag asks
        // for ID card info. Any other code, or a false flag, leads to the main screen.
        if("00000".equals(result.getCode()) && (result.getData() == null || ((IdCardRequirement)result.getData()).isRequireIdCardInfo()))
        {
            activity.openActivity(RegisterIDCardActivity.class);
            activity.hideLoading();
            activity.closeActivity();
        } else
        {
            activity.openActivity(MainActivity.class);
            activity.hideLoading();
            activity.closeActivity();
        }
    }

    final LoginActivity activity;
}
