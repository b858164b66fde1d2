package com.tellalix;

public enum ErrorCode {
	/**
	 * parse returns Empty for null or unknown text, so callers must check for it.
	 */
	Empty, InvalidRequest, UnknownCardEaseReference;

	/**
	 * Reads the value as the gateway writes it, ignoring case. Text that names no value gives Empty.
	 */
	public static ErrorCode parse(String text) {
		for (ErrorCode value : values()) {
			if (value.toString().equalsIgnoreCase(text)) {
				return value;
			}
		}
		return Empty;
	}
}
