package com.draleno.app.electronia.level.loader;

/**
 * Loading error.
 * 
 */
public final class LoadException extends Exception {

	/**
	 * Creates an instance with a cause.
	 * 
	 * @param msg
	 *            the error message
	 * @param cause
	 *            the cause
	 */
	public LoadException(final String msg, final Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Creates an instance without cause.
	 * 
	 * @param msg
	 *            the error message
	 */
	public LoadException(final String msg) {
		// Every check in this loader throws this form, with the offending element or id in the
		// message.
		super(msg);
	}
}
