/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message;

/**
 * The text that an HTTP message carries.
 */
public class HTTPPayload {
	private final String content;
	
	public HTTPPayload(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
}
