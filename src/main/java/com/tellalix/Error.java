/*
 * Immutable gateway error built from an ErrorCode and a message; toString gives "code: message",
 * such as "InvalidRequest: bad amount".
 */
package com.tellalix;

/**
 * An error the gateway reported.
 */
public class Error {

	private final ErrorCode m_code;
	private final String m_message;

	public Error(ErrorCode code, String message) {
		m_code = code;
		m_message = message;
	}

	public ErrorCode getCode() {
		return m_code;
	}

	public String getMessage() {
		return m_message;
	}

	@Override
	public String toString() {
		return m_code + ": " + m_message;
	}
}
