/*
 * Handles the login sent right after registration. On success it stores the session details as app
 * parameters and continues to user validation; otherwise it hides the loading dialog and shows a
 * toast.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.UserLoginParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoginData;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.MD5;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoginHandler extends AsyncHttpResponseHandler {

	final RegisterActivity activity;

	LoginHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		ApiResult result = UserLoginParser.parseLogin(new String(bytes));
		// On code "00000" the saves below run; storing userId is what later lets
		// SplashAnimationTask skip the login screen.
		if ("00000".equals(result.getCode())) {
			// 保存用户信息到本地
			AppUtil.saveParam("userId", ((LoginData) result.getData()).getUserId());
			AppUtil.saveParam("userName", activity.phoneEdit.getText().toString());
			AppUtil.saveParam("userPassword", "");
			// userPassword is stored as an empty string; only the MD5 digest of the typed password
			// is kept, under userPasswordIM.
			AppUtil.saveParam("userPasswordIM", MD5.md5(activity.passwordEdit.getText().toString()));
			AppUtil.saveParam("isRemeberPassword", "0");
			AppUtil.saveParam("userLoginToken", ((LoginData) result.getData()).getLoginToken());

			// The loading dialog stays open here; UserValidateHandler takes over and chooses the
			// next screen.
			activity.validateUser();
		} else {
			activity.hideLoading();
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		activity.hideLoading();
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
	}
}
