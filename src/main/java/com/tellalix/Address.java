/*
 * Holds a postal address as two live string lists, recipient and lines, plus four single-value
 * fields that stay null until set. Callers fill the lists through the references the getters
 * return and the rest through setters, and isEmpty reports whether anything has been added.
 */
package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/**
 * A postal address. The recipient and line lists are live: add to them to fill the address.
 */
public class Address {

	private final List<String> m_recipient = new ArrayList<String>();
	private final List<String> m_lines = new ArrayList<String>();
	private String m_city;
	private String m_state;
	private String m_zipCode;
	private String m_country;

	public List<String> getRecipient() {
		return m_recipient;
	}

	public List<String> getLines() {
		return m_lines;
	}

	public String getCity() {
		return m_city;
	}

	public String getState() {
		return m_state;
	}

	public String getZipCode() {
		return m_zipCode;
	}

	public String getCountry() {
		return m_country;
	}

	public void setCity(String city) {
		m_city = city;
	}

	public void setState(String state) {
		m_state = state;
	}

	public void setZipCode(String zipCode) {
		m_zipCode = zipCode;
	}

	public void setCountry(String country) {
		m_country = country;
	}

	/**
	 * True only while both lists are empty and all four fields are null. An empty string passed to
	 * a setter counts as content, because only null is checked. Clearing a list makes it count as
	 * empty again.
	 */
	public boolean isEmpty() {
		return m_recipient.isEmpty() && m_lines.isEmpty() && m_city == null && m_state == null && m_zipCode == null && m_country == null;
	}
}
