/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.comm;

/**
 * Where a dispatcher delivers its messages.
 */
public interface IDestination {
}
