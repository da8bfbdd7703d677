/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message;

public class HTTPMessage implements IMessage {
	private final HTTPPayload payload;
	
	public HTTPMessage(HTTPPayload payload) {
		this.payload = payload;
	}
	
	@Override
	public HTTPPayload getPayload() {
		return payload;
	}
}
