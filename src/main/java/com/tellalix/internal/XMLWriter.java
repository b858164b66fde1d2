/*
 * Streams XML text straight to the given Writer and keeps a stack of open element names, so each
 * end call knows which name to close. The m_startTagOpen flag holds back the '>' of the newest
 * start tag, so attributes can still be added. Calls must follow document order: start an element,
 * then give its attributes, then its content, then end it. An element with nothing written inside
 * ends as a self-closing tag.
 */
package com.tellalix.internal;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes one well-formed XML document, element by element, to a character stream. Text and
 * attribute values are escaped, and a null value is written as empty. A start tag stays open for
 * attributes until text, a child element or its end is written.
 */
public class XMLWriter {

	private final Writer m_out;
	/**
	 * Names of elements started but not yet ended, innermost on top. writeEndElement pops from
	 * this stack to learn the closing name.
	 */
	private final Deque<String> m_open = new ArrayDeque<String>();
	private boolean m_startTagOpen = false;

	public XMLWriter(Writer out) {
		m_out = out;
	}

	public void writeStartDocument(boolean standalone) throws IOException {
		m_out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"" + (standalone ? " standalone=\"yes\"" : "") + "?>");
	}

	public void writeStartElement(String name) throws IOException {
		closeStartTag();
		m_out.write("<" + name);
		m_open.push(name);
		m_startTagOpen = true;
	}

	public void writeAttributeString(String name, String value) throws IOException {
		if (!m_startTagOpen) {
			throw new IOException("No start tag is open for attribute " + name);
		}
		// The attribute name is written unescaped; only the value goes through escape.
		m_out.write(" " + name + "=\"" + escape(value) + "\"");
	}

	public void writeString(String text) throws IOException {
		closeStartTag();
		m_out.write(escape(text));
	}

	public void writeElementString(String name, String value) throws IOException {
		writeStartElement(name);
		writeString(value);
		writeEndElement();
	}

	public void writeEndElement() throws IOException {
		if (m_open.isEmpty()) {
			throw new IOException("No element is open");
		}
		String name = m_open.pop();
		if (m_startTagOpen) {
			// For example, writeStartElement("a") followed by writeEndElement() gives "<a/>".
			// writeElementString("a", null) gives "<a></a>" instead, because writeString closes
			// the start tag even when it writes nothing.
			m_out.write("/>");
			m_startTagOpen = false;
		} else {
			m_out.write("</" + name + ">");
		}
	}

	public void writeEndDocument() throws IOException {
		// Closes every element still open, innermost first, so the document ends balanced. It
		// writes nothing if all elements are already closed.
		while (!m_open.isEmpty()) {
			writeEndElement();
		}
	}

	public void close() throws IOException {
		// Also closes the underlying Writer, so that stream can't be written to afterwards.
		m_out.close();
	}

	private void closeStartTag() throws IOException {
		if (m_startTagOpen) {
			m_out.write(">");
			m_startTagOpen = false;
		}
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		// Escapes all five XML special characters, so one routine serves both text and
		// double-quoted attribute values. For example, a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		StringBuilder escaped = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&apos;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
