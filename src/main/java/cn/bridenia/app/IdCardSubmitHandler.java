/*
 * Handles the reply to the ID card form submission, the last request in RegisterIDCardActivity's
 * chain. Success moves to the main screen and closes the form, while a rejected or failed request
 * leaves the user on the form with a toast.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.ResultCheckParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class IdCardSubmitHandler extends AsyncHttpResponseHandler {

	final RegisterIDCardActivity activity;

	IdCardSubmitHandler(RegisterIDCardActivity context) {
		super();
		this.activity = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		ApiResult apiResult = ResultCheckParser.parseResultCheck(new String(bytes));
		// hideLoading runs in both branches, so the dialog opened by submitIdCard never outlives
		// the reply.
		if ("00000".equals(apiResult.getCode())) {

			activity.hideLoading();
			// 跳转页面
			activity.openActivity(MainActivity.class);
			activity.closeActivity();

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
