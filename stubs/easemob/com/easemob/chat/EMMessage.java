// Stand-in for the Easemob chat SDK (com.easemob): a chat message, sent or received.
package com.easemob.chat;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private String from;
	private String to;
	private MessageBody body;

	EMMessage(Direct direct, String from, String to, MessageBody body) {
		this.direct = direct;
		this.from = from;
		this.to = to;
		this.body = body;
	}

	/** a new message from the logged-in user */
	public static EMMessage createSendMessage(Type type) {
		// Ignores the type, unlike the SDK, which makes a message of that type.
		return new EMMessage(Direct.SEND, EMChatManager.getInstance().getCurrentUser(), null, null);
	}

	/** the same message as its receiver holds it */
	EMMessage received() {
		return new EMMessage(Direct.RECEIVE, from, to, body);
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** the stand-in has one-to-one chats only */
	public ChatType getChatType() {
		return ChatType.Chat;
	}
}
