/*
 * Immutable pair of a number string and a free-text type, fixed by the constructor.
 */
package com.tellalix;

public class PhoneNumber {

	private final String m_number;
	private final String m_type;

	public PhoneNumber(String number, String type) {
		m_number = number;
		m_type = type;
	}

	public String getNumber() {
		return m_number;
	}

	public String getType() {
		return m_type;
	}
}
