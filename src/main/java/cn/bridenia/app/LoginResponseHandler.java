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
class LoginResponseHandler extends com.loopj.android.http.f
{
    LoginResponseHandler(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void a(int i, Header headers[], byte responseBody[], Throwable throwable)
    {
        activity.dismissLoading();
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
    }

    @Override
    public void a(int i, Header headers[], byte responseBody[])
    {
        ApiResult result = UserLoginParser.parseLogin(new String(responseBody));
        if(!"00000".equals(result.getCode()))
        {
            activity.dismissLoading();
            ToastUtil.showToast(activity, result.getMessage());
            return;
        }
        AppUtil.saveParam("userId", ((LoginData)result.getData()).getUserId());
        AppUtil.saveParam("userName", activity.usernameInput.getText().toString());
        AppUtil.saveParam("userPassword", activity.passwordInput.getText().toString());
        AppUtil.saveParam("userPasswordIM", MD5.md5(activity.passwordInput.getText().toString()));
        if(activity.rememberPasswordCheck.isChecked())
            AppUtil.saveParam("isRemeberPassword", "1");
        else
            AppUtil.saveParam("isRemeberPassword", "0");
        AppUtil.saveParam("userLoginToken", ((LoginData)result.getData()).getToken());
        activity.onLoginSuccess();
    }

    final LoginActivity activity;
}
