package cn.bridenia.app.model;

/**
 * Holds a user id and a login flag; the id is fixed at construction, while the login flag can be
 * changed afterwards.
 */
public class UserSession {

	private String userId;
	private boolean loggedIn;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the loggedIn
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * @param loggedIn the loggedIn to set
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public UserSession(String userId, boolean loggedIn) {
		this.userId = userId;
		this.loggedIn = loggedIn;
	}

}
