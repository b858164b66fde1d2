/*
 * Checks how Request validates its fields and writes itself as XML. Each test starts from auth(),
 * a request that passes validate(), and changes one or two fields. refused() then asserts that
 * validate() throws CardEaseXMLRequestException with an exact message. xml() serialises a request
 * through XMLWriter, and at() reads a value back out of that text with a DOM parse and an XPath
 * expression. Some tests keep changing one request between checks, so a later check depends on the
 * fields set before it.
 */
package com.tellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tellalix.internal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class RequestTest {

	/**
	 * Baseline manual-card Auth that the first test shows passes validate(). Each call makes a new
	 * object, so one test's changes never reach another test.
	 */
	static Request auth() {
		Request request = new Request();
		request.setSoftwareName("Till");
		request.setSoftwareVersion("2.1");
		request.setTerminalID("99999999");
		request.setTransactionKey("key");
		request.setAmount("1000");
		request.setPAN("4111111111111111");
		request.setExpiryDate("2912");
		return request;
	}

	/**
	 * The message is compared in full, so any change to the wording of a validate() message breaks
	 * the matching test here. If validate() returns normally, the test fails with the expected
	 * message in its text.
	 */
	static void refused(Request request, String message) {
		try {
			request.validate();
			fail("validate() passed, expected: " + message);
		} catch (CardEaseXMLRequestException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * Runs generateRequestXml directly without validate(), so a request that validate() would
	 * refuse can still be written and inspected.
	 */
	static String xml(Request request) throws Exception {
		StringWriter out = new StringWriter();
		request.generateRequestXml(new XMLWriter(out));
		return out.toString();
	}

	/**
	 * The text is parsed as UTF-8 bytes. evaluate() returns the XPath string value: a path that
	 * matches nothing gives "", and count() gives "0" for no nodes.
	 */
	static String at(String xml, String path) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	@Test
	public void anAuthWithAManualCardValidatesAndMissingFieldsAreNamed() throws Exception {
		auth().validate();

		// Each copy drops a single field, so the refusal names exactly that field.
		Request noExpiry = auth();
		noExpiry.setExpiryDate(null);
		refused(noExpiry, "ExpiryDate must be specified for manual card details");

		Request noTerminal = auth();
		noTerminal.setTerminalID(null);
		refused(noTerminal, "TerminalID must be specified for Auth requests");
	}

	@Test
	public void theRequestIsWrittenAsWellFormedXml() throws Exception {
		Request request = auth();
		// Ampersand, angle brackets and quotes round-trip unchanged only if the writer escapes
		// them; otherwise the parse fails or the value differs.
		request.setUserReference("A&B <\"1\">");
		request.setAmountUnit(AmountUnit.Major);
		// The first address line added is written with id '1'.
		request.getDeliveryAddress().getLines().add("1 High St");
		request.getDeliveryAddress().setCity("Leeds");
		request.addExtendedProperty(new ExtendedProperty("channel", "web"));

		String xml = xml(request);

		assertEquals("Auth", at(xml, "/Request/TransactionDetails/MessageType"));
		assertEquals("A&B <\"1\">", at(xml, "/Request/TransactionDetails/Reference"));
		assertEquals("major", at(xml, "/Request/TransactionDetails/Amount/@unit"));
		assertEquals("1 High St", at(xml, "/Request/TransactionDetails/Delivery/Address/Line[@id='1']"));
		assertEquals("Leeds", at(xml, "/Request/TransactionDetails/Delivery/Address/City"));
		assertEquals("web", at(xml, "/Request/TransactionDetails/ExtendedPropertyList/ExtendedProperty[@id='channel']"));
		assertEquals(Client.getCardEaseXMLSDKVersion(), at(xml, "/Request/TerminalDetails/Component/@version"));
		assertEquals("4111111111111111", at(xml, "/Request/CardDetails/Manual/PAN"));
		// auth() never sets an expiry format, so "yyMM" here is the format written by default.
		assertEquals("yyMM", at(xml, "/Request/CardDetails/Manual/ExpiryDate/@format"));
	}

	@Test
	public void threeDSecureDataComesWithBothEnrolmentAndStatus() throws Exception {
		// Each step adds one more piece of 3-D Secure data, and each refusal names what is still
		// missing. With enrolment Yes and status Failed, the request is refused outright. IAV also
		// needs its algorithm, and once both are set the request passes.
		Request eciAlone = auth();
		eciAlone.setThreeDSecureECI("05");
		refused(eciAlone, "3DSecure data missing 3DSecureCardHolderEnrolled and 3DSecureTransactionStatus");

		Request enrolledAlone = auth();
		enrolledAlone.setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled.Yes);
		refused(enrolledAlone, "3DSecureCardHolderEnrolled must be set with 3DSecureTransactionStatus");

		Request failed = auth();
		failed.setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled.Yes);
		failed.setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus.Failed);
		refused(failed, "Unable to authorise failed 3-D Secure authentication");

		Request iavAlone = auth();
		iavAlone.setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled.Yes);
		iavAlone.setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus.Successful);
		iavAlone.setThreeDSecureIAV("AAABBBCCC=");
		refused(iavAlone, "3DSecureIAV must be set with 3DSecureIAVAlgorithm");
		iavAlone.setThreeDSecureIAVAlgorithm("2");
		iavAlone.validate();
	}

	@Test
	public void anAuthTakesExactlyOneCardSourceAndAManualCardIsChecked() throws Exception {
		// With no PAN, track2 or ICC data, the message lists the three sources an Auth accepts.
		Request none = auth();
		none.setPAN(null);
		refused(none, "CardDetails must be specified for Auth requests (icc, track2 or pan)");

		// PAN from auth() plus track2 counts as two sources, so the request is refused.
		Request two = auth();
		two.setTrack2(";4111111111111111=2912?");
		refused(two, "Ambiguous CardDetails.  Multiple settings supplied");

		// A Digital-Wallet extended property takes the place of card details, so no PAN or expiry
		// is needed.
		Request wallet = auth();
		wallet.setPAN(null);
		wallet.setExpiryDate(null);
		wallet.addExtendedProperty(new ExtendedProperty("Digital-Wallet", "token"));
		wallet.validate();

		// An 11-digit PAN is refused.
		Request shortPan = auth();
		shortPan.setPAN("41111111111");
		refused(shortPan, "PAN has an invalid format");

		// This PAN differs from the accepted one only in its last digit. It gets the same message
		// as the short PAN.
		Request badLuhn = auth();
		badLuhn.setPAN("4111111111111112");
		refused(badLuhn, "PAN has an invalid format");

		// A card reference and card hash stand in for PAN and expiry.
		Request stored = auth();
		stored.setPAN(null);
		stored.setExpiryDate(null);
		stored.setCardReference("123456789012345678901234567890123456");
		stored.setCardHash("1234567890123456789012345678");
		stored.validate();
	}

	@Test
	public void aRecurringSetupDiffersFromAdHocAndCancel() throws Exception {
		// A Recurring Setup takes no amount but may carry a regular frequency. The same object
		// then gets an amount and is refused.
		Request setup = auth();
		setup.setRequestType(RequestType.Recurring);
		setup.setSubType("Setup");
		setup.setAmount(null);
		setup.setUserReference("contract-1");
		setup.setRecurringRegularFrequency(Frequency.AdHoc);
		setup.validate();

		setup.setAmount("10");
		refused(setup, "Amount cannot be specified for Setup requests");

		// AdHoc first needs a CardEaseReference. It then passes, and the regular frequency added
		// afterwards makes it fail again.
		Request adHoc = auth();
		adHoc.setRequestType(RequestType.Recurring);
		adHoc.setSubType("AdHoc");
		refused(adHoc, "CardEaseReference must be specified for AdHoc requests");
		adHoc.setCardEaseReference("123456789012345678901234567890123456");
		adHoc.validate();
		adHoc.setRecurringRegularFrequency(Frequency.AdHoc);
		refused(adHoc, "RecurringRegular properties cannot be specified for AdHoc requests");

		// The amount "1000" left over from auth() is what makes this Cancel fail.
		Request cancel = auth();
		cancel.setRequestType(RequestType.Recurring);
		cancel.setSubType("Cancel");
		cancel.setCardEaseReference("123456789012345678901234567890123456");
		refused(cancel, "Amount cannot be specified for Cancel requests");

		Request notRecurring = auth();
		notRecurring.setRecurringRegularFrequency(Frequency.AdHoc);
		refused(notRecurring, "Recurring properties cannot be specified for Auth requests");

		Request noSubType = auth();
		noSubType.setRequestType(RequestType.Recurring);
		refused(noSubType, "SubType must be specified for Recurring requests");
	}

	@Test
	public void aQueryNamesAKnownSubType() throws Exception {
		// SubType is matched by case: "cardscheme" is refused, but "CardScheme" passes. FraudState
		// also needs a CardEaseReference.
		Request query = auth();
		query.setRequestType(RequestType.Query);
		refused(query, "SubType must be specified for Query requests");
		query.setSubType("cardscheme");
		refused(query, "Invalid SubType for Query request");
		query.setSubType("FraudState");
		refused(query, "CardEaseReference must be specified for FraudState requests");
		query.setSubType("CardScheme");
		query.validate();
	}

	@Test
	public void amountsAndDatesFollowTheirFormats() throws Exception {
		// A leading decimal point is accepted; a thousands comma is not.
		Request request = auth();
		request.setAmount(".5");
		request.validate();
		request.setAmount("1,000");
		refused(request, "Amount has an invalid format");

		Request shortExpiry = auth();
		// Three characters cannot fill the four-character default format yyMM.
		shortExpiry.setExpiryDate("291");
		refused(shortExpiry, "ExpiryDate does not conform to ExpiryDateFormat");

		Request badFormat = auth();
		badFormat.setExpiryDateFormat("yyMQ");
		refused(badFormat, "ExpiryDateFormat has an invalid format");

		Request offline = auth();
		// Under the default format, the value is accepted as six digits, a space and six digits.
		// After the format changes, the same value no longer conforms.
		offline.setOfflineDateTime("311224 235959");
		offline.validate();
		offline.setOfflineDateTimeFormat("dd/MM/yyyy HH:mm:ss");
		refused(offline, "OfflineDateTime does not conform to OfflineDateTimeFormat");
	}

	@Test
	public void cardDetailsCarryOnlyTheHighestCardSource() throws Exception {
		// This Conf request has ICC, track2 and the PAN from auth(). Only ICC is written, and the
		// ICC tag type String is written as "string". The Refund has track2 and PAN, and only CAT
		// is written.
		Request conf = auth();
		conf.setRequestType(RequestType.Conf);
		conf.addICCTag(new ICCTag("0x9F02", ICCTagValueType.String, "000000001000"));
		conf.setTrack2(";4111111111111111=2912?");
		String xml = xml(conf);
		assertEquals("string", at(xml, "/Request/CardDetails/ICC/ICCTag[@tagid='0x9F02']/@type"));
		assertEquals("0", at(xml, "count(/Request/CardDetails/CAT)"));
		assertEquals("0", at(xml, "count(/Request/CardDetails/Manual)"));

		Request refund = auth();
		refund.setRequestType(RequestType.Refund);
		refund.setTrack2(";4111111111111111=2912?");
		xml = xml(refund);
		assertEquals(";4111111111111111=2912?", at(xml, "/Request/CardDetails/CAT/Track2"));
		assertEquals("0", at(xml, "count(/Request/CardDetails/Manual)"));
	}

	@Test
	public void theOriginatingIPAddressNeedsFourDottedParts() throws Exception {
		// All four parts must be present, separated by dots, and each part at most 255, so 256
		// fails.
		Request request = auth();
		request.setOriginatingIPAddress("10.0.0.255");
		request.validate();
		request.setOriginatingIPAddress("10a0b0c1");
		refused(request, "OriginatingIPAddress has an invalid format");
		request.setOriginatingIPAddress("10.0.0.256");
		refused(request, "OriginatingIPAddress has an invalid format");
	}
}
