/*
 * Response handler tied to a ForgetPasswordActivity whose success and failure callbacks both take
 * no action, so any reply or error it receives changes nothing on screen.
 */
package cn.bridenia.app;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ForgetPasswordCallbackHandler extends AsyncHttpResponseHandler {

	final ForgetPasswordActivity activity;

	ForgetPasswordCallbackHandler(ForgetPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
	}
}
