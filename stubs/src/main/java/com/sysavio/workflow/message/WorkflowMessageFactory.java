/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message;

import java.util.UUID;

public final class WorkflowMessageFactory {
	private WorkflowMessageFactory() {
	}
	
	public static WorkflowMessage createAckMessage(WorkflowMessage request) {
		return new WorkflowMessage(WorkflowMessage.ACK, UUID.randomUUID().toString(), request.getId());
	}
	
	public static WorkflowMessage createNackMessage(WorkflowMessage request) {
		return new WorkflowMessage(WorkflowMessage.NACK, UUID.randomUUID().toString(), request.getId());
	}
}
