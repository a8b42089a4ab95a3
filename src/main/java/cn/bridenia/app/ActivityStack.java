/*
 * Tracks the app's open activities in creation order, newest last, behind a lazily created
 * singleton that BaseActivity and BaseFragmentActivity add themselves to. Each public method first
 * drops entries that are already finishing, so the indexes it then uses refer only to live
 * screens. popTo and finishActivity finish the activities they remove from the list.
 */
package cn.bridenia.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面堆栈，新打开的在最后
 */
public class ActivityStack {

	private static ActivityStack instance;
	/**
	 * Index 0 is the oldest screen; popTo relies on a higher index meaning the screen was opened
	 * later.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		// Pruning here keeps the list from growing with screens that closed on their own, and the
		// contains check keeps one entry per instance.
		removeFinished();
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭该类最新的界面之上的所有界面
	 */
	public void popTo(Class<?> cls) {
		removeFinished();
		// Scanning from the newest end keeps the most recent instance of cls; for example [A, B,
		// A, C] with popTo(A) finishes only C. With no match, nothing is closed.
		for (int i = activities.size() - 1; i >= 0; i--) {
			// Exact class comparison, so a subclass of cls does not match.
			if (activities.get(i).getClass() == cls) {
				while (activities.size() > i + 1) {
					activities.remove(activities.size() - 1).finish();
				}
				return;
			}
		}
	}

	/**
	 * 关闭该类的所有界面
	 */
	public void finishActivity(Class<?> cls) {
		removeFinished();
		// Walking backwards lets remove(i) run without shifting entries that are still unvisited;
		// every instance of cls is finished, not just the newest.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				activities.remove(i).finish();
			}
		}
	}

	// 去掉已经关闭的界面
	private void removeFinished() {
		// Same backward walk as finishActivity, so removals do not skip the next entry.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
	}
}
