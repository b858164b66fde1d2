/*
 * Immutable currency description, fixed by the constructor and read through getters, with toString
 * joining all four values on one line.
 */
package com.tellalix;

/**
 * The transaction currency as the gateway describes it.
 */
public class CurrencyData {

	private final String m_currencyCode;
	private final String m_currencySymbol;
	private final String m_currencyAlpha;
	private final int m_currencyExponent;

	public CurrencyData(String currencyCode, String currencySymbol, String currencyAlpha, int currencyExponent) {
		m_currencyCode = currencyCode;
		m_currencySymbol = currencySymbol;
		m_currencyAlpha = currencyAlpha;
		m_currencyExponent = currencyExponent;
	}

	public String getCurrencyCode() {
		return m_currencyCode;
	}

	public String getCurrencySymbol() {
		return m_currencySymbol;
	}

	public String getCurrencyAlpha() {
		return m_currencyAlpha;
	}

	public int getCurrencyExponent() {
		return m_currencyExponent;
	}

	@Override
	public String toString() {
		// With code "840", alpha "USD", symbol "$" and exponent 2 the text is "840 USD $ (exponent
		// 2)"; a null field prints as "null".
		return m_currencyCode + " " + m_currencyAlpha + " " + m_currencySymbol + " (exponent " + m_currencyExponent + ")";
	}
}
