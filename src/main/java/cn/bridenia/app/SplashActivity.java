/*
 * Launch screen that adds itself to ActivityStack, calls CommonUtil.createFile, then plays an
 * alpha animation on its view. SplashAnimationTask, reached through the SplashAnimationListener
 * set on that animation, calls one of the three goto methods.
 */
package cn.bridenia.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.bridenia.app.utils.CommonUtil;

public class SplashActivity extends BaseActivity {

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.start_activity, null);
		setContentView(view);

		// 添加Activity到堆栈
		ActivityStack.getInstance().addActivity(this);
		
		CommonUtil.createFile();

		// 登陆主页面或者引导页面
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		view.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each goto method finishes the splash screen so Back does not return to it; gotoGuide uses
	 * plain startActivity and finish, while the other two use the base class helpers.
	 */
	final void gotoGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	final void gotoLogin() {
		openActivity(LoginActivity.class);
		closeActivity();
	}

	final void gotoMain() {
		openActivity(MainActivity.class);
		closeActivity();
	}

}
