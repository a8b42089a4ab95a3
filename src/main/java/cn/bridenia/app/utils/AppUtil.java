/*
 * Reads and writes string settings in one private SharedPreferences file, and closes the app.
 * Settings calls use the current application instance when there is one, and otherwise the context
 * saved by init.
 */
package cn.bridenia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bridenia.app.ActivityStack;
import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.MainActivity;

/**
 * 应用参数（SharedPreferences）与退出
 */
public class AppUtil {

	/** 公共配置（字典）缓存的键 */
	public static final String PUB_VALUES_KEY = "pubValues";

	private static final String PREFERENCES_NAME = "app_params";

	private static Context context;

	public static void init(Context ctx) {
		// Only the application context is kept, so this static field does not hold an activity
		// alive.
		context = ctx.getApplicationContext();
	}

	// init 之前（如启动页）也可用：取当前的 Application，它与 init 得到的是同一个 context
	private static SharedPreferences getPreferences() {
		Context ctx = BaseApplication.getInstance() != null ? BaseApplication.getInstance() : context;
		return ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getParam(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static void saveParam(String key, String value) {
		// commit writes synchronously, so a getParam call made right after it sees the new value.
		getPreferences().edit().putString(key, value).commit();
	}

	/**
	 * 退出应用：关闭所有界面并结束进程
	 */
	public static void exitApp() {
		// Screens are closed through ActivityStack first, because killing the process ends
		// everything at once and nothing would run after it.
		ActivityStack.getInstance().popTo(MainActivity.class);
		ActivityStack.getInstance().finishActivity(MainActivity.class);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
