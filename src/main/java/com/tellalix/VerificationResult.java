package com.tellalix;

public enum VerificationResult {
	/**
	 * Empty from parse means no result text, whereas NotChecked is an explicit answer.
	 */
	Empty, Matched, NotMatched, NotChecked;

	/**
	 * Reads the value as the gateway writes it, ignoring case. Text that names no value gives Empty.
	 */
	public static VerificationResult parse(String text) {
		for (VerificationResult value : values()) {
			if (value.toString().equalsIgnoreCase(text)) {
				return value;
			}
		}
		return Empty;
	}
}
