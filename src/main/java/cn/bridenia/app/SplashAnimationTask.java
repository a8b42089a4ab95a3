/*
 * Chooses where the splash screen goes from saved parameters: an empty isFirstIn leads to the
 * guide; otherwise an empty userId leads to login and a stored one to the main screen.
 */
package cn.bridenia.app;

import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.StringUtil;

class SplashAnimationTask implements Runnable {

	final SplashAnimationListener listener;

	SplashAnimationTask(SplashAnimationListener animationListener) {
		this.listener = animationListener;
	}

	@Override
	public void run() {
		if (!StringUtil.isEmpty(AppUtil.getParam("isFirstIn", ""))) {
			// 非第一次启动，正常流程
			if (StringUtil.isEmpty(AppUtil.getParam("userId", ""))) {
				listener.activity.gotoLogin();
			} else {
				listener.activity.gotoMain();
			}
		} else {
			listener.activity.gotoGuide();
		}
	}
}
