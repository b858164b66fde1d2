/*
 * Checks that Response.parseResponseXML maps a reply's elements and attributes onto its getters.
 * Transaction details, result, errors, card details, ICC tags, extended properties and currency
 * data are each read from their own part of the reply. Indentation whitespace and an empty Errors
 * element must not upset the reading. A reply that cannot be read must surface as
 * CardEaseXMLResponseException, whatever went wrong.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ResponseTest {

	/**
	 * A new Response is used for each reply, so no values carry over between tests.
	 */
	static Response parse(String xml) throws CardEaseXMLResponseException {
		Response response = new Response();
		response.parseResponseXML(xml);
		return response;
	}

	@Test
	public void aGatewayReplyIsRead() throws Exception {
		// Reference comes back through getUserReference. The duplicate attribute on Result gives
		// getDuplicate, and the CSC raw attribute gives getCSCResponseData while its text gives
		// the VerificationResult.
		Response response = parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<Response><TransactionDetails><CardEaseReference>0f4c2d2a-5b1e-4c9e-9b2e-3f5a1c7d8e90</CardEaseReference>"
				+ "<Reference>order-7</Reference><ExtendedPropertyList><ExtendedProperty id=\"risk\">low</ExtendedProperty></ExtendedPropertyList></TransactionDetails>"
				+ "<Result duplicate=\"true\"><LocalResult>Approved</LocalResult><AuthCode>123456</AuthCode></Result>"
				+ "<CardDetails><PAN>411111******1111</PAN><ExpiryDate format=\"yyMM\">2912</ExpiryDate>"
				+ "<CardScheme id=\"1\"><Description>VISA</Description></CardScheme>"
				+ "<AdditionalVerification><CSC raw=\"M\">Matched</CSC></AdditionalVerification></CardDetails></Response>");

		assertEquals("0f4c2d2a-5b1e-4c9e-9b2e-3f5a1c7d8e90", response.getCardEaseReference());
		assertEquals("order-7", response.getUserReference());
		assertEquals(ResultCode.Approved, response.getResultCode());
		assertEquals("123456", response.getAuthCode());
		assertEquals(true, response.getDuplicate());
		assertEquals("411111******1111", response.getPAN());
		assertEquals("yyMM", response.getExpiryDateFormat());
		assertEquals("VISA", response.getCardScheme());
		assertEquals(VerificationResult.Matched, response.getCSCResult());
		assertEquals("M", response.getCSCResponseData());
		assertEquals("low", response.getExtendedProperties().get(0).getValue());
	}

	@Test
	public void resultChildrenAfterAnEmptyErrorsAreRead() throws Exception {
		// The empty Errors element sits before the other Result children. Those later children are
		// still read.
		Response response = parse("<Response><Result><LocalResult>Declined</LocalResult><Errors/>"
				+ "<AcquirerResponseCode>05</AcquirerResponseCode><PaymentProviderError code=\"P1\">refused</PaymentProviderError></Result></Response>");

		assertEquals(ResultCode.Declined, response.getResultCode());
		assertEquals("05", response.getAcquirerResponseCode());
		assertEquals("P1", response.getPaymentProviderErrorCode());
		assertEquals("refused", response.getPaymentProviderErrorDescription());
	}

	@Test
	public void whitespaceInAnIndentedReplyAddsNothing() throws Exception {
		// Each list holds one real entry among whitespace text nodes. The sizes of 1 show that
		// whitespace creates no extra entries.
		Response response = parse("<Response>\n  <TransactionDetails>\n    <ExtendedPropertyList>\n      <ExtendedProperty id=\"a\">1</ExtendedProperty>\n    </ExtendedPropertyList>\n  </TransactionDetails>\n"
				+ "  <Result>\n    <Errors>\n      <Error code=\"InvalidRequest\">bad</Error>\n    </Errors>\n  </Result>\n"
				+ "  <CardDetails>\n    <ICC type=\"EMV\">\n      <ICCTag tagid=\"0x9F02\" type=\"string\">1000</ICCTag>\n    </ICC>\n  </CardDetails>\n</Response>");

		assertEquals(1, response.getErrors().size());
		assertEquals(ErrorCode.InvalidRequest, response.getErrors().get(0).getCode());
		assertEquals("bad", response.getErrors().get(0).getMessage());
		assertEquals(1, response.getExtendedProperties().size());
		assertEquals(1, response.getICCTags().size());
		assertEquals(ICCTagValueType.String, response.getICCTags().get(0).getType());
	}

	@Test
	public void theDeclaredEncodingIsHonoured() throws Exception {
		// The reply declares ISO-8859-1 and carries a pound sign. The sign must come back as that
		// one character, and the exponent attribute as the int 2.
		Response response = parse("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<Response><TransactionDetails>"
				+ "<CurrencyData currencyCode=\"826\" currencySymbol=\"\u00a3\" currencyAlpha=\"GBP\" currencyExponent=\"2\"/></TransactionDetails></Response>");

		assertEquals("\u00a3", response.getCurrencyData().getCurrencySymbol());
		assertEquals(2, response.getCurrencyData().getCurrencyExponent());
	}

	@Test
	public void unreadableRepliesFailAsResponseExceptions() throws Exception {
		// The first reply has a CurrencyData with only its code. The second is cut off
		// mid-document. The third names a charset that does not exist. Each must throw
		// CardEaseXMLResponseException; any other exception escapes the empty catch and fails the
		// test.
		String[] replies = {
				"<Response><TransactionDetails><CurrencyData currencyCode=\"826\"/></TransactionDetails></Response>",
				"<Response><Result>",
				"<?xml version=\"1.0\" encoding=\"NO-SUCH-CHARSET\"?><Response/>" };
		for (String reply : replies) {
			try {
				parse(reply);
				fail("parsed: " + reply);
			} catch (CardEaseXMLResponseException expected) {
			}
		}
	}
}
