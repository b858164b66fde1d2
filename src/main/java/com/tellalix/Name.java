/*
 * Mutable name made of four nullable parts: title, first name, initials and last name. Each part
 * is set on its own.
 */
package com.tellalix;

public class Name {

	private String m_title;
	private String m_firstName;
	private String m_initials;
	private String m_lastName;

	public String getTitle() {
		return m_title;
	}

	public String getFirstName() {
		return m_firstName;
	}

	public String getInitials() {
		return m_initials;
	}

	public String getLastName() {
		return m_lastName;
	}

	public void setTitle(String title) {
		m_title = title;
	}

	public void setFirstName(String firstName) {
		m_firstName = firstName;
	}

	public void setInitials(String initials) {
		m_initials = initials;
	}

	public void setLastName(String lastName) {
		m_lastName = lastName;
	}

	/**
	 * True only while all four parts are null; an empty string counts as set.
	 */
	public boolean isEmpty() {
		return m_title == null && m_firstName == null && m_initials == null && m_lastName == null;
	}
}
