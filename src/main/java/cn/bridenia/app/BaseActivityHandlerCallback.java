/*
 * Shows the BaseActivity's loading dialog for message code 200 and hides it for any other code,
 * returning false so the Handler also handles the message.
 */
package cn.bridenia.app;

import android.os.Handler.Callback;
import android.os.Message;

class BaseActivityHandlerCallback implements Callback {

	final BaseActivity activity;

	BaseActivityHandlerCallback(BaseActivity act) {
		activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 200) {
			activity.showLoading("努力加载中");
		} else {
			activity.hideLoading();
		}
		return false;
	}
}
