/*
 * Handles the reset-password reply. The loading dialog is hidden first on either outcome. A
 * success code then closes the screen with a confirmation toast, and anything else shows the
 * server's message or a generic request error.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.SimpleResponseParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ForgetPasswordResultHandler extends AsyncHttpResponseHandler {

	final ForgetPasswordActivity activity;

	ForgetPasswordResultHandler(ForgetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		activity.hideLoading();

		ApiResult result = SimpleResponseParser.parse(new String(bytes));
		// Only the exact code "00000" counts as success; any other code, including null, falls
		// through to the message toast.
		if ("00000".equals(result.getCode())) {
			ToastUtil.showToast(activity, activity.getResources().getString(R.string.reset_password_success));
			activity.closeActivity();
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		activity.hideLoading();
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
	}
}
