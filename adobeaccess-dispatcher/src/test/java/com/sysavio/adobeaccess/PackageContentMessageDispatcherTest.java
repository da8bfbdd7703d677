/*
 * Starts the packaging web service in-process on a free port once per class, then sends each
 * test's request through a new PackageContentMessageDispatcher aimed at that service. The
 * dispatcher's XML reply is parsed back into a WorkflowMessage so its kind, in-reply-to id and
 * error-message value can be checked. The static server and serviceUrl are shared by all tests, so
 * startService must run before any test and stopService after the last.
 */
package com.sysavio.adobeaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.ClassNamesResourceConfig;
import com.sun.net.httpserver.HttpServer;
import com.sysavio.adobeaccess.service.FilePackagerService;
import com.sysavio.workflow.adaptor.dispatcher.DispatcherException;
import com.sysavio.workflow.adaptor.util.XMLDocumentUtility;
import com.sysavio.workflow.comm.HTTPDevice;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.HTTPMessage;
import com.sysavio.workflow.message.HTTPPayload;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sends workflow messages through the dispatcher to the File Packager service, run in-process
 * with the packager stand-in from stubs/.
 */
public class PackageContentMessageDispatcherTest {
	private static HttpServer server;
	private static String serviceUrl;
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the operating system pick a free port, and the resource config registers
		// FilePackagerService as the only resource.
		server = HttpServerFactory.create("http://localhost:0/", new ClassNamesResourceConfig(FilePackagerService.class));
		server.start();
		// The URL is built from the port actually bound, because the port requested was 0.
		serviceUrl = "http://localhost:" + server.getAddress().getPort() + "/adobeAccess";
	}
	
	@AfterClass
	public static void stopService() {
		// A delay of 0 stops the server without waiting for open exchanges to finish.
		server.stop(0);
	}
	
	@Test
	public void acksAPackagedFile() throws Exception {
		File input = folder.newFile("movie.mp4");
		// This directory is not created here, and the test expects movie.mp4 to be present inside
		// it once the reply arrives.
		File outputPath = new File(folder.getRoot(), "out");
		
		WorkflowMessage reply = send(new HTTPDevice(serviceUrl), request(input.getPath(), outputPath.getPath()));
		
		assertEquals(WorkflowMessage.ACK, reply.getKind());
		// "request-1" is the id that request() writes, so an ack must name it as the message it
		// answers.
		assertEquals("request-1", reply.getInReplyTo());
		assertTrue(new File(outputPath, "movie.mp4").isFile());
	}
	
	@Test
	public void missingOrBlankInputFileGivesANackNamingIt() throws Exception {
		// Both the absent value and a whitespace-only value are expected to give this same text,
		// so a blank inputFile counts as missing.
		String expected = "Failed to perform operation, error: Parameter inputFile is not found or does not have value";
		String withoutInputFile = "<workflow-message kind=\"request\" id=\"request-1\">"
				+ "<value name=\"outputPath\">out</value></workflow-message>";
		
		assertNack(expected, send(new HTTPDevice(serviceUrl), withoutInputFile));
		assertNack(expected, send(new HTTPDevice(serviceUrl), request("   ", "out")));
	}
	
	@Test
	public void packagerFailureGivesANackWithTheServicesError() throws Exception {
		// This file is never created, so packaging it has to fail.
		File input = new File(folder.getRoot(), "absent.mp4");
		
		WorkflowMessage reply = send(new HTTPDevice(serviceUrl), request(input.getPath(), folder.getRoot().getPath()));
		
		// The expected text is the dispatcher's prefix followed by the service's error text, and
		// that error text ends with a newline.
		assertNack("Failed to perform operation, error: The content packaging operation didn't succeed. "
				+ "Input file not found: " + input + "\n", reply);
	}
	
	@Test
	public void destinationThatIsNotAnHTTPDeviceGivesANack() throws Exception {
		// An anonymous destination that is not an HTTPDevice is expected to give a nack, not an
		// exception.
		WorkflowMessage reply = send(new IDestination() {
		}, request("in.mp4", "out"));
		
		assertEquals(WorkflowMessage.NACK, reply.getKind());
	}
	
	@Test(expected = DispatcherException.class)
	public void requestThatCannotBeParsedThrows() throws Exception {
		// This truncated XML cannot be parsed, and that case is expected to throw
		// DispatcherException rather than reply with a nack.
		send(new HTTPDevice(serviceUrl), "<workflow-message");
	}
	
	/**
	 * The arguments are pasted into the XML without escaping, so they must not contain characters
	 * such as < or &, or the request becomes unparseable.
	 */
	private static String request(String inputFile, String outputPath) {
		return "<workflow-message kind=\"request\" id=\"request-1\">"
				+ "<value name=\"inputFile\">" + inputFile + "</value>"
				+ "<value name=\"outputPath\">" + outputPath + "</value></workflow-message>";
	}
	
	private static WorkflowMessage send(IDestination destination, String request) throws Exception {
		// Each call builds its own dispatcher with a null configuration, so no dispatcher state
		// carries over between tests.
		PackageContentMessageDispatcher dispatcher = new PackageContentMessageDispatcher(null, destination);
		String reply = dispatcher.send(new HTTPMessage(new HTTPPayload(request))).getPayload().getContent();
		// Unmarshaller rejects any reply whose root element is not workflow-message with
		// IllegalArgumentException, which fails the test.
		return Unmarshaller.unmarshal(XMLDocumentUtility.loadXml(reply));
	}
	
	private static void assertNack(String errorMessage, WorkflowMessage reply) {
		assertEquals(WorkflowMessage.NACK, reply.getKind());
		// getValue returns null when the reply carries no values at all, so such a reply fails
		// this assertion.
		assertEquals(errorMessage, reply.getValue("error-message"));
	}
}
