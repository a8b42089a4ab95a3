/*
 * Chat user with a user name fixed at construction, a settable nickname and a readable avatar.
 */
package cn.bridenia.hx.model;

/**
 * 聊天用户：用户名、昵称、头像
 */
public class User {

	private String username;
	private String nick;
	private String avatar;

	public User(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
