package com.tellalix;

public enum AuthorisationEntity {
	/**
	 * Empty is the fallback of parse, so null or unrecognised text reads as Empty.
	 */
	Empty, Acquirer, Gateway;

	/**
	 * Reads the value as the gateway writes it, ignoring case. Text that names no value gives Empty.
	 */
	public static AuthorisationEntity parse(String text) {
		for (AuthorisationEntity value : values()) {
			if (value.toString().equalsIgnoreCase(text)) {
				return value;
			}
		}
		return Empty;
	}
}
