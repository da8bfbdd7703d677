/*
 * Stand-in for the workflow engine, the host program that creates dispatchers and hands them
 * messages; no registry serves it. It does that part for one message and no more.
 */
package com.sysavio.workflow.engine;

import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.adaptor.dispatcher.AbstractDispatcher;
import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.HTTPMessage;
import com.sysavio.workflow.message.HTTPPayload;
import com.sysavio.workflow.message.IMessage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ExampleEngine {
	
	/**
	 * Arguments: the dispatcher's class name, the destination's URL and a file that holds a
	 * request workflow message. Prints the content of the dispatcher's reply.
	 */
	public static void main(String[] args) throws Exception {
		IDispatcherConfiguration conf = new IDispatcherConfiguration() {
		};
		AbstractDispatcher dispatcher = (AbstractDispatcher) Class.forName(args[0])
				.getConstructor(IDispatcherConfiguration.class, IDestination.class)
				.newInstance(conf, new HTTPDevice(args[1]));
		String request = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);
		IMessage reply = dispatcher.send(new HTTPMessage(new HTTPPayload(request)));
		System.out.println(reply.getPayload().getContent());
	}
}
