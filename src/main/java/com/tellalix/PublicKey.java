/*
 * Holds one public key that is filled in two stages. Index, hash and hash algorithm are fixed by
 * the constructor. Algorithm, modulus, exponent and the two validity dates with their formats
 * start null and are filled through setters afterwards. Every value is a string kept as given: no
 * date is parsed against its format, and the hash is not checked against the modulus or exponent.
 */
package com.tellalix;

/**
 * An ICC public key of a certification authority. The constructor sets what the key element's
 * attributes give, the setters what its child elements give.
 */
public class PublicKey {

	private final String m_index;
	private final String m_hash;
	private final String m_hashAlgorithm;
	private String m_algorithm;
	private String m_modulus;
	private String m_exponent;
	/**
	 * Each date has its own format string. The two are stored separately, and nothing here checks
	 * that one matches the other or that the from date comes before the to date.
	 */
	private String m_validFromDate;
	private String m_validFromDateFormat;
	private String m_validToDate;
	private String m_validToDateFormat;

	public PublicKey(String index, String hash, String hashAlgorithm) {
		m_index = index;
		m_hash = hash;
		m_hashAlgorithm = hashAlgorithm;
	}

	public String getIndex() {
		return m_index;
	}

	public String getHash() {
		return m_hash;
	}

	public String getHashAlgorithm() {
		return m_hashAlgorithm;
	}

	public String getAlgorithm() {
		return m_algorithm;
	}

	public String getModulus() {
		return m_modulus;
	}

	public String getExponent() {
		return m_exponent;
	}

	public String getValidFromDate() {
		return m_validFromDate;
	}

	public String getValidFromDateFormat() {
		return m_validFromDateFormat;
	}

	public String getValidToDate() {
		return m_validToDate;
	}

	public String getValidToDateFormat() {
		return m_validToDateFormat;
	}

	public void setAlgorithm(String algorithm) {
		m_algorithm = algorithm;
	}

	public void setModulus(String modulus) {
		m_modulus = modulus;
	}

	public void setExponent(String exponent) {
		m_exponent = exponent;
	}

	public void setValidFromDate(String validFromDate) {
		m_validFromDate = validFromDate;
	}

	public void setValidFromDateFormat(String validFromDateFormat) {
		m_validFromDateFormat = validFromDateFormat;
	}

	public void setValidToDate(String validToDate) {
		m_validToDate = validToDate;
	}

	public void setValidToDateFormat(String validToDateFormat) {
		m_validToDateFormat = validToDateFormat;
	}
}
