/*
 * First-launch guide: the start button records that the app has been opened, then replaces this
 * screen with the login screen.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.bridenia.app.utils.AppUtil;

/**
 * 第一次启动的引导页
 */
public class GuideActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		findViewById(R.id.guide_start_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 记录已不是第一次启动，进入登录
		AppUtil.saveParam("isFirstIn", "false");
		openActivity(LoginActivity.class);
		// Finishing here means pressing back on the login screen does not return to the guide.
		closeActivity();
	}
}
