/*
 * Immutable pair of an address string and a free-text type, both fixed by the constructor.
 */
package com.tellalix;

public class EmailAddress {

	private final String m_address;
	private final String m_type;

	public EmailAddress(String address, String type) {
		m_address = address;
		m_type = type;
	}

	public String getAddress() {
		return m_address;
	}

	public String getType() {
		return m_type;
	}
}
