/*
 * Gives the touched view focus on press and on release when it lacks focus, and returns false so
 * the web view still handles the touch itself.
 */
package cn.bridenia.app.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
	final WebViewFragment fragment;

	TouchFocusListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
