package com.tellalix;

/**
 * Names this SDK in each request it writes.
 */
public class Client {

	public static String getCardEaseXMLSDKName() {
		return "com.tellalix";
	}

	public static String getCardEaseXMLSDKVersion() {
		return "1.0.0";
	}
}
