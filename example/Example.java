import com.tellalix.Client;
import com.tellalix.Request;
import com.tellalix.RequestType;
import com.tellalix.Response;

/**
 * Sends a sale to the gateway at the URL given as the argument, then confirms it with a Conf that
 * carries the CardEaseReference the gateway returned, and prints each Response.
 *
 * Usage: java -cp target/classes example/Example.java http://localhost:8080/
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// args[0] is the gateway URL; running with no argument throws
		// ArrayIndexOutOfBoundsException here.
		Client client = new Client(args[0]);

		Request sale = terminalRequest(RequestType.Auth);
		sale.setAmount("1250");
		sale.setCurrencyCode("GBP");
		sale.setUserReference("order-1001");
		sale.setPAN("4111111111111111");
		sale.setExpiryDate("2912");
		Response auth = client.sendRequest(sale);
		System.out.println(auth);

		Request confirm = terminalRequest(RequestType.Conf);
		// The Conf is tied to the sale only by this reference, so it must come from the Auth's
		// response.
		confirm.setCardEaseReference(auth.getCardEaseReference());
		System.out.println(client.sendRequest(confirm));
	}

	/**
	 * Sets the terminal and software fields that both requests here share.
	 */
	private static Request terminalRequest(RequestType type) {
		Request request = new Request();
		request.setRequestType(type);
		request.setSoftwareName("Example till");
		request.setSoftwareVersion("1.0");
		request.setTerminalID("99999999");
		request.setTransactionKey("example-key");
		return request;
	}
}
