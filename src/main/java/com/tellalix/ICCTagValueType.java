package com.tellalix;

public enum ICCTagValueType {
	String;

	/**
	 * Reads the value as the gateway writes it, ignoring case. Text that names no value gives null.
	 */
	public static ICCTagValueType parse(String text) {
		for (ICCTagValueType value : values()) {
			if (value.toString().equalsIgnoreCase(text)) {
				return value;
			}
		}
		// Null, not a default, matches an ICCTag that has no type at all.
		return null;
	}
}
