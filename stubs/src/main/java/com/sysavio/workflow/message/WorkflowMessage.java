/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of a workflow, or the ack or nack that answers one, with its named values.
 */
public class WorkflowMessage {
	public static final String REQUEST = "request";
	public static final String ACK = "ack";
	public static final String NACK = "nack";
	
	private final String kind;
	private final String id;
	private final String inReplyTo;
	private Map<String, String> payload;
	
	/**
	 * @param inReplyTo The id of the message that this one answers, or null for a request.
	 */
	public WorkflowMessage(String kind, String id, String inReplyTo) {
		this.kind = kind;
		this.id = id;
		this.inReplyTo = inReplyTo;
	}
	
	public String getKind() {
		return kind;
	}
	
	public String getId() {
		return id;
	}
	
	public String getInReplyTo() {
		return inReplyTo;
	}
	
	/**
	 * @return The named values, or null when the message carries none.
	 */
	public Map<String, String> getPayload() {
		return payload;
	}
	
	public String getValue(String name) {
		return payload == null ? null : payload.get(name);
	}
	
	public void putValue(String name, String value) {
		if (payload == null) {
			payload = new LinkedHashMap<String, String>();
		}
		payload.put(name, value);
	}
}
