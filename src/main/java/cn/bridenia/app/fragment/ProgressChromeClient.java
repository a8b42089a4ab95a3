/*
 * Mirrors the web view's page-load progress into the fragment's bar, a percent label and the
 * activity's title-bar progress.
 */
package cn.bridenia.app.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bridenia.app.R;

class ProgressChromeClient extends WebChromeClient {

	final WebViewFragment fragment;
	private final View view;

	ProgressChromeClient(WebViewFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// The bar is reset to 0 and then incremented by progress, so it shows the current value;
		// window progress runs to 10000, hence progress * 100.
		fragment.progressBar.setProgress(0);
		fragment.progressBarLayout.setVisibility(View.VISIBLE);

		// 设置顶部title栏显示 加载进度
		fragment.activity.setProgress(progress * 100);
		((TextView) this.view.findViewById(R.id.progressStatus)).setText(progress
				+ " %");
		fragment.progressBar.incrementProgressBy(progress);
		if (progress == 100) {
			// At 100 the whole progress layout is hidden again.
			fragment.progressBarLayout.setVisibility(View.GONE);
		}
	}
}
