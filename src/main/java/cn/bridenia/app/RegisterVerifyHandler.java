/*
 * Handler for the SMS verification code request; both callbacks take no action, so only
 * RegisterActivity's countdown timer reacts to the tap.
 */
package cn.bridenia.app;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RegisterVerifyHandler extends AsyncHttpResponseHandler {

	final RegisterActivity activity;

	RegisterVerifyHandler(RegisterActivity activity) {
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
