package com.tellalix;

/**
 * The unit of an amount, written into the XML by its toString text.
 */
public enum AmountUnit {
	Minor("minor"), Major("major");

	private final String m_text;

	AmountUnit(String text) {
		m_text = text;
	}

	/**
	 * Overrides the enum name, so toString and name differ: Minor gives minor.
	 */
	@Override
	public String toString() {
		return m_text;
	}
}
