// Stand-in for the Easemob chat SDK (com.easemob): the error codes the app tells apart.
package com.easemob;

public class EMError {
	/** the account was removed on the server */
	public static final int USER_REMOVED = 1;
	/** the same account logged in on another device */
	public static final int CONNECTION_CONFLICT = 2;
}
