/*
 * FragmentActivity counterpart of BaseActivity: registers each instance with ActivityStack on
 * creation and shows or dismisses a progress dialog that outside taps cannot close. Both dialog
 * methods clear queued what=200 handler messages first.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.bridenia.app.view.MyProgressDialog;

/**
 * 带Fragment界面的基类：加载进度框
 */
public class BaseFragmentActivity extends FragmentActivity {

	private MyProgressDialog progressDialog;
	private Handler handler = new Handler(new BaseFragmentHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ActivityStack.getInstance().addActivity(this);
	}

	/**
	 * 显示进度条
	 */
	public void showLoading(String msg) {
		handler.removeMessages(200);
		progressDialog = new MyProgressDialog(this, R.style.progress_dialog, msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	public void dismissLoading() {
		// Does nothing to the dialog when none was shown or it is already hidden.
		handler.removeMessages(200);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
