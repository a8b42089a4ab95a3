/*
 * Holds the user ID and login token from a login response, set once in the constructor and then
 * only read through getters.
 */
package cn.bridenia.app.parser.model;

/**
 * 登录应答数据：用户ID与登录令牌
 */
public class LoginData {

	private String userId;
	private String loginToken;

	public LoginData(String userId, String loginToken) {
		this.userId = userId;
		this.loginToken = loginToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getLoginToken() {
		return loginToken;
	}
}
