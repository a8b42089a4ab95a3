/*
 * Handler callback for BaseFragment: message 200 shows the loading dialog, and any other what
 * value hides it; returning false leaves the message to the Handler's own handleMessage.
 */
package cn.bridenia.app.fragment;

import android.os.Handler;
import android.os.Message;

class BaseMessageCallback implements Handler.Callback {
	final BaseFragment fragment;

	BaseMessageCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message message) {
        if (message.what == 200) {
			fragment.showLoading("努力加载中");
		} else {
			fragment.hideLoading();
		}
		return false;
	}
}
