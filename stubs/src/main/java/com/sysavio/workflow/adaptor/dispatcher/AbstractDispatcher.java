/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.adaptor.dispatcher;

import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.IMessage;

/**
 * A dispatcher delivers the messages of a workflow to one destination and returns its replies.
 */
public abstract class AbstractDispatcher {
	private IDestination destination;
	
	public AbstractDispatcher() {
	}
	
	/**
	 * The stand-in reads no settings from the configuration.
	 */
	public AbstractDispatcher(IDispatcherConfiguration conf, IDestination destination) {
		this.destination = destination;
	}
	
	public IDestination getDestination() {
		return destination;
	}
	
	public abstract IMessage send(IMessage msg) throws DispatcherException;
}
