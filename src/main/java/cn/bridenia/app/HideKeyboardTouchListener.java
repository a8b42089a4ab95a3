/*
 * Touch listener that hides the soft keyboard and collapses the chat activity's bottom, emoji and
 * more panels, showing the emoji button in place of the keyboard button.
 */
package cn.bridenia.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import cn.bridenia.app.utils.CommonUtil;

class HideKeyboardTouchListener implements OnTouchListener {

	final IMMessageActivity activity;

	HideKeyboardTouchListener(IMMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CommonUtil.setHideInputMethod(activity);
		activity.bottomPanel.setVisibility(View.GONE);
		activity.emojiButton.setVisibility(View.VISIBLE);
		activity.keyboardButton.setVisibility(View.INVISIBLE);
		activity.emojiPanel.setVisibility(View.GONE);
		activity.morePanel.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}
}
