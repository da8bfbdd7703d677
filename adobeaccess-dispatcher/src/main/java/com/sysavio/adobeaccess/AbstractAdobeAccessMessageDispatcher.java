/*
 * Turns an incoming HTTP message into a workflow operation and back. send parses the payload XML
 * into a WorkflowMessage and hands it to the subclass's performOperation. It then marshals the
 * returned message into an XML string inside a new HTTP message. Any RuntimeException from the
 * operation is logged and answered with a NACK carrying the error text, so subclasses signal
 * failure by throwing. The static helpers let subclasses read and require message parameters, and
 * getConnectionUrl gives them the destination address.
 */
package com.sysavio.adobeaccess;

import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.adaptor.dispatcher.AbstractDispatcher;
import com.sysavio.workflow.adaptor.dispatcher.DispatcherException;
import com.sysavio.workflow.adaptor.util.XMLDocumentUtility;
import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.HTTPMessage;
import com.sysavio.workflow.message.HTTPPayload;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * This is the abstract class for all message dispatchers that communicate with Adobe Access.
 * 
 */
public abstract class AbstractAdobeAccessMessageDispatcher extends AbstractDispatcher {
	private static final Logger logger = Logger.getLogger(AbstractAdobeAccessMessageDispatcher.class);
	
	/**
	 * Returns the named parameter with surrounding whitespace removed, or null when the message
	 * has no payload, the value is absent, or it is blank; for example "  in.mp4 " gives "in.mp4"
	 * and "   " gives null.
	 */
	protected static String getTrimmedStringValue(WorkflowMessage message, String paramName) {
		if (message.getPayload() == null) {
			return null;
		}
		
		String value  = message.getValue(paramName);
		if (value == null) {
			return null;
		}
		
		value = value.trim();
		if (value.length() == 0) {
			return null;
		}
		
		return value;
	}
	
	/**
	 * Fails on the first parameter that getTrimmedStringValue reports as null, so blank values
	 * count as missing; a null name array checks nothing. The IllegalArgumentException is a
	 * RuntimeException, so when thrown from performOperation it reaches send and becomes a NACK.
	 */
	protected static void validateRequiredParameters(WorkflowMessage message, String ... paramNames) {
		if (paramNames == null) {
			return;
		}
		
		for (String paramName : paramNames) {
			if (getTrimmedStringValue(message, paramName) == null) {
				throw new IllegalArgumentException("Parameter " + paramName + " is not found or does not have value");
			}
		}
	}
	
	public AbstractAdobeAccessMessageDispatcher() {
	}
	
	public AbstractAdobeAccessMessageDispatcher(IDispatcherConfiguration conf, IDestination destination) {
		super(conf, destination);
	}
	
	@Override
	public IMessage send(IMessage msg) throws DispatcherException {
		// Parsing happens outside the try, so a malformed request is not answered with a NACK but
		// propagates as a DispatcherException.
		WorkflowMessage workflowMessage = extractWorkflowMessage(msg);
		WorkflowMessage response;
		try {
			response = performOperation(workflowMessage);
		} catch (RuntimeException e) {
			String errorMessage = "Failed to perform operation, error: " + e.getMessage();
			response = generateNackMessage(workflowMessage, errorMessage);
			logger.error(errorMessage, e);
		}
		return serializeResponse(response);
	}
	
	private IMessage serializeResponse(WorkflowMessage response) throws DispatcherException {
		try {
			Document responseDocument = Marshaller.newMarshaller().marshal(response);
			String responseValue = XMLDocumentUtility.convertToString(responseDocument);		
			HTTPPayload payload = new HTTPPayload(responseValue);
			
			return new HTTPMessage(payload);
		} catch (Exception e) {
			String errMsg = "Could not serialize the workflow message response to XML, error: " + e.getMessage();
			throw new DispatcherException(errMsg, e);
		}
	}
	
	private WorkflowMessage extractWorkflowMessage(IMessage msg) throws DispatcherException {
		try {
			Document doc = XMLDocumentUtility.loadXml(msg.getPayload().getContent());
			return Unmarshaller.unmarshal(doc);
		} catch (Exception e) {
			String errMsg = "Failed to parse the workflow message, error: " + e.getMessage();
			throw new DispatcherException(errMsg, e);
		}
	}
	
	protected abstract WorkflowMessage performOperation(WorkflowMessage workflowMessage);
	
	protected WorkflowMessage generateNackMessage(WorkflowMessage request, String errorMessage) {
		WorkflowMessage response = WorkflowMessageFactory.createNackMessage(request);
		
		response.putValue("error-message", errorMessage);
		
		return response;
	}

	/**
	 * Reads the URL only from an HTTPDevice destination; any other destination leaves an empty
	 * string. A MalformedURLException is rethrown unchecked, so a bad address met inside
	 * performOperation also ends as a NACK.
	 */
	protected URL getConnectionUrl() {
		try {
			String connectionUrl = "";
			if(getDestination() instanceof HTTPDevice) {
				connectionUrl = ((HTTPDevice)getDestination()).getUrl();
			}
			return new URL(connectionUrl);
		} catch (MalformedURLException e) {
			String message = "Error while getting preparing url from connections string: ";
			throw new RuntimeException(message, e);
		}
	}
}
