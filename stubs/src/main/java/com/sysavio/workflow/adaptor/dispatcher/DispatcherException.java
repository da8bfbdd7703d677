/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.adaptor.dispatcher;

public class DispatcherException extends Exception {
	private static final long serialVersionUID = 1L;

	public DispatcherException(String message, Throwable cause) {
		super(message, cause);
	}
}
