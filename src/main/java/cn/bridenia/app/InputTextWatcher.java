/*
 * Text watcher for the chat input that shows the send button while the field holds text and the
 * more button while it is empty; only onTextChanged acts.
 */
package cn.bridenia.app;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

	final IMMessageActivity activity;

	InputTextWatcher(IMMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Typing the first character hides more and shows send; deleting the last one swaps them
		// back.
		if (!TextUtils.isEmpty(s)) {
			activity.moreButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		} else {
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
