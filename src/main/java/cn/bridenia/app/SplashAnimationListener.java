/*
 * Links the end of the splash animation to SplashActivity: it posts a SplashAnimationTask to the
 * activity's handler, so the next step runs as a separate message rather than inside the animation
 * callback. Start and repeat events are ignored.
 */
package cn.bridenia.app;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 启动动画结束后进入下一界面
 */
class SplashAnimationListener implements AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.post(new SplashAnimationTask(this));
	}
}
