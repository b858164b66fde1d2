package com.tellalix;

public enum ResultCode {
	/**
	 * Empty from parse means the text named neither Approved nor Declined.
	 */
	Empty, Approved, Declined;

	/**
	 * Reads the value as the gateway writes it, ignoring case. Text that names no value gives Empty.
	 */
	public static ResultCode parse(String text) {
		for (ResultCode value : values()) {
			if (value.toString().equalsIgnoreCase(text)) {
				return value;
			}
		}
		return Empty;
	}
}
