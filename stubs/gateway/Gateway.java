package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tellalix.internal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * STAND-IN for the payment gateway, which can't be had here. A small HTTP server on this
 * machine's loopback address that reads each posted CardEaseXML request and answers in the layout
 * com.tellalix.Response reads. It approves every transaction it takes, giving it a new
 * CardEaseReference and an AuthCode; a Conf, Void or Refund naming a CardEaseReference it never
 * issued is declined with an error, and so is a body that isn't a request. The references it
 * issued are kept in memory while it runs.
 *
 * Usage: java gateway.Gateway [port] (default 8080)
 */
public final class Gateway {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Set<String> m_issued = ConcurrentHashMap.newKeySet();

	public static HttpServer start(int port) throws IOException {
		Gateway gateway = new Gateway();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", gateway::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Gateway stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			byte[] reply = answer(exchange.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		}
	}

	private String answer(byte[] body) throws IOException {
		String type;
		String reference;
		String named;
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
			XPath xpath = XPathFactory.newInstance().newXPath();
			type = xpath.evaluate("/Request[@type='CardEaseXML']/TransactionDetails/MessageType", request);
			reference = xpath.evaluate("/Request/TransactionDetails/Reference", request);
			named = xpath.evaluate("/Request/TransactionDetails/CardEaseReference", request);
		} catch (Exception e) {
			type = "";
			reference = named = "";
		}

		if (type.isEmpty()) {
			return reply(null, reference, "InvalidRequest", "The body is not a CardEaseXML request");
		}
		if ((type.equals("Conf") || type.equals("Void") || type.equals("Refund")) && !named.isEmpty() && !m_issued.contains(named)) {
			return reply(null, reference, "UnknownCardEaseReference", "No transaction has CardEaseReference " + named);
		}
		String issued = UUID.randomUUID().toString();
		m_issued.add(issued);
		return reply(issued, reference, null, null);
	}

	/**
	 * An approval when errorCode is null, else a decline carrying that error.
	 */
	private static String reply(String cardEaseReference, String reference, String errorCode, String message) throws IOException {
		StringWriter out = new StringWriter();
		XMLWriter writer = new XMLWriter(out);
		writer.writeStartDocument(true);
		writer.writeStartElement("Response");
		writer.writeStartElement("TransactionDetails");
		if (cardEaseReference != null) {
			writer.writeElementString("CardEaseReference", cardEaseReference);
		}
		if (!reference.isEmpty()) {
			writer.writeElementString("Reference", reference);
		}
		writer.writeEndElement();
		writer.writeStartElement("Result");
		writer.writeElementString("LocalResult", errorCode == null ? "Approved" : "Declined");
		if (errorCode == null) {
			writer.writeElementString("AuthCode", String.format("%06d", RANDOM.nextInt(1000000)));
		} else {
			writer.writeStartElement("Errors");
			writer.writeStartElement("Error");
			writer.writeAttributeString("code", errorCode);
			writer.writeString(message);
		}
		writer.writeEndDocument();
		writer.close();
		return out.toString();
	}
}
