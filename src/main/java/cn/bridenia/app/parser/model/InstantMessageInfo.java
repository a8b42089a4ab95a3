/*
 * Holds a chat account's user name and password, set once in the constructor and then only read,
 * since no setters exist.
 */
package cn.bridenia.app.parser.model;

/**
 * 即时通讯账号：环信用户名(uuid)与密码
 */
public class InstantMessageInfo {

	private String uuid;
	private String password;

	public InstantMessageInfo(String uuid, String password) {
		this.uuid = uuid;
		this.password = password;
	}

	public String getUuid() {
		return uuid;
	}

	public String getPassword() {
		return password;
	}
}
