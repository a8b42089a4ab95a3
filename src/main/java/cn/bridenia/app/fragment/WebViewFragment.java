/*
 * Hosts one WebView page described by a WebViewModel that callers set before the view is created.
 * onCreateView builds the page at once: loadWebView enables JavaScript and DOM storage, attaches
 * the progress, touch-focus and back-key helpers, and loads the model's URL. Those helpers work
 * directly on the package-visible webView and progress fields. The title's left button pops the
 * back stack.
 */
package cn.bridenia.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.bridenia.app.R;
import cn.bridenia.app.model.WebViewModel;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

	private WebViewModel model;
	/**
	 * Package-visible so that BackKeyListener and ProgressChromeClient in this package can reach
	 * these views.
	 */
	WebView webView;
	ProgressBar progressBar;
	FrameLayout progressBarLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webview, null);
		initViews(view);
		bindBackButton(view);
		return view;
	}

	protected void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressBarLayout = (FrameLayout) view
				.findViewById(R.id.progressBarLayout);
		loadWebView(view);
	}

	private void bindBackButton(View view) {
		View backButton = view.findViewById(R.id.title_left_button);
		backButton.setOnClickListener(this);
	}

	/**
	 * Has effect only before onCreateView, because the URL is loaded there and never reloaded.
	 */
	public void setModel(WebViewModel model) {
		this.model = model;
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	public void loadWebView(View view) {
		// Without a model this fragment is the home page: show the site root and hide the back button
		if (model == null) {
			model = new WebViewModel();
			model.setTitle(getResources().getString(R.string.app_name));
			model.setUrl("http://www.loanportal.example");
			view.findViewById(R.id.title_left_button).setVisibility(View.GONE);
		}

		webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);

		// Plugin state is set only on Froyo (API 8) and up, where the setting exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.setWebChromeClient(new ProgressChromeClient(this, view));

		webView.setWebViewClient(new CustomWebViewClient(this));

		webView.setOnTouchListener(new TouchFocusListener(this));

		webView.setOnKeyListener(new BackKeyListener(this));

		// Exposed to page scripts under the name androidFunBox, and only on API 17 and up.
		if (Build.VERSION.SDK_INT >= 17) {
			JsBridge js = new JsBridge(activity);
			webView.addJavascriptInterface(js, "androidFunBox");
		}

		// Focus is requested before loading so that key events, including back, reach
		// BackKeyListener.
		webView.requestFocus();
		webView.loadUrl(model.getUrl());
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	final class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

	}

}
