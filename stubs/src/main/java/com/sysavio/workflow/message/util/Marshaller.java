/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.WorkflowMessage;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a workflow message as XML, for example:
 * <pre>
 * &lt;workflow-message kind="ack" id="a1" in-reply-to="r1"&gt;
 *   &lt;value name="inputFile"&gt;/media/movie.mp4&lt;/value&gt;
 * &lt;/workflow-message&gt;
 * </pre>
 * Unmarshaller reads the same form back.
 */
public class Marshaller {
	static final String MESSAGE = "workflow-message";
	static final String KIND = "kind";
	static final String ID = "id";
	static final String IN_REPLY_TO = "in-reply-to";
	static final String VALUE = "value";
	static final String NAME = "name";
	
	public static Marshaller newMarshaller() {
		return new Marshaller();
	}
	
	public Document marshal(WorkflowMessage message) throws ParserConfigurationException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement(MESSAGE);
		root.setAttribute(KIND, message.getKind());
		root.setAttribute(ID, message.getId());
		if (message.getInReplyTo() != null) {
			root.setAttribute(IN_REPLY_TO, message.getInReplyTo());
		}
		if (message.getPayload() != null) {
			for (Map.Entry<String, String> entry : message.getPayload().entrySet()) {
				Element value = document.createElement(VALUE);
				value.setAttribute(NAME, entry.getKey());
				value.setTextContent(entry.getValue());
				root.appendChild(value);
			}
		}
		document.appendChild(root);
		return document;
	}
}
