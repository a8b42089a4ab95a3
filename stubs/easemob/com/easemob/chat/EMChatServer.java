// Stand-in for the Easemob chat SDK (com.easemob): its chat server, held in this JVM. It keeps the
// accounts (user -> password), every user's conversations and mailbox, and lets a test act as
// another user (send, conflict, removeAccount) and read what a user received.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;

public class EMChatServer {

	private static final Map<String, String> accounts = new HashMap<String, String>();
	/** owner -> peer -> conversation */
	private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private static final Map<String, List<EMMessage>> mailboxes = new HashMap<String, List<EMMessage>>();

	/** another user `from` sends `to` a text message */
	public static synchronized void send(String from, String to, String text) {
		deliver(new EMMessage(EMMessage.Direct.RECEIVE, from, to, new TextMessageBody(text)));
	}

	/** the account `user` logs in elsewhere */
	public static synchronized void conflict(String user) {
		EMChatManager.getInstance().disconnect(user, EMError.CONNECTION_CONFLICT);
	}

	public static synchronized void removeAccount(String user) {
		accounts.remove(user);
		EMChatManager.getInstance().disconnect(user, EMError.USER_REMOVED);
	}

	/** every message delivered to `user` */
	public static synchronized List<EMMessage> received(String user) {
		return new ArrayList<EMMessage>(mailbox(user));
	}

	public static synchronized boolean hasAccount(String user) {
		return accounts.containsKey(user);
	}

	/** empties the server and logs the client out; screens of an earlier run that never stopped stop listening */
	public static synchronized void reset() {
		accounts.clear();
		conversations.clear();
		mailboxes.clear();
		EMChatManager.getInstance().logout();
		EMChatManager.getInstance().clearEventListeners();
	}

	static synchronized void createAccount(String user, String password) throws EaseMobException {
		if (accounts.containsKey(user)) {
			throw new EaseMobException("user already exists: " + user);
		}
		accounts.put(user, password);
	}

	static synchronized boolean checkPassword(String user, String password) {
		return accounts.containsKey(user) && accounts.get(user).equals(password);
	}

	static synchronized EMConversation conversation(String owner, String peer) {
		Map<String, EMConversation> owned = conversations.get(owner);
		if (owned == null) {
			owned = new HashMap<String, EMConversation>();
			conversations.put(owner, owned);
		}
		EMConversation conversation = owned.get(peer);
		if (conversation == null) {
			conversation = new EMConversation();
			owned.put(peer, conversation);
		}
		return conversation;
	}

	/** the sender keeps its own message in its conversation with the receiver */
	static synchronized void store(EMMessage sent) {
		conversation(sent.getFrom(), sent.getTo()).addMessage(sent, false);
	}

	/** puts a message in the receiver's mailbox and conversation, and tells the receiver's client */
	static synchronized void deliver(EMMessage message) {
		mailbox(message.getTo()).add(message);
		conversation(message.getTo(), message.getFrom()).addMessage(message, true);
		EMChatManager.getInstance().newMessage(message);
	}

	private static List<EMMessage> mailbox(String user) {
		List<EMMessage> mailbox = mailboxes.get(user);
		if (mailbox == null) {
			mailbox = new ArrayList<EMMessage>();
			mailboxes.put(user, mailbox);
		}
		return mailbox;
	}
}
