/*
 * Runs Client against a gateway started once for the whole class and stopped after all tests, with
 * every test sharing one client. Requests come from RequestTest.auth; conf turns one into a Conf
 * by clearing amount, PAN and expiry date and setting the CardEaseReference. The tests cover an
 * approval and its confirmation, a decline that carries an error code, a request rejected before
 * sending, and a port with no server.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import gateway.Gateway;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClientTest {

	private static HttpServer gateway;
	private static Client client;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = Gateway.start(0);
		// The URL uses the port the running server reports, so the port passed to start need not
		// be a fixed one.
		client = new Client("http://localhost:" + gateway.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop(0);
	}

	private static Request conf(String cardEaseReference) {
		Request conf = RequestTest.auth();
		conf.setRequestType(RequestType.Conf);
		conf.setAmount(null);
		conf.setPAN(null);
		conf.setExpiryDate(null);
		conf.setCardEaseReference(cardEaseReference);
		return conf;
	}

	@Test
	public void anAuthIsApprovedAndThenConfirmed() throws Exception {
		Request auth = RequestTest.auth();
		auth.setUserReference("order-1001");
		Response approved = client.sendRequest(auth);

		assertEquals(ResultCode.Approved, approved.getResultCode());
		assertEquals("order-1001", approved.getUserReference());
		// These checks cover format only: a 36-character reference and a 6-character auth code.
		assertEquals(36, approved.getCardEaseReference().length());
		assertEquals(6, approved.getAuthCode().length());

		Response confirmed = client.sendRequest(conf(approved.getCardEaseReference()));

		assertEquals(ResultCode.Approved, confirmed.getResultCode());
		assertEquals(0, confirmed.getErrors().size());
		// A Conf gets its own new reference rather than echoing the one it confirms.
		assertNotEquals(approved.getCardEaseReference(), confirmed.getCardEaseReference());
	}

	@Test
	public void failuresReachTheCaller() throws Exception {
		// A well-formed reference that the gateway never issued comes back as a declined Response
		// with an error, not as an exception.
		Response unknown = client.sendRequest(conf("00000000-0000-0000-0000-000000000000"));
		assertEquals(ResultCode.Declined, unknown.getResultCode());
		assertEquals(ErrorCode.UnknownCardEaseReference, unknown.getErrors().get(0).getCode());

		try {
			// validate rejects the Conf before any connection is opened, with the message checked
			// below.
			client.sendRequest(conf(null));
			fail("an invalid request was sent");
		} catch (CardEaseXMLRequestException e) {
			assertEquals("CardEaseReference must be specified for Conf requests", e.getMessage());
		}

		int closedPort;
		// Binding and then closing a socket leaves a port that nothing listens on. The connect
		// fails there, and sendRequest reports it as a request exception.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		try {
			new Client("http://localhost:" + closedPort + "/").sendRequest(RequestTest.auth());
			fail("sent to a port with no server");
		} catch (CardEaseXMLRequestException e) {
			assertEquals("Unable to send request to http://localhost:" + closedPort + "/", e.getMessage());
		}
	}
}
