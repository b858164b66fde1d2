package com.tellalix;

/**
 * A gateway reply that can't be read or parsed.
 */
public class CardEaseXMLResponseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Used alone for a non-200 status, where no exception is the cause.
	 */
	public CardEaseXMLResponseException(String message) {
		super(message);
	}

	public CardEaseXMLResponseException(String message, Throwable cause) {
		super(message, cause);
	}
}
