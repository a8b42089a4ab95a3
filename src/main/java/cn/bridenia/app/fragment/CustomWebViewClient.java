package cn.bridenia.app.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView instead of an outside browser.
 */
class CustomWebViewClient extends WebViewClient {

	CustomWebViewClient(WebViewFragment fragment) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the url here keeps navigation in this view.
		view.loadUrl(url);
		return true;
	}
}
