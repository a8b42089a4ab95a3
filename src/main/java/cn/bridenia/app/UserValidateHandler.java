/*
 * Handles the post-login validation reply and ends the registration chain by choosing the next
 * screen.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.IdCardRequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.IdCardRequirement;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UserValidateHandler extends AsyncHttpResponseHandler {

	final RegisterActivity activity;

	UserValidateHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		ApiResult apiResult = IdCardRequirementParser.parseIdCardRequirement(new String(bytes));
		// The ID card page opens when the code is "00000" and the data is absent or asks for ID
		// card info. For example, success with null data still opens it, while any other code
		// opens the main screen.
		if ("00000".equals(apiResult.getCode())
				&& (apiResult.getData() == null
						|| ((IdCardRequirement) apiResult.getData()).isRequireIdCardInfo())) {

			// 服务器要求身份证信息，跳转到身份证注册页
			activity.openActivity(RegisterIDCardActivity.class);
			activity.closeActivity();
			// The login screen is finished too, so backing out of the ID card page doesn't return
			// to it.
			ActivityStack.getInstance().finishActivity(LoginActivity.class);

		} else {
			activity.openActivity(MainActivity.class);
			activity.hideLoading();
			activity.closeActivity();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		// A failed request still sends the user to the main screen.
		activity.openActivity(MainActivity.class);
		activity.hideLoading();
		activity.closeActivity();
	}
}
