/*
 * Base for the app's plain screens: each instance registers with ActivityStack on creation so
 * stack operations can find it, and it offers title, navigation and progress-dialog helpers.
 * showLoading and hideLoading share the progressDialog field, and both clear queued what=200
 * messages on the handler before acting.
 */
package cn.bridenia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.bridenia.app.view.MyProgressDialog;

/**
 * 界面基类：标题、跳转、加载进度框
 */
public class BaseActivity extends Activity {

	/**
	 * Holds only the latest dialog; a second showLoading replaces the reference, so hideLoading
	 * dismisses the most recent one.
	 */
	private MyProgressDialog progressDialog;
	private Handler handler = new Handler(new BaseActivityHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ActivityStack.getInstance().addActivity(this);
	}

	/**
	 * 设置标题栏文字
	 */
	public void setTitleText(String title) {
		((TextView) findViewById(R.id.title_text)).setText(title);
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * 显示进度条
	 */
	public void showLoading(String msg) {
		handler.removeMessages(200);
		progressDialog = new MyProgressDialog(this, R.style.progress_dialog, msg);
		// The user cannot close the loading dialog by tapping outside it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	public void hideLoading() {
		// Does nothing to the dialog when none was created or it is already hidden.
		handler.removeMessages(200);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
