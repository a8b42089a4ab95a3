/*
 * Singleton that initializes the Easemob chat SDK and watches its connection. On a login conflict
 * or a removed account, it opens MainActivity with a boolean extra naming the reason. It also
 * keeps a list of activities, with the newest first and no duplicates.
 */
package cn.bridenia.hx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bridenia.app.MainActivity;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天初始化及连接监听
 */
public class DemoHXSDKHelper {

	private static DemoHXSDKHelper instance;
	private Context appContext;
	// 前台的界面
	private List<Activity> activityList = new ArrayList<Activity>();

	public static DemoHXSDKHelper getInstance() {
		// Created lazily on first use.
		if (instance == null) {
			instance = new DemoHXSDKHelper();
		}
		return instance;
	}

	/**
	 * 初始化聊天SDK，监听连接：账号在别处登录或被移除时回到首页提示
	 */
	public void onInit(Context context) {
		// Kept so the connection listener can start MainActivity later.
		appContext = context;
		EMChat.getInstance().init(context);
		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {

			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(int error) {
				// Disconnect codes other than these two are ignored.
				if (error == EMError.CONNECTION_CONFLICT) {
					openMain("conflict");
				} else if (error == EMError.USER_REMOVED) {
					openMain("account_removed");
				}
			}
		});
	}

	private void openMain(String extra) {
		Intent intent = new Intent(appContext, MainActivity.class);
		// NEW_TASK is required because appContext need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra key carries the reason, and its value is always true.
		intent.putExtra(extra, true);
		appContext.startActivity(intent);
	}

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			// Inserted at index 0, so the most recently pushed activity is first; an activity
			// already in the list is not added again.
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
