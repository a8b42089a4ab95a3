// Stand-in for the Easemob chat SDK (com.easemob): the exception of a failed server call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
