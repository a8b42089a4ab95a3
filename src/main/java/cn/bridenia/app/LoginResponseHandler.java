/*
 * Processes the login response. On code "00000" it stores the user id, the username, both
 * passwords, the remember flag and the login token, then asks the activity to validate the user.
 * On any other code it hides loading and shows the server's message.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.UserLoginParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoginData;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.MD5;
import cn.bridenia.app.utils.ToastUtil;

import org.apache.http.Header;

/**
 * Http請求回掉
 * 
 */
class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    LoginResponseHandler(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
        activity.hideLoading();
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        ApiResult result = UserLoginParser.parseLogin(new String(responseBody));
        if(!"00000".equals(result.getCode()))
        {
            activity.hideLoading();
            ToastUtil.showToast(activity, result.getMessage());
            return;
        }
        AppUtil.saveParam("userId", ((LoginData)result.getData()).getUserId());
        AppUtil.saveParam("userName", activity.usernameEdit.getText().toString());
        // The plain password is kept only when remember is checked; otherwise an empty string is
        // stored.
        AppUtil.saveParam("userPassword", activity.rememberPasswordCheckBox.isChecked() ? activity.passwordEdit.getText().toString() : "");
        // The MD5 of the typed password is stored as the chat password whether or not remember is
        // checked; CreateImAccountRunnable later sends it to the chat server.
        AppUtil.saveParam("userPasswordIM", MD5.md5(activity.passwordEdit.getText().toString()));
        if(activity.rememberPasswordCheckBox.isChecked())
            AppUtil.saveParam("isRemeberPassword", "1");
        else
            AppUtil.saveParam("isRemeberPassword", "0");
        AppUtil.saveParam("userLoginToken", ((LoginData)result.getData()).getLoginToken());
        // This call comes last, after every value above has been saved. The loading indicator is
        // not hidden on this path.
        activity.requestUserValidate();
    }

    final LoginActivity activity;
}
