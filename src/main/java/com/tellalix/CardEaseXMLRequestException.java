package com.tellalix;

/**
 * A request that fails validation, or that can't be written or sent.
 */
public class CardEaseXMLRequestException extends Exception {
	private static final long serialVersionUID = 1L;

	public CardEaseXMLRequestException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying IOException as the cause when sendRequest fails to send.
	 */
	public CardEaseXMLRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
