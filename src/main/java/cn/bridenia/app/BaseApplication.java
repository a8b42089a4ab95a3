/*
 * Application entry point that publishes itself and its context in static fields, then sets up the
 * image loader and the chat SDK helper at startup. It also keeps the in-memory chat session: a
 * contact map keyed by username and the current account id. logout signs out of the chat SDK and
 * then clears both.
 */
package cn.bridenia.app;

import android.app.Application;
import android.content.Context;

import cn.bridenia.hx.DemoHXSDKHelper;
import cn.bridenia.hx.model.User;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {

	public static BaseApplication instance;
	public static Context appContext;
	public static Context context;
	// 聊天联系人，用户名对应用户
	private Map<String, User> contactList = new HashMap<String, User>();
	// 当前聊天账号
	private String userUUID;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static fields are assigned here, so getInstance returns null until the application's
		// onCreate has run.
		instance = this;
		appContext = getApplicationContext();
		context = this;

		// 图片加载配置
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 聊天初始化
		DemoHXSDKHelper.getInstance().onInit(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by a caller are seen by every other
	 * reader.
	 */
	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setUserUUID(String userUUID) {
		this.userUUID = userUUID;
	}

	/**
	 * 退出聊天登录
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		userUUID = null;
		contactList.clear();
		// The callback, which may be null, runs synchronously on the calling thread after local
		// state is cleared.
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
