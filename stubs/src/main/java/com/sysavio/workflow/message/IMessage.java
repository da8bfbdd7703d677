/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message;

/**
 * A message as the engine and a dispatcher pass it to each other.
 */
public interface IMessage {
	HTTPPayload getPayload();
}
