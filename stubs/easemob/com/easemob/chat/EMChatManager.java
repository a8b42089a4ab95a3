// Stand-in for the Easemob chat SDK (com.easemob): the client. It logs in to the in-JVM
// EMChatServer, sends and keeps messages, and calls its listeners on a background thread, as the
// real SDK does.
package com.easemob.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

public class EMChatManager {

	private static final int ERROR_LOGIN = -1;
	private static final int ERROR_NOT_CONNECTED = -2;

	private static final EMChatManager instance = new EMChatManager();

	private final Executor worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "EMChat");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private volatile String currentUser;
	private volatile boolean connected;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(final String user, final String password, final EMCallBack callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (!EMChatServer.checkPassword(user, password)) {
					callback.onError(ERROR_LOGIN, "wrong user name or password");
					return;
				}
				currentUser = user;
				connected = true;
				Context context = EMChat.getInstance().appContext;
				PathUtil.getInstance().initDirs(context.getPackageName(), user, context);
				for (EMConnectionListener listener : connectionListeners()) {
					listener.onConnected();
				}
				callback.onSuccess();
			}
		});
	}

	public void logout() {
		connected = false;
		currentUser = null;
	}

	public void createAccountOnServer(String user, String password) throws EaseMobException {
		EMChatServer.createAccount(user, password);
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	synchronized void clearEventListeners() {
		eventListeners.clear();
	}

	/** an activity came to the front; the stand-in posts no notifications, so there is none to clear */
	public void activityResumed() {
	}

	/** the logged-in user's conversation with `user` */
	public EMConversation getConversation(String user) {
		return EMChatServer.conversation(currentUser, user);
	}

	public void sendMessage(EMMessage message, final EMCallBack callback) {
		if (!connected) {
			worker.execute(new Runnable() {
				@Override
				public void run() {
					callback.onError(ERROR_NOT_CONNECTED, "not connected");
				}
			});
			return;
		}
		EMChatServer.store(message);
		EMChatServer.deliver(message.received());
		worker.execute(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** the server delivered a message; tell the listeners if it is for this client */
	void newMessage(EMMessage message) {
		if (!connected || !message.getTo().equals(currentUser)) {
			return;
		}
		final EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
		final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue().contains(event.getEvent())) {
					listeners.add(entry.getKey());
				}
			}
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (EMEventListener listener : listeners) {
					listener.onEvent(event);
				}
			}
		});
	}

	/** the server ends this client's connection if `user` is logged in here */
	void disconnect(String user, final int error) {
		if (!connected || !user.equals(currentUser)) {
			return;
		}
		connected = false;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (EMConnectionListener listener : connectionListeners()) {
					listener.onDisconnected(error);
				}
			}
		});
	}

	private synchronized List<EMConnectionListener> connectionListeners() {
		return new ArrayList<EMConnectionListener>(connectionListeners);
	}
}
