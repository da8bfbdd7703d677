/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.adaptor.conf;

/**
 * The settings that the workflow engine hands to a dispatcher.
 */
public interface IDispatcherConfiguration {
}
