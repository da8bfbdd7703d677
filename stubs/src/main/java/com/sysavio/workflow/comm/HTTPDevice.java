/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.comm;

/**
 * A destination reached over HTTP at one URL.
 */
public class HTTPDevice implements IDestination {
	private final String url;
	
	public HTTPDevice(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
