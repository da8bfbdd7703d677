/*
 * Packages content for a given input file by calling the file packager service at the destination
 * URL, and answers with an ACK on success. Only inputFile and outputPath must be present; the
 * other six parameters are read when given and are otherwise passed as null. Each failure is
 * thrown as a RuntimeException, which the base send turns into a NACK: a missing parameter, a bad
 * URL, a client exception or an unsuccessful result.
 */
package com.sysavio.adobeaccess;

import com.sysavio.adobeaccess.client.FilePackagerClient;
import com.sysavio.adobeaccess.service.FilePackagerResult;
import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

/**
 * This dispatcher is used to package content for Adobe Access.
 * 
 */
public class PackageContentMessageDispatcher extends AbstractAdobeAccessMessageDispatcher {	
	/**
	 * Message parameter names; they are the same strings the client uses as query parameter names.
	 */
	private static final String MANIFEST_FILE = "manifestFile";
	private static final String BITRATE = "bitrate";
	private static final String COMMON_KEY = "commonKey";
	private static final String CONFIGURATION_FILE = "configurationFile";
	private static final String OUTPUT_PATH = "outputPath";
	private static final String INPUT_FILE = "inputFile";
	private static final String CONTENT_ID = "contentId";
	private static final String POLICY_FILE = "policyFile";

	public PackageContentMessageDispatcher(IDispatcherConfiguration conf, IDestination destination) {
		super(conf, destination);
	}

	@Override
	protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {
		validateRequiredParameters(workflowMessage, INPUT_FILE, OUTPUT_PATH);
				
		String contentId = getTrimmedStringValue(workflowMessage, CONTENT_ID);
		String inputFile = getTrimmedStringValue(workflowMessage, INPUT_FILE);
		String outputPath = getTrimmedStringValue(workflowMessage, OUTPUT_PATH);
		String configurationFile = getTrimmedStringValue(workflowMessage, CONFIGURATION_FILE);
		String manifestFile = getTrimmedStringValue(workflowMessage, MANIFEST_FILE);
		String bitrate = getTrimmedStringValue(workflowMessage, BITRATE);
		String commonKey = getTrimmedStringValue(workflowMessage, COMMON_KEY);
		String policyFile = getTrimmedStringValue(workflowMessage, POLICY_FILE);
		
		FilePackagerClient client = new FilePackagerClient(getConnectionUrl());
		FilePackagerResult result;
		// Client errors, checked and unchecked alike, are wrapped so the base class's
		// RuntimeException handler sees them.
		try {
			result = client.packageContent(contentId, inputFile, outputPath, configurationFile, manifestFile, bitrate, commonKey, policyFile);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		// A returned but unsuccessful result is a failure too; its error message is appended to
		// the exception text that ends up in the NACK.
		if (result.succeeded()) {
			return WorkflowMessageFactory.createAckMessage(workflowMessage);	
		} else {
			throw new RuntimeException("The content packaging operation didn't succeed. " + result.getErrorMessage());
		}
	}
}
