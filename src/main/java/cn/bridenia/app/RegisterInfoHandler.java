/*
 * Handles the registration reply. Code "00000" moves on to login with the loading dialog still
 * showing. Any other code, or a failed request, hides the dialog and shows the server message or a
 * generic error.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.ReturnCodeParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RegisterInfoHandler extends AsyncHttpResponseHandler {

	final RegisterActivity activity;

	RegisterInfoHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		ApiResult apiResult = ReturnCodeParser.parseReturnCode(new String(bytes));
		if ("00000".equals(apiResult.getCode())) {
			// There is no hideLoading here because the dialog spans the login and validation
			// requests that follow.
			activity.login();
		} else {
			activity.hideLoading();
			ToastUtil.showToast(activity, apiResult.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		activity.hideLoading();
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
	}
}
