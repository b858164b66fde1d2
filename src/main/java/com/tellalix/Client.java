package com.tellalix;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Sends requests to the payment gateway at the URL its caller gives, and returns the gateway's
 * answers.
 */
public class Client {

	private final String m_gatewayURL;

	public Client(String gatewayURL) {
		m_gatewayURL = gatewayURL;
	}

	public static String getCardEaseXMLSDKName() {
		return "com.tellalix";
	}

	public static String getCardEaseXMLSDKVersion() {
		return "1.0.0";
	}

	/**
	 * Validates the request, posts it as XML and parses the reply. A request that fails
	 * validation or can't be sent throws CardEaseXMLRequestException; an HTTP error status or a
	 * reply that can't be read or parsed throws CardEaseXMLResponseException.
	 */
	public Response sendRequest(Request request) throws CardEaseXMLRequestException, CardEaseXMLResponseException {

		// Validation runs before any connection is opened, so an invalid request never reaches the
		// network.
		request.validate();

		StringWriter xml = new StringWriter();
		request.generateRequestXml(new XMLWriter(xml));
		// Encoded as UTF-8 to match the charset named in the Content-Type header below.
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) new URL(m_gatewayURL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			// Sends a Content-Length of body.length instead of buffering or chunking the body.
			connection.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		} catch (IOException e) {
			throw new CardEaseXMLRequestException("Unable to send request to " + m_gatewayURL, e);
		}

		String reply;
		try {
			int status = connection.getResponseCode();
			// Any status other than 200 is refused, even another 2xx. This exception is not caught
			// below, but the finally still disconnects.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new CardEaseXMLResponseException("Gateway answered HTTP " + status);
			}
			try (InputStream in = connection.getInputStream()) {
				reply = new String(in.readAllBytes(), charsetOf(connection.getContentType()));
			}
		} catch (IOException | IllegalArgumentException e) {
			throw new CardEaseXMLResponseException("Unable to read response", e);
		} finally {
			connection.disconnect();
		}

		Response response = new Response();
		response.parseResponseXML(reply);
		return response;
	}

	/**
	 * Reads the charset parameter case-insensitively and drops quotes: text/xml;
	 * Charset="ISO-8859-1" gives ISO-8859-1. With no header or no parameter, the result is UTF-8.
	 */
	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					return Charset.forName(part.substring(8).replace("\"", ""));
				}
			}
		}
		return StandardCharsets.UTF_8;
	}
}
