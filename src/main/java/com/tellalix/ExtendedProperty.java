/*
 * Immutable name and value pair fixed by the constructor; toString joins them as name=value, for
 * example "colour=red".
 */
package com.tellalix;

public class ExtendedProperty {

	private final String m_name;
	private final String m_value;

	public ExtendedProperty(String name, String value) {
		m_name = name;
		m_value = value;
	}

	public String getName() {
		return m_name;
	}

	public String getValue() {
		return m_value;
	}

	@Override
	public String toString() {
		return m_name + "=" + m_value;
	}
}
