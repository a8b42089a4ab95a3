/*
 * Maps the hardware back key onto web-history navigation of the fragment's web view.
 */
package cn.bridenia.app.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final WebViewFragment fragment;

	BackKeyListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& fragment.webView.canGoBack()) {
				fragment.webView.goBack();
				// Consuming the press keeps the activity from handling back while the page can
				// still go back.
				return true;
			}
		}
		return false;
	}
}
