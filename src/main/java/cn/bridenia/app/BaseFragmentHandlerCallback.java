/*
 * Shows the BaseFragmentActivity's loading dialog for message code 200 and dismisses it for any
 * other code; returning false lets the Handler handle the message too.
 */
package cn.bridenia.app;

import android.os.Handler.Callback;
import android.os.Message;

class BaseFragmentHandlerCallback implements Callback {

	final BaseFragmentActivity activity;

	BaseFragmentHandlerCallback(BaseFragmentActivity act) {
		activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 200) {
			activity.showLoading("努力加载中");
		} else {
			activity.dismissLoading();
		}
		return false;
	}
}
