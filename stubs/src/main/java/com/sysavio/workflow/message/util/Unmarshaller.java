/*
 * Stand-in for the workflow framework, outside code that can't be had here: written from this
 * project's callers, with the members that they call.
 */
package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.WorkflowMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the XML form that Marshaller writes.
 */
public final class Unmarshaller {
	private Unmarshaller() {
	}
	
	public static WorkflowMessage unmarshal(Document document) {
		Element root = document.getDocumentElement();
		if (!Marshaller.MESSAGE.equals(root.getTagName())) {
			throw new IllegalArgumentException("Not a workflow message: " + root.getTagName());
		}
		String inReplyTo = root.hasAttribute(Marshaller.IN_REPLY_TO) ? root.getAttribute(Marshaller.IN_REPLY_TO) : null;
		WorkflowMessage message = new WorkflowMessage(root.getAttribute(Marshaller.KIND),
				root.getAttribute(Marshaller.ID), inReplyTo);
		NodeList values = root.getElementsByTagName(Marshaller.VALUE);
		for (int i = 0; i < values.getLength(); i++) {
			Element value = (Element) values.item(i);
			message.putValue(value.getAttribute(Marshaller.NAME), value.getTextContent());
		}
		return message;
	}
}
