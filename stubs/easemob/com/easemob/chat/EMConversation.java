// Stand-in for the Easemob chat SDK (com.easemob): one user's conversation with a peer.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {

	private final List<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();
	private int unreadMsgCount;

	synchronized void addMessage(EMMessage message, boolean unread) {
		messages.add(message);
		if (unread) {
			unreadMsgCount++;
		}
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}
}
