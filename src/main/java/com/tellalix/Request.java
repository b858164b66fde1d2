/*
 * Holds the settings of one payment request as mutable fields, checks them in validate, and writes
 * them as one XML document through generateRequestXml. Callers fill the fields with setters and
 * add methods. validate throws CardEaseXMLRequestException at the first rule that fails.
 * generateRequestXml does not call validate, so it writes the fields as they stand. Both the
 * checks and the output branch on the request type, the subtype, and which card source is present:
 * ICC tags, track 2 data, or a PAN or card reference. A null field, an enum left at Empty or
 * Unknown, or an empty list counts as not supplied, and its element is left out.
 */
package com.tellalix;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are plain mutable holders with no locking, so nothing here coordinates concurrent use
 * of one instance.
 */
public class Request {

	/**
	 * Exact lengths enforced by validate. A CardEaseReference or CardReference must be 36
	 * characters and a CardHash 28, so a 35-character reference is rejected with "has an invalid
	 * format".
	 */
	private static final int CARD_EASE_REFERENCE_LENGTH = 36;
	private static final int CARD_REFERENCE_LENGTH = 36;
	private static final int CARD_HASH_LENGTH = 28;
	/**
	 * TerminalID must be exactly this many characters, all ASCII digits. A seven-digit value fails
	 * the length test before the digit test runs.
	 */
	private static final int TERMINAL_ID_LENGTH = 8;
	/**
	 * A currency code, on the request or on any product, must have three characters that are
	 * either all digits or all letters. "A1B" fails because isNumericString and isLetterString
	 * both reject it.
	 */
	private static final int CURRENCY_CODE_LENGTH = 3;
	/**
	 * Bounds for a keyed PAN, checked only when no card reference and hash are given. A length
	 * from 12 to 19 inclusive goes on to the Luhn check.
	 */
	private static final int PAN_MIN_LENGTH = 12;
	private static final int PAN_MAX_LENGTH = 19;
	/**
	 * Upper bounds on the length of each date format pattern. The date value must have the same
	 * length as its pattern, so these also cap the value lengths. The lower bound of one character
	 * is checked separately as a zero-length test.
	 */
	private static final int EXPIRY_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int OFFLINE_DATE_TIME_FORMAT_MAX_LENGTH = 19;
	private static final int RECURRING_ACTION_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_FINAL_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_INITIAL_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_REGULAR_END_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int RECURRING_REGULAR_START_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int START_DATE_FORMAT_MAX_LENGTH = 10;
	private static final int TRACK1_MAX_LENGTH = 79;
	private static final int TRACK2_MAX_LENGTH = 40;
	private static final char TRACK2_START_SENTINEL = ';';
	private static final char TRACK2_END_SENTINEL = '?';
	private static final int TRACK3_MAX_LENGTH = 107;
	/**
	 * CSC must have three or four characters, all digits. It is checked for every request type
	 * whenever it is set.
	 */
	private static final int CSC_MIN_LENGTH = 3;
	private static final int CSC_MAX_LENGTH = 4;
	/**
	 * Software name and version are required for all request types. Each must be non-empty and
	 * within these limits, so a 21-character version is rejected.
	 */
	private static final int SOFTWARE_NAME_MAX_LENGTH = 50;
	private static final int SOFTWARE_VERSION_MAX_LENGTH = 20;
	/**
	 * ECI length bounds, both inclusive, applied only in the branch of validate where 3-D Secure
	 * enrolment and status are set. "5" and "05" pass, "105" fails.
	 */
	private static final int ECI_MIN_LENGTH = 1;
	private static final int ECI_MAX_LENGTH = 2;
	/**
	 * IssueNumber must be one or two digits. It is checked only for keyed PAN entry on Auth,
	 * Offline or PreAuth requests.
	 */
	private static final int ISSUE_NUMBER_MIN_LENGTH = 1;
	private static final int ISSUE_NUMBER_MAX_LENGTH = 2;

	/**
	 * Enrolment and transaction status start at Empty, meaning not supplied. validate requires
	 * both to be set or both to be Empty. The writer emits ThreeDSecure only when at least one of
	 * them is set.
	 */
	private ThreeDSecureCardHolderEnrolled m_3DSecureCardHolderEnrolled = ThreeDSecureCardHolderEnrolled.Empty;
	private String m_3DSecureECI = null;
	private String m_3DSecureIAV = null;
	private String m_3DSecureIAVAlgorithm = null;
	/**
	 * Format attributes for the IAV and XID values. Each is written whenever its value is, so the
	 * Base64 and Ascii defaults appear in the XML unless changed.
	 */
	private IAVFormat m_3DSecureIAVFormat = IAVFormat.Base64;
	private ThreeDSecureTransactionStatus m_3DSecureTransactionStatus = ThreeDSecureTransactionStatus.Empty;
	private String m_3DSecureXID = null;
	private XIDFormat m_3DSecureXIDFormat = XIDFormat.Ascii;
	private String m_address = null;
	/**
	 * Amounts are kept as strings and checked with isValidAmount. "12", "12.50", ".5" and "12."
	 * pass, while "-1" and "1,000" do not.
	 */
	private String m_amount = null;
	/**
	 * Other, transaction fee and tip are written only as attributes of the Amount element, so they
	 * are dropped when m_amount is null. validate does not check their format.
	 */
	private String m_amountOther = null;
	private String m_amountOtherTransactionFee = null;
	private String m_amountTip = null;
	/**
	 * Minor is the default and adds no attribute. Only Major adds unit="major" to the top-level
	 * Amount.
	 */
	private AmountUnit m_amountUnit = AmountUnit.Minor;
	/**
	 * Unknown suppresses the type attribute on Amount. Any other value is written with its
	 * toString.
	 */
	private AmountType m_amountType = AmountType.Unknown;
	private String m_authCode = null;
	/**
	 * When true, adds autoconfirm="true" to MessageType for any request type.
	 */
	private boolean m_autoConfirm = false;
	/**
	 * Defaults to true and matters only for Conf requests, where false adds
	 * allowMultipleConfirm="false" to MessageType.
	 */
	private boolean m_allowMultipleConfirms = true;
	private String m_batchReference = null;
	private String m_cardEaseReference = null;
	/**
	 * Written as the version attribute of the root Request element. This class has no setter for
	 * it, so the default is what gets sent.
	 */
	private String m_cardEaseXMLVersion = "1.5.0";
	private String m_cardHash = null;
	/**
	 * Address and Name holders start as empty objects, not null, and their isEmpty methods decide
	 * whether a block is written. Setters may replace them with null, which the writer treats the
	 * same as empty.
	 */
	private Address m_cardHolderAddress = new Address();
	/**
	 * Contact lists start empty. Setters accept null and the add methods re-create the list on
	 * demand, so a null list and an empty one produce the same XML.
	 */
	private List<EmailAddress> m_cardHolderEmailAddresses = new ArrayList<EmailAddress>();
	private Name m_cardHolderName = new Name();
	private List<PhoneNumber> m_cardHolderPhoneNumbers = new ArrayList<PhoneNumber>();
	private String m_cardReference = null;
	private boolean m_contactless = false;
	private String m_csc = null;
	private String m_currencyCode = null;
	/**
	 * DCC starts as an empty object. The DCC element is written only once its amount is set, and
	 * then CurrencyCode, ExchangeRate and MarginRate are written unconditionally inside it.
	 */
	private DCC m_dcc = new DCC();
	private Address m_deliveryAddress = new Address();
	private List<EmailAddress> m_deliveryEmailAddresses = new ArrayList<EmailAddress>();
	private Name m_deliveryName = new Name();
	private List<PhoneNumber> m_deliveryPhoneNumbers = new ArrayList<PhoneNumber>();
	private String m_expiryDate = null;
	/**
	 * Default expiry and start date pattern. With "yyMM" the date value must be exactly four
	 * characters, because validate compares lengths and does not parse the date.
	 */
	private String m_expiryDateFormat = "yyMM";
	/**
	 * Written by name as ExtendedProperty elements. A property named "digital-wallet", in any
	 * letter case, also counts as a card source in validate.
	 */
	private List<ExtendedProperty> m_extendedProperties = new ArrayList<ExtendedProperty>();
	/**
	 * Written, as fallback="true", only on the CAT element. So it has an effect only when track 2
	 * is the chosen card source.
	 */
	private boolean m_iccFallback = false;
	private List<ICCTag> m_iccTags = new ArrayList<ICCTag>();
	/**
	 * Type attribute of the ICC element. validate requires it to be non-null and non-empty when
	 * ICC tags are the card source.
	 */
	private String m_iccType = "EMV";
	private Address m_invoiceAddress = new Address();
	private List<EmailAddress> m_invoiceEmailAddresses = new ArrayList<EmailAddress>();
	private Name m_invoiceName = new Name();
	private List<PhoneNumber> m_invoicePhoneNumbers = new ArrayList<PhoneNumber>();
	private String m_issueNumber = null;
	private String m_machineReference = null;
	/**
	 * Type attribute of the Manual element, written when non-null. "cnp" is the default.
	 */
	private String m_manualType = "cnp";
	private String m_offlineDateTime = null;
	/**
	 * The default offline pattern has 13 characters, so the OfflineDateTime value must also be 13
	 * characters long.
	 */
	private String m_offlineDateTimeFormat = "ddMMyy HHmmss";
	private String m_originatingIPAddress = null;
	private String m_pan = null;
	private List<Product> m_products = new ArrayList<Product>();
	private String m_recurringActionDate = null;
	/**
	 * Recurring date formats have no default, unlike the expiry and start formats. Each recurring
	 * date must be paired with an explicit format or validation fails.
	 */
	private String m_recurringActionDateFormat = null;
	private String m_recurringFinalAmount = null;
	private AmountUnit m_recurringFinalAmountUnit = AmountUnit.Minor;
	private String m_recurringFinalDate = null;
	private String m_recurringFinalDateFormat = null;
	private String m_recurringInitialAmount = null;
	private AmountUnit m_recurringInitialAmountUnit = AmountUnit.Minor;
	private String m_recurringInitialDate = null;
	private String m_recurringInitialDateFormat = null;
	private String m_recurringRegularAmount = null;
	private AmountUnit m_recurringRegularAmountUnit = AmountUnit.Minor;
	private String m_recurringRegularEndDate = null;
	private String m_recurringRegularEndDateFormat = null;
	/**
	 * Frequency Empty and MaximumPayments 0 mean "not set" in the tests that decide whether
	 * Recurring and Regular are written and whether recurring properties were supplied.
	 */
	private Frequency m_recurringRegularFrequency = Frequency.Empty;
	/**
	 * Written as the rounding attribute of Frequency, and only when a frequency is set.
	 */
	private FrequencyRounding m_recurringRegularFrequencyRounding = FrequencyRounding.Down;
	private int m_recurringRegularMaximumPayments = 0;
	private String m_recurringRegularStartDate = null;
	private String m_recurringRegularStartDateFormat = null;

	/**
	 * Defaults to Auth. It selects which checks validate runs and which optional elements the
	 * writer emits.
	 */
	private RequestType m_requestType = RequestType.Auth;
	private String m_softwareName = null;
	private String m_softwareVersion = null;
	private String m_startDate = null;
	private String m_startDateFormat = "yyMM";
	/**
	 * Shared with the deprecated ICCManagementFunction accessors. Query, ICCManagement and
	 * Recurring requests require it and restrict its values; Auth and Refund treat "Cash" and
	 * "Cheque" specially.
	 */
	private String m_subType = null;
	/**
	 * TerminalID and TransactionKey go into TerminalDetails. validate requires both for every
	 * request type.
	 */
	private String m_terminalID = null;
	private String m_track1 = null;
	/**
	 * Track 2 selects the CAT card details. Tracks 1 and 3 are written only inside CAT, so on
	 * their own they produce no output.
	 */
	private String m_track2 = null;
	private String m_track3 = null;
	private String m_transactionKey = null;
	private String m_userReference = null;
	private VoiceReferralResult m_voiceReferralResult = VoiceReferralResult.Empty;
	private VoidReason m_voidReason = VoidReason.Empty;
	private String m_zipCode = null;
	/**
	 * Null means no POI element. When present, each POI attribute is written only if its getter
	 * returns non-null.
	 */
	private PointOfInteraction m_pointOfInteraction = null;

	/**
	 * Re-creates the list when a setter has replaced it with null, so adding never fails on a null
	 * list. The item is stored as given.
	 */
	public void addCardHolderEmailAddress(EmailAddress emailAddress) {

		if (m_cardHolderEmailAddresses == null) {
			m_cardHolderEmailAddresses = new ArrayList<EmailAddress>();
		}

		m_cardHolderEmailAddresses.add(emailAddress);
	}

	public void addCardHolderPhoneNumber(PhoneNumber phoneNumber) {

		if (m_cardHolderPhoneNumbers == null) {
			m_cardHolderPhoneNumbers = new ArrayList<PhoneNumber>();
		}

		m_cardHolderPhoneNumbers.add(phoneNumber);
	}

	public void addDeliveryEmailAddress(EmailAddress emailAddress) {

		if (m_deliveryEmailAddresses == null) {
			m_deliveryEmailAddresses = new ArrayList<EmailAddress>();
		}

		m_deliveryEmailAddresses.add(emailAddress);
	}

	public void addDeliveryPhoneNumber(PhoneNumber phoneNumber) {

		if (m_deliveryPhoneNumbers == null) {
			m_deliveryPhoneNumbers = new ArrayList<PhoneNumber>();
		}

		m_deliveryPhoneNumbers.add(phoneNumber);
	}

	/**
	 * The property name becomes the id attribute of its ExtendedProperty element. A name of
	 * "digital-wallet" counts toward the card-source total in validate.
	 */
	public void addExtendedProperty(ExtendedProperty extendedProperty) {

		if (m_extendedProperties == null) {
			m_extendedProperties = new ArrayList<ExtendedProperty>();
		}

		m_extendedProperties.add(extendedProperty);
	}

	/**
	 * Adding any tag makes ICC the card source, which the writer prefers over track 2 and PAN.
	 * validate then checks each tag for a non-empty ID and a non-null value.
	 */
	public void addICCTag(ICCTag iccTag) {

		if (m_iccTags == null) {
			m_iccTags = new ArrayList<ICCTag>();
		}

		m_iccTags.add(iccTag);
	}

	public void addInvoiceEmailAddress(EmailAddress emailAddress) {

		if (m_invoiceEmailAddresses == null) {
			m_invoiceEmailAddresses = new ArrayList<EmailAddress>();
		}

		m_invoiceEmailAddresses.add(emailAddress);
	}

	public void addInvoicePhoneNumber(PhoneNumber phoneNumber) {

		if (m_invoicePhoneNumbers == null) {
			m_invoicePhoneNumbers = new ArrayList<PhoneNumber>();
		}

		m_invoicePhoneNumbers.add(phoneNumber);
	}

	/**
	 * Products are written in insertion order with 1-based id attributes. validate checks each
	 * product's amount and currency code.
	 */
	public void addProduct(Product product) {

		if (m_products == null) {
			m_products = new ArrayList<Product>();
		}

		m_products.add(product);
	}

	/**
	 * Writes the Recurring element only when at least one recurring field differs from its unset
	 * value (null, Frequency.Empty or zero payments). Its children are ActionDate, Initial,
	 * Regular and Final, in that order, and each is written only when one of its own fields is
	 * set. Every start is matched by an end inside this method, so the nesting is unchanged when
	 * control returns to generateRequestXml.
	 */
	private void generateRecurringXml(XMLWriter writer) throws IOException {

		if (m_recurringActionDate != null || m_recurringActionDateFormat != null || m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null || m_recurringInitialAmount != null
				|| m_recurringInitialDate != null || m_recurringInitialDateFormat != null || m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null
				|| m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {

			writer.writeStartElement("Recurring");

			// Opened when either the date or its format is set. For recurring requests that pass
			// validate, the two are always present together.
			if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {
				writer.writeStartElement("ActionDate");
				writer.writeAttributeString("format", m_recurringActionDateFormat);
				writer.writeString(m_recurringActionDate);
				writer.writeEndElement();
			}

			// A lone initial date or format still opens Initial, but the Date child needs both
			// values, so Initial would then carry no date. validateRecurringInitial rejects that
			// combination for Setup.
			if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
				writer.writeStartElement("Initial");

				if (m_recurringInitialAmount != null) {
					writer.writeStartElement("Amount");
					// Unlike the top-level Amount, recurring amounts always carry a unit
					// attribute, taken from the enum's toString, including for the Minor default.
					writer.writeAttributeString("unit", m_recurringInitialAmountUnit.toString());
					writer.writeString(m_recurringInitialAmount);
					writer.writeEndElement();
				}

				if (m_recurringInitialDate != null && m_recurringInitialDateFormat != null) {
					writer.writeStartElement("Date");
					writer.writeAttributeString("format", m_recurringInitialDateFormat);
					writer.writeString(m_recurringInitialDate);
					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			if (m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null || m_recurringRegularFrequency != Frequency.Empty
					|| m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {
				writer.writeStartElement("Regular");

				if (m_recurringRegularAmount != null) {
					writer.writeStartElement("Amount");
					writer.writeAttributeString("unit", m_recurringRegularAmountUnit.toString());
					writer.writeString(m_recurringRegularAmount);
					writer.writeEndElement();
				}

				// Same pairing rule as Initial and Final: EndDate and StartDate appear only when
				// both the value and the format are non-null.
				if (m_recurringRegularEndDate != null && m_recurringRegularEndDateFormat != null) {
					writer.writeStartElement("EndDate");
					writer.writeAttributeString("format", m_recurringRegularEndDateFormat);
					writer.writeString(m_recurringRegularEndDate);
					writer.writeEndElement();
				}

				if (m_recurringRegularFrequency != Frequency.Empty) {
					writer.writeStartElement("Frequency");
					// Rounding defaults to Down, so it is written with every frequency even if it
					// was never set.
					writer.writeAttributeString("rounding", m_recurringRegularFrequencyRounding.toString());
					writer.writeString(m_recurringRegularFrequency.toString());
					writer.writeEndElement();
				}

				// Zero is treated as absent. A value of 12 is written as the text "12".
				if (m_recurringRegularMaximumPayments != 0) {
					writer.writeElementString("MaximumPayments", Integer.toString(m_recurringRegularMaximumPayments));
				}

				if (m_recurringRegularStartDate != null && m_recurringRegularStartDateFormat != null) {
					writer.writeStartElement("StartDate");
					writer.writeAttributeString("format", m_recurringRegularStartDateFormat);
					writer.writeString(m_recurringRegularStartDate);
					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			// Final comes after Regular and uses the same amount-and-date layout as Initial.
			if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
				writer.writeStartElement("Final");

				if (m_recurringFinalAmount != null) {
					writer.writeStartElement("Amount");
					writer.writeAttributeString("unit", m_recurringFinalAmountUnit.toString());
					writer.writeString(m_recurringFinalAmount);
					writer.writeEndElement();
				}

				if (m_recurringFinalDate != null && m_recurringFinalDateFormat != null) {
					writer.writeStartElement("Date");
					writer.writeAttributeString("format", m_recurringFinalDateFormat);
					writer.writeString(m_recurringFinalDate);
					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			writer.writeEndElement();
		}
	}

	/**
	 * Writes the whole request as one document: a Request root containing TransactionDetails and
	 * TerminalDetails, plus CardDetails when the type and card source allow it. Any IOException
	 * from the writer is rethrown as CardEaseXMLRequestException. The method ends by closing the
	 * writer, so a writer carries only this one document.
	 */
	protected void generateRequestXml(XMLWriter writer) throws CardEaseXMLRequestException {

		try {

			// Each writeStartElement below has a matching writeEndElement in the same block.
			// Moving either one across an if boundary would shift the nesting of every later
			// element.
			writer.writeStartDocument(true);
			writer.writeStartElement("Request");
			writer.writeAttributeString("type", "CardEaseXML");

			if (m_cardEaseXMLVersion != null) {
				writer.writeAttributeString("version", m_cardEaseXMLVersion);
			}

			writer.writeStartElement("TransactionDetails");

			writer.writeStartElement("MessageType");

			// MessageType's attributes are all written before its text content.
			if (m_autoConfirm) {
				writer.writeAttributeString("autoconfirm", "true");
			}
			
			// Written only for Conf and only when multiple confirms were turned off. For example,
			// setConfirmAllowMultiple(false) on an Auth request writes nothing.
			if (m_requestType == RequestType.Conf && !m_allowMultipleConfirms) {
				writer.writeAttributeString("allowMultipleConfirm", "false");
			}

			if (m_subType != null) {
				writer.writeAttributeString("subtype", m_subType);
			}

			// The element text is the request type's toString, so the enum's string form is what
			// appears in the XML.
			writer.writeString(m_requestType.toString());
			writer.writeEndElement();

			// Written whenever set, whatever the request type. The format attribute is left out
			// only if the format was set to null.
			if (m_offlineDateTime != null) {
				writer.writeStartElement("OfflineDateTime");

				if (m_offlineDateTimeFormat != null) {
					writer.writeAttributeString("format", m_offlineDateTimeFormat);
				}

				writer.writeString(m_offlineDateTime);
				writer.writeEndElement();
			}

			// Recurring data sits inside TransactionDetails, after MessageType and OfflineDateTime
			// and before OriginatingIP.
			generateRecurringXml(writer);

			if (m_originatingIPAddress != null) {
				writer.writeElementString("OriginatingIP", m_originatingIPAddress);
			}

			if (m_userReference != null) {
				writer.writeElementString("Reference", m_userReference);
			}

			// Delivery appears when any of its address, emails, name or phones has content. An
			// empty address, an empty name and empty lists suppress the whole element.
			if ((m_deliveryAddress != null && !m_deliveryAddress.isEmpty()) || (m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0)
					|| (m_deliveryName != null && !m_deliveryName.isEmpty()) || (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0)) {
				writer.writeStartElement("Delivery");

				// Address blocks use format="standard". Recipient and line entries get 1-based id
				// attributes, so the first line is written as id="1".
				if (m_deliveryAddress != null && !m_deliveryAddress.isEmpty()) {
					writer.writeStartElement("Address");
					writer.writeAttributeString("format", "standard");

					if (m_deliveryAddress.getRecipient() != null) {
						List<String> recipient = m_deliveryAddress.getRecipient();

						for (int id = 0; id < recipient.size(); id++) {
							writer.writeStartElement("Recipient");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(recipient.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_deliveryAddress.getLines() != null) {
						List<String> lines = m_deliveryAddress.getLines();

						for (int id = 0; id < lines.size(); id++) {
							writer.writeStartElement("Line");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(lines.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_deliveryAddress.getCity() != null) {
						writer.writeElementString("City", m_deliveryAddress.getCity());
					}

					if (m_deliveryAddress.getState() != null) {
						writer.writeElementString("State", m_deliveryAddress.getState());
					}

					if (m_deliveryAddress.getZipCode() != null) {
						writer.writeElementString("ZipCode", m_deliveryAddress.getZipCode());
					}

					if (m_deliveryAddress.getCountry() != null) {
						writer.writeElementString("Country", m_deliveryAddress.getCountry());
					}

					writer.writeEndElement();
				}

				// Contact groups emails, name and phones. It is tested separately from the
				// address, so an address alone gives Delivery without Contact.
				if ((m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0) || (m_deliveryName != null && !m_deliveryName.isEmpty())
						|| (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0)) {
					writer.writeStartElement("Contact");

					if (m_deliveryEmailAddresses != null && m_deliveryEmailAddresses.size() != 0) {
						writer.writeStartElement("EmailAddressList");

						// Entries are numbered from 1 in list order, and each carries its type
						// enum's toString.
						for (int id = 0; id < m_deliveryEmailAddresses.size(); id++) {
							EmailAddress emailAddress = m_deliveryEmailAddresses.get(id);
							writer.writeStartElement("EmailAddress");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", emailAddress.getType().toString());
							writer.writeString(emailAddress.getAddress());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					// Name children are written in the fixed order Title, FirstName, Initials,
					// LastName, each only when non-null.
					if (m_deliveryName != null && !m_deliveryName.isEmpty()) {
						writer.writeStartElement("Name");

						if (m_deliveryName.getTitle() != null) {
							writer.writeElementString("Title", m_deliveryName.getTitle());
						}

						if (m_deliveryName.getFirstName() != null) {
							writer.writeElementString("FirstName", m_deliveryName.getFirstName());
						}

						if (m_deliveryName.getInitials() != null) {
							writer.writeElementString("Initials", m_deliveryName.getInitials());
						}

						if (m_deliveryName.getLastName() != null) {
							writer.writeElementString("LastName", m_deliveryName.getLastName());
						}

						writer.writeEndElement();
					}

					if (m_deliveryPhoneNumbers != null && m_deliveryPhoneNumbers.size() != 0) {
						writer.writeStartElement("PhoneNumberList");

						for (int id = 0; id < m_deliveryPhoneNumbers.size(); id++) {
							PhoneNumber phoneNumber = m_deliveryPhoneNumbers.get(id);
							writer.writeStartElement("PhoneNumber");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", phoneNumber.getType().toString());
							writer.writeString(phoneNumber.getNumber());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			// The property name is used as the id, not a running number, so two properties with
			// the same name produce two elements with the same id.
			if (m_extendedProperties != null && m_extendedProperties.size() != 0) {
				writer.writeStartElement("ExtendedPropertyList");

				for (ExtendedProperty extendedProperty : m_extendedProperties) {
					writer.writeStartElement("ExtendedProperty");
					writer.writeAttributeString("id", extendedProperty.getName());
					writer.writeString(extendedProperty.getValue());
					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			// Invoice follows the same structure and the same emptiness rules as Delivery.
			if ((m_invoiceAddress != null && !m_invoiceAddress.isEmpty()) || (m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) || (m_invoiceName != null && !m_invoiceName.isEmpty())
					|| (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0)) {
				writer.writeStartElement("Invoice");

				if (m_invoiceAddress != null && !m_invoiceAddress.isEmpty()) {
					writer.writeStartElement("Address");
					writer.writeAttributeString("format", "standard");

					if (m_invoiceAddress.getRecipient() != null) {
						List<String> recipient = m_invoiceAddress.getRecipient();

						for (int id = 0; id < recipient.size(); id++) {
							writer.writeStartElement("Recipient");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(recipient.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_invoiceAddress.getLines() != null) {
						List<String> lines = m_invoiceAddress.getLines();

						for (int id = 0; id < lines.size(); id++) {
							writer.writeStartElement("Line");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(lines.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_invoiceAddress.getCity() != null) {
						writer.writeElementString("City", m_invoiceAddress.getCity());
					}

					if (m_invoiceAddress.getState() != null) {
						writer.writeElementString("State", m_invoiceAddress.getState());
					}

					if (m_invoiceAddress.getZipCode() != null) {
						writer.writeElementString("ZipCode", m_invoiceAddress.getZipCode());
					}

					if (m_invoiceAddress.getCountry() != null) {
						writer.writeElementString("Country", m_invoiceAddress.getCountry());
					}

					writer.writeEndElement();
				}

				if ((m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) || (m_invoiceName != null && !m_invoiceName.isEmpty()) || (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0)) {
					writer.writeStartElement("Contact");

					if (m_invoiceEmailAddresses != null && m_invoiceEmailAddresses.size() != 0) {
						writer.writeStartElement("EmailAddressList");

						for (int id = 0; id < m_invoiceEmailAddresses.size(); id++) {
							EmailAddress emailAddress = m_invoiceEmailAddresses.get(id);
							writer.writeStartElement("EmailAddress");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", emailAddress.getType().toString());
							writer.writeString(emailAddress.getAddress());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					if (m_invoiceName != null && !m_invoiceName.isEmpty()) {
						writer.writeStartElement("Name");

						if (m_invoiceName.getTitle() != null) {
							writer.writeElementString("Title", m_invoiceName.getTitle());
						}

						if (m_invoiceName.getFirstName() != null) {
							writer.writeElementString("FirstName", m_invoiceName.getFirstName());
						}

						if (m_invoiceName.getInitials() != null) {
							writer.writeElementString("Initials", m_invoiceName.getInitials());
						}

						if (m_invoiceName.getLastName() != null) {
							writer.writeElementString("LastName", m_invoiceName.getLastName());
						}

						writer.writeEndElement();
					}

					if (m_invoicePhoneNumbers != null && m_invoicePhoneNumbers.size() != 0) {
						writer.writeStartElement("PhoneNumberList");

						for (int id = 0; id < m_invoicePhoneNumbers.size(); id++) {
							PhoneNumber phoneNumber = m_invoicePhoneNumbers.get(id);
							writer.writeStartElement("PhoneNumber");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", phoneNumber.getType().toString());
							writer.writeString(phoneNumber.getNumber());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			if (m_products != null && m_products.size() != 0) {
				writer.writeStartElement("ProductList");

				// Each product child is optional. The unit attribute appears only for Major, the
				// same rule as the top-level Amount.
				for (int id = 0; id < m_products.size(); id++) {
					writer.writeStartElement("Product");
					writer.writeAttributeString("id", Integer.toString(id + 1));

					Product product = m_products.get(id);

					if (product.getAmount() != null) {
						writer.writeStartElement("Amount");

						if (product.getAmountUnit() == AmountUnit.Major) {
							writer.writeAttributeString("unit", "major");
						}

						writer.writeString(product.getAmount());
						writer.writeEndElement();
					}

					if (product.getCategory() != null) {
						writer.writeElementString("Category", product.getCategory());
					}

					if (product.getCode() != null) {
						writer.writeElementString("Code", product.getCode());
					}

					if (product.getDescription() != null) {
						writer.writeElementString("Description", product.getDescription());
					}

					if (product.getCurrencyCode() != null) {
						writer.writeElementString("CurrencyCode", product.getCurrencyCode());
					}

					if (product.getName() != null) {
						writer.writeElementString("Name", product.getName());
					}

					if (product.getQuantity() != null) {
						writer.writeElementString("Quantity", product.getQuantity());
					}

					if (product.getRisk() != null) {
						// Risk is an object turned into text with toString. The other product
						// fields are written as the strings they hold.
						writer.writeElementString("Risk", product.getRisk().toString());
					}

					if (product.getType() != null) {
						writer.writeElementString("Type", product.getType());
					}

					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			// References, Amount, CurrencyCode and DCC follow the product list in this fixed order
			// inside TransactionDetails.
			if (m_batchReference != null) {
				writer.writeElementString("BatchReference", m_batchReference);
			}

			if (m_cardEaseReference != null) {
				writer.writeElementString("CardEaseReference", m_cardEaseReference);
			}

			// Written only when an amount is set. Type, other, fee and tip are attributes on this
			// element, so they are dropped when there is no amount.
			if (m_amount != null) {
				writer.writeStartElement("Amount");

				if (m_amountUnit == AmountUnit.Major) {
					writer.writeAttributeString("unit", "major");
				}

				if (m_amountType != AmountType.Unknown) {
					writer.writeAttributeString("type", m_amountType.toString());
				}

				if (m_amountOther != null) {
					writer.writeAttributeString("other", m_amountOther.toString());
				}

				if (m_amountOtherTransactionFee != null) {
					writer.writeAttributeString("otherTransactionFee", m_amountOtherTransactionFee.toString());
				}

				if (m_amountTip != null) {
					writer.writeAttributeString("tip", m_amountTip.toString());
				}

				writer.writeString(m_amount.toString());
				writer.writeEndElement();
			}

			if (m_currencyCode != null) {
				writer.writeElementString("CurrencyCode", m_currencyCode);
			}

			// DCC needs an amount to appear. Once it does, currency code, exchange rate and margin
			// rate are written as they are, and its Amount takes the same optional unit, other,
			// fee and tip attributes as the main Amount.
			if (m_dcc != null && m_dcc.getAmount() != null) {
				writer.writeStartElement("DCC");
				writer.writeElementString("CurrencyCode", m_dcc.getCurrencyCode());
				writer.writeStartElement("Amount");

				if (m_dcc.getAmountUnit() == AmountUnit.Major) {
					writer.writeAttributeString("unit", "major");
				}

				if (m_dcc.getAmountOther() != null) {
					writer.writeAttributeString("other", m_dcc.getAmountOther());
				}

				if (m_dcc.getAmountOtherTransactionFee() != null) {
					writer.writeAttributeString("otherTransactionFee", m_dcc.getAmountOtherTransactionFee());
				}

				if (m_dcc.getAmountTip() != null) {
					writer.writeAttributeString("tip", m_dcc.getAmountTip());
				}

				writer.writeString(m_dcc.getAmount());
				writer.writeEndElement();
				writer.writeElementString("ExchangeRate", m_dcc.getExchangeRate());
				writer.writeElementString("MarginRate", m_dcc.getMarginRate());

				if (m_dcc.getCommissionAmount() != null) {
					writer.writeStartElement("CommissionAmount");

					if (m_dcc.getCommisssionAmountUnit() == AmountUnit.Major) {
						writer.writeAttributeString("unit", "major");
					}

					writer.writeString(m_dcc.getCommissionAmount());
					writer.writeEndElement();
				}
				
				writer.writeEndElement();
			}

			// Written for every VoiceReferralNotification request, even at the Empty default.
			// validate rejects Empty for this type.
			if (m_requestType == RequestType.VoiceReferralNotification) {
				writer.writeElementString("VoiceReferralResult", m_voiceReferralResult.toString());
			}

			// AuthCode is sent only for voice referral notifications and offline requests. An auth
			// code set on any other type is left out of the XML.
			if ((m_requestType == RequestType.VoiceReferralNotification || m_requestType == RequestType.Offline) && m_authCode != null) {
				writer.writeElementString("AuthCode", m_authCode);
			}

			// Written for any request type once a reason other than Empty is set, not just for
			// Void.
			if (m_voidReason != VoidReason.Empty) {
				writer.writeElementString("VoidReason", m_voidReason.toString());
			}

			// Closes TransactionDetails. TerminalDetails follows as a sibling under Request.
			writer.writeEndElement();

			writer.writeStartElement("TerminalDetails");

			if (m_terminalID != null) {
				writer.writeElementString("TerminalID", m_terminalID);
			}

			if (m_transactionKey != null) {
				writer.writeElementString("TransactionKey", m_transactionKey);
			}

			if (m_machineReference != null) {
				writer.writeElementString("MachineReference", m_machineReference);
			}

			if (m_softwareName != null) {
				writer.writeStartElement("Software");

				if (m_softwareVersion != null) {
					writer.writeAttributeString("version", m_softwareVersion);
				}

				writer.writeString(m_softwareName);
				writer.writeEndElement();
			}

			if (m_pointOfInteraction != null) {
				writer.writeStartElement("POI");

				if (m_pointOfInteraction.getMake() != null) {
					writer.writeAttributeString("make", m_pointOfInteraction.getMake());
				}

				if (m_pointOfInteraction.getModel() != null) {
					writer.writeAttributeString("model", m_pointOfInteraction.getModel());
				}

				if (m_pointOfInteraction.getSerialNumber() != null) {
					writer.writeAttributeString("serialNumber", m_pointOfInteraction.getSerialNumber());
				}

				if (m_pointOfInteraction.getFirmwareName() != null) {
					writer.writeAttributeString("firmwareName", m_pointOfInteraction.getFirmwareName());
				}

				if (m_pointOfInteraction.getFirmwareVersion() != null) {
					writer.writeAttributeString("firmwareVersion", m_pointOfInteraction.getFirmwareVersion());
				}

				writer.writeEndElement();
			}

			// Component is written unconditionally, with the SDK name and version taken from
			// Client, so TerminalDetails is never empty.
			writer.writeStartElement("Component");
			writer.writeAttributeString("version", Client.getCardEaseXMLSDKVersion());
			writer.writeString(Client.getCardEaseXMLSDKName());
			writer.writeEndElement();

			// Closes TerminalDetails. The optional CardDetails sibling comes next.
			writer.writeEndElement();

			// CardDetails is written only for these seven request types and only when a card
			// source exists; a card reference alone is enough here. For other types, such as Query
			// or VoiceReferralNotification, the cardholder address, contact and 3-D Secure blocks
			// inside it are omitted too.
			if ((m_requestType == RequestType.Auth || m_requestType == RequestType.Conf || m_requestType == RequestType.Offline || m_requestType == RequestType.PreAuth
					|| m_requestType == RequestType.Recurring || m_requestType == RequestType.Refund || m_requestType == RequestType.Void)
					&& ((m_iccTags != null && m_iccTags.size() != 0) || m_track2 != null || m_pan != null || m_cardReference != null)) {

				writer.writeStartElement("CardDetails");

				// Sources are chosen in priority order: ICC, then track 2, then manual. A request
				// with both ICC tags and a PAN writes only the ICC element and drops the PAN,
				// expiry, start date and issue number.
				if (m_iccTags != null && m_iccTags.size() != 0) {
					writer.writeStartElement("ICC");

					if (m_contactless) {
						writer.writeAttributeString("contactless", "true");
					}

					writer.writeAttributeString("type", m_iccType);

					for (ICCTag tag : m_iccTags) {

						// Null tags are skipped here. validate rejects them when it checks an ICC
						// card source.
						if (tag != null) {
							writer.writeStartElement("ICCTag");
							writer.writeAttributeString("tagid", tag.getID());

							// Only String-typed tags get type="string". Other tags are written
							// with just the tag id and the value.
							if (tag.getType() == ICCTagValueType.String) {
								writer.writeAttributeString("type", "string");
							}

							writer.writeString(tag.getValue());
							writer.writeEndElement();
						}
					}

					writer.writeEndElement();

				} else if (m_track2 != null) {
					writer.writeStartElement("CAT");

					if (m_contactless) {
						writer.writeAttributeString("contactless", "true");
					}

					if (m_iccFallback) {
						writer.writeAttributeString("fallback", "true");
					}

					// Tracks 1 and 3 are emitted only inside CAT, which this branch opens only
					// when track 2 is set.
					if (m_track1 != null) {
						writer.writeElementString("Track1", m_track1);
					}

					if (m_track2 != null) {
						writer.writeElementString("Track2", m_track2);
					}

					if (m_track3 != null) {
						writer.writeElementString("Track3", m_track3);
					}

					writer.writeEndElement();

				} else if (m_pan != null || m_cardReference != null) {
					// Manual entry covers both a keyed PAN and a stored card reference with its
					// hash. Either one opens the element.
					writer.writeStartElement("Manual");

					if (m_manualType != null) {
						writer.writeAttributeString("type", m_manualType);
					}

					if (m_cardReference != null) {
						writer.writeElementString("CardReference", m_cardReference);
					}

					if (m_cardHash != null) {
						writer.writeElementString("CardHash", m_cardHash);
					}

					if (m_pan != null) {
						writer.writeElementString("PAN", m_pan);
					}

					// Expiry and start dates carry their format as an attribute; the defaults are
					// "yyMM" for both.
					if (m_expiryDate != null) {
						writer.writeStartElement("ExpiryDate");
						if (m_expiryDateFormat != null) {
							writer.writeAttributeString("format", m_expiryDateFormat);
						}
						writer.writeString(m_expiryDate);
						writer.writeEndElement();
					}

					if (m_startDate != null) {
						writer.writeStartElement("StartDate");
						if (m_startDateFormat != null) {
							writer.writeAttributeString("format", m_startDateFormat);
						}
						writer.writeString(m_startDate);
						writer.writeEndElement();
					}

					if (m_issueNumber != null) {
						writer.writeElementString("IssueNumber", m_issueNumber);
					}

					writer.writeEndElement();
				}

				// AdditionalVerification sits inside CardDetails. So address, CSC and zip are sent
				// only when a card source is written, even though validate checks the CSC for any
				// type.
				if (m_address != null || m_csc != null || m_zipCode != null) {
					writer.writeStartElement("AdditionalVerification");

					if (m_address != null) {
						writer.writeElementString("Address", m_address);
					}

					if (m_csc != null) {
						writer.writeElementString("CSC", m_csc);
					}

					if (m_zipCode != null) {
						writer.writeElementString("Zip", m_zipCode);
					}

					writer.writeEndElement();
				}

				// The cardholder address and contact sit directly in CardDetails, with the same
				// layout as the Delivery blocks.
				if (m_cardHolderAddress != null && !m_cardHolderAddress.isEmpty()) {
					writer.writeStartElement("Address");
					writer.writeAttributeString("format", "standard");

					if (m_cardHolderAddress.getRecipient() != null) {
						List<String> recipient = m_cardHolderAddress.getRecipient();

						for (int id = 0; id < recipient.size(); id++) {
							writer.writeStartElement("Recipient");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(recipient.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_cardHolderAddress.getLines() != null) {
						List<String> lines = m_cardHolderAddress.getLines();

						for (int id = 0; id < lines.size(); id++) {
							writer.writeStartElement("Line");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeString(lines.get(id).toString());
							writer.writeEndElement();
						}
					}

					if (m_cardHolderAddress.getCity() != null) {
						writer.writeElementString("City", m_cardHolderAddress.getCity());
					}

					if (m_cardHolderAddress.getState() != null) {
						writer.writeElementString("State", m_cardHolderAddress.getState());
					}

					if (m_cardHolderAddress.getZipCode() != null) {
						writer.writeElementString("ZipCode", m_cardHolderAddress.getZipCode());
					}

					if (m_cardHolderAddress.getCountry() != null) {
						writer.writeElementString("Country", m_cardHolderAddress.getCountry());
					}

					writer.writeEndElement();
				}

				if ((m_cardHolderEmailAddresses != null && m_cardHolderEmailAddresses.size() != 0) || (m_cardHolderName != null && !m_cardHolderName.isEmpty())
						|| (m_cardHolderPhoneNumbers != null && m_cardHolderPhoneNumbers.size() != 0)) {
					writer.writeStartElement("Contact");

					if (m_cardHolderEmailAddresses != null && m_cardHolderEmailAddresses.size() != 0) {
						writer.writeStartElement("EmailAddressList");

						for (int id = 0; id < m_cardHolderEmailAddresses.size(); id++) {
							EmailAddress emailAddress = m_cardHolderEmailAddresses.get(id);
							writer.writeStartElement("EmailAddress");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", emailAddress.getType().toString());
							writer.writeString(emailAddress.getAddress());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					if (m_cardHolderName != null && !m_cardHolderName.isEmpty()) {
						writer.writeStartElement("Name");

						if (m_cardHolderName.getTitle() != null) {
							writer.writeElementString("Title", m_cardHolderName.getTitle());
						}

						if (m_cardHolderName.getFirstName() != null) {
							writer.writeElementString("FirstName", m_cardHolderName.getFirstName());
						}

						if (m_cardHolderName.getInitials() != null) {
							writer.writeElementString("Initials", m_cardHolderName.getInitials());
						}

						if (m_cardHolderName.getLastName() != null) {
							writer.writeElementString("LastName", m_cardHolderName.getLastName());
						}

						writer.writeEndElement();
					}

					if (m_cardHolderPhoneNumbers != null && m_cardHolderPhoneNumbers.size() != 0) {
						writer.writeStartElement("PhoneNumberList");

						for (int id = 0; id < m_cardHolderPhoneNumbers.size(); id++) {
							PhoneNumber phoneNumber = m_cardHolderPhoneNumbers.get(id);
							writer.writeStartElement("PhoneNumber");
							writer.writeAttributeString("id", Integer.toString(id + 1));
							writer.writeAttributeString("type", phoneNumber.getType().toString());
							writer.writeString(phoneNumber.getNumber());
							writer.writeEndElement();
						}

						writer.writeEndElement();
					}

					writer.writeEndElement();
				}

				// ThreeDSecure needs enrolment or status to be set. ECI, IAV and XID set without
				// either are not written, and validate rejects that case.
				if (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty || m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty) {
					writer.writeStartElement("ThreeDSecure");

					if (m_3DSecureCardHolderEnrolled != ThreeDSecureCardHolderEnrolled.Empty) {
						writer.writeElementString("CardHolderEnrolled", m_3DSecureCardHolderEnrolled.toString());
					}

					if (m_3DSecureECI != null) {
						writer.writeElementString("ECI", m_3DSecureECI);
					}

					if (m_3DSecureIAV != null) {
						writer.writeStartElement("IAV");

						if (m_3DSecureIAVAlgorithm != null) {
							writer.writeAttributeString("algorithm", m_3DSecureIAVAlgorithm);
						}

						// The IAV's format attribute is written with every IAV. The algorithm
						// attribute is written only when set.
						writer.writeAttributeString("format", m_3DSecureIAVFormat.toString());
						writer.writeString(m_3DSecureIAV);
						writer.writeEndElement();
					}

					if (m_3DSecureTransactionStatus != ThreeDSecureTransactionStatus.Empty) {
						writer.writeElementString("TransactionStatus", m_3DSecureTransactionStatus.toString());
					}

					if (m_3DSecureXID != null) {
						writer.writeStartElement("XID");
						writer.writeAttributeString("format", m_3DSecureXIDFormat.toString());
						writer.writeString(m_3DSecureXID);
						writer.writeEndElement();
					}

					writer.writeEndElement();
				}

				writer.writeEndElement();
			}

			// Closes the Request root. writeEndDocument and close then finish the output, so the
			// writer cannot be reused for a second request.
			writer.writeEndElement();

			writer.writeEndDocument();
			writer.close();

		} catch (IOException e) {
			// Any write failure surfaces as the same exception type that validate throws, with the
			// IOException as its cause.
			throw new CardEaseXMLRequestException("Unable to generate XML for request", e);
		}
	}

	public ThreeDSecureCardHolderEnrolled getThreeDSecureCardHolderEnrolled() {
		return m_3DSecureCardHolderEnrolled;
	}

	public String getThreeDSecureECI() {
		return m_3DSecureECI;
	}

	public String getThreeDSecureIAV() {
		return m_3DSecureIAV;
	}

	public String getThreeDSecureIAVAlgorithm() {
		return m_3DSecureIAVAlgorithm;
	}

	public IAVFormat getThreeDSecureIAVFormat() {
		return m_3DSecureIAVFormat;
	}

	public ThreeDSecureTransactionStatus getThreeDSecureTransactionStatus() {
		return m_3DSecureTransactionStatus;
	}

	public String getThreeDSecureXID() {
		return m_3DSecureXID;
	}

	public XIDFormat getThreeDSecureXIDFormat() {
		return m_3DSecureXIDFormat;
	}

	public String getAddress() {
		return m_address;
	}

	public String getAmount() {
		return m_amount;
	}

	public String getAmountOther() {
		return m_amountOther;
	}

	public String getAmountOtherTransactionFee() {
		return m_amountOtherTransactionFee;
	}
	
	public String getAmountTip() {
		return m_amountTip;
	}
	
	public AmountUnit getAmountUnit() {
		return m_amountUnit;
	}
	
	public AmountType getAmountType() {
		return m_amountType;
	}

	public String getAuthCode() {
		return m_authCode;
	}

	public boolean getAutoConfirm() {
		return m_autoConfirm;
	}

	public String getBatchReference() {
		return m_batchReference;
	}

	public String getCardEaseReference() {
		return m_cardEaseReference;
	}

	public String getCardEaseXMLVersion() {
		return m_cardEaseXMLVersion;
	}

	public String getCardHash() {
		return m_cardHash;
	}

	public Address getCardHolderAddress() {
		return m_cardHolderAddress;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference change this
	 * request. The other list getters behave the same way.
	 */
	public List<EmailAddress> getCardHolderEmailAddresses() {
		return m_cardHolderEmailAddresses;
	}

	public Name getCardHolderName() {
		return m_cardHolderName;
	}

	public List<PhoneNumber> getCardHolderPhoneNumbers() {
		return m_cardHolderPhoneNumbers;
	}

	public String getCardReference() {
		return m_cardReference;
	}

	public boolean getContactless() {
		return m_contactless;
	}

	public String getCSC() {
		return m_csc;
	}

	public String getCurrencyCode() {
		return m_currencyCode;
	}
	
	public DCC getDCC() {
		return m_dcc;
	}

	public Address getDeliveryAddress() {
		return m_deliveryAddress;
	}

	public List<EmailAddress> getDeliveryEmailAddresses() {
		return m_deliveryEmailAddresses;
	}

	public Name getDeliveryName() {
		return m_deliveryName;
	}

	public List<PhoneNumber> getDeliveryPhoneNumbers() {
		return m_deliveryPhoneNumbers;
	}

	public String getExpiryDate() {
		return m_expiryDate;
	}

	public String getExpiryDateFormat() {
		return m_expiryDateFormat;
	}

	public List<ExtendedProperty> getExtendedProperties() {
		return m_extendedProperties;
	}

	public boolean getICCFallback() {
		return m_iccFallback;
	}

	/**
	 * Deprecated alias that reads the shared subtype field.
	 */
	@Deprecated
	public String getICCManagementFunction() {
		return m_subType;
	}

	public List<ICCTag> getICCTags() {
		return m_iccTags;
	}

	public String getICCType() {
		return m_iccType;
	}

	public Address getInvoiceAddress() {
		return m_invoiceAddress;
	}

	public List<EmailAddress> getInvoiceEmailAddresses() {
		return m_invoiceEmailAddresses;
	}

	public Name getInvoiceName() {
		return m_invoiceName;
	}

	public List<PhoneNumber> getInvoicePhoneNumbers() {
		return m_invoicePhoneNumbers;
	}

	public String getIssueNumber() {
		return m_issueNumber;
	}

	public String getMachineReference() {
		return m_machineReference;
	}

	public String getManualType() {
		return m_manualType;
	}

	public String getOfflineDateTime() {
		return m_offlineDateTime;
	}

	public String getOfflineDateTimeFormat() {
		return m_offlineDateTimeFormat;
	}

	public String getOriginatingIPAddress() {
		return m_originatingIPAddress;
	}

	public String getPAN() {
		return m_pan;
	}

	public List<Product> getProducts() {
		return m_products;
	}

	public String getRecurringActionDate() {
		return m_recurringActionDate;
	}

	public String getRecurringActionDateFormat() {
		return m_recurringActionDateFormat;
	}

	public String getRecurringFinalAmount() {
		return m_recurringFinalAmount;
	}

	public AmountUnit getRecurringFinalAmountUnit() {
		return m_recurringFinalAmountUnit;
	}

	public String getRecurringFinalDate() {
		return m_recurringFinalDate;
	}

	public String getRecurringFinalDateFormat() {
		return m_recurringFinalDateFormat;
	}

	public String getRecurringInitialAmount() {
		return m_recurringInitialAmount;
	}

	public AmountUnit getRecurringInitialAmountUnit() {
		return m_recurringInitialAmountUnit;
	}

	public String getRecurringInitialDate() {
		return m_recurringInitialDate;
	}

	public String getRecurringInitialDateFormat() {
		return m_recurringInitialDateFormat;
	}

	public String getRecurringRegularAmount() {
		return m_recurringRegularAmount;
	}

	public AmountUnit getRecurringRegularAmountUnit() {
		return m_recurringRegularAmountUnit;
	}

	public String getRecurringRegularEndDate() {
		return m_recurringRegularEndDate;
	}

	public String getRecurringRegularEndDateFormat() {
		return m_recurringRegularEndDateFormat;
	}

	public Frequency getRecurringRegularFrequency() {
		return m_recurringRegularFrequency;
	}

	public FrequencyRounding getRecurringRegularFrequencyRounding() {
		return m_recurringRegularFrequencyRounding;
	}

	/**
	 * Zero means no maximum was set, so callers cannot tell "unset" from an explicit zero.
	 */
	public int getRecurringRegularMaximumPayments() {
		return m_recurringRegularMaximumPayments;
	}

	public String getRecurringRegularStartDate() {
		return m_recurringRegularStartDate;
	}

	public String getRecurringRegularStartDateFormat() {
		return m_recurringRegularStartDateFormat;
	}

	public RequestType getRequestType() {
		return m_requestType;
	}

	public String getSoftwareName() {
		return m_softwareName;
	}

	public String getSoftwareVersion() {
		return m_softwareVersion;
	}

	public String getStartDate() {
		return m_startDate;
	}

	public String getStartDateFormat() {
		return m_startDateFormat;
	}

	public String getSubType() {
		return m_subType;
	}

	public String getTerminalID() {
		return m_terminalID;
	}

	public String getTrack1() {
		return m_track1;
	}

	public String getTrack2() {
		return m_track2;
	}

	public String getTrack3() {
		return m_track3;
	}

	public String getTransactionKey() {
		return m_transactionKey;
	}

	public String getUserReference() {
		return m_userReference;
	}

	public VoiceReferralResult getVoiceReferralResult() {
		return m_voiceReferralResult;
	}

	public VoidReason getVoidReason() {
		return m_voidReason;
	}

	public String getZipCode() {
		return m_zipCode;
	}

	public PointOfInteraction getPointOfInteraction() {
		return m_pointOfInteraction;
	}

	public void setThreeDSecureCardHolderEnrolled(ThreeDSecureCardHolderEnrolled enrolled) {
		m_3DSecureCardHolderEnrolled = enrolled;
	}

	public void setThreeDSecureECI(String eci) {
		m_3DSecureECI = eci;
	}

	public void setThreeDSecureIAV(String iav) {
		m_3DSecureIAV = iav;
	}

	public void setThreeDSecureIAVAlgorithm(String iavAlgorithm) {
		m_3DSecureIAVAlgorithm = iavAlgorithm;
	}

	public void setThreeDSecureIAVFormat(IAVFormat format) {
		m_3DSecureIAVFormat = format;
	}

	public void setThreeDSecureTransactionStatus(ThreeDSecureTransactionStatus status) {
		m_3DSecureTransactionStatus = status;
	}

	public void setThreeDSecureXID(String xid) {
		m_3DSecureXID = xid;
	}

	public void setThreeDSecureXIDFormat(XIDFormat format) {
		m_3DSecureXIDFormat = format;
	}

	public void setAddress(String address) {
		m_address = address;
	}

	public void setAmount(String amount) {
		m_amount = amount;
	}
	
	public void setAmountOther(String amountOther) {
		m_amountOther = amountOther;
	}
	
	public void setamountOtherTransactionFee(String amountOtherTransactionFee) {
		m_amountOtherTransactionFee = amountOtherTransactionFee;
	}
	
	public void setAmountTip(String amountTip) {
		m_amountTip = amountTip;
	}
	
	public void setAmountUnit(AmountUnit amountUnit) {
		m_amountUnit = amountUnit;
	}
	
	public void setAmountType(AmountType amountType) {
		m_amountType = amountType;
	}

	public void setAuthCode(String authCode) {
		m_authCode = authCode;
	}

	public void setAutoConfirm(boolean autoConfirm) {
		m_autoConfirm = autoConfirm;
	}

	public void setBatchReference(String batchReference) {
		m_batchReference = batchReference;
	}

	public void setCardEaseReference(String cardEaseReference) {
		m_cardEaseReference = cardEaseReference;
	}

	public void setCardHash(String cardHash) {
		m_cardHash = cardHash;
	}

	/**
	 * Passing null removes the cardholder address block from the output. The other Address and
	 * Name setters behave the same way.
	 */
	public void setCardHolderAddress(Address cardHolderAddress) {
		m_cardHolderAddress = cardHolderAddress;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list affect this request. Null is
	 * accepted, and a later add call re-creates an empty list.
	 */
	public void setCardHolderEmailAddresses(List<EmailAddress> cardHolderEmailAddresses) {
		m_cardHolderEmailAddresses = cardHolderEmailAddresses;
	}

	public void setCardHolderName(Name cardHolderName) {
		m_cardHolderName = cardHolderName;
	}

	public void setCardHolderPhoneNumbers(List<PhoneNumber> cardHolderPhoneNumbers) {
		m_cardHolderPhoneNumbers = cardHolderPhoneNumbers;
	}

	public void setCardReference(String cardReference) {
		m_cardReference = cardReference;
	}

	public void setContactless(boolean contactless) {
		m_contactless = contactless;
	}

	public void setCSC(String csc) {
		m_csc = csc;
	}

	public void setCurrencyCode(String currencyCode) {
		m_currencyCode = currencyCode;
	}
	
	/**
	 * Null removes DCC from the output, just as a DCC object with no amount does.
	 */
	public void setDCC(DCC dcc) {
		m_dcc = dcc;
	}

	public void setDeliveryAddress(Address deliveryAddress) {
		m_deliveryAddress = deliveryAddress;
	}

	public void setDeliveryEmailAddresses(List<EmailAddress> deliveryEmailAddresses) {
		m_deliveryEmailAddresses = deliveryEmailAddresses;
	}

	public void setDeliveryName(Name deliveryName) {
		m_deliveryName = deliveryName;
	}

	public void setDeliveryPhoneNumbers(List<PhoneNumber> deliveryPhoneNumbers) {
		m_deliveryPhoneNumbers = deliveryPhoneNumbers;
	}

	public void setExpiryDate(String expiryDate) {
		m_expiryDate = expiryDate;
	}

	public void setExpiryDateFormat(String expiryDateFormat) {
		m_expiryDateFormat = expiryDateFormat;
	}

	public void setExtendedProperties(List<ExtendedProperty> extendedProperties) {
		m_extendedProperties = extendedProperties;
	}

	public void setICCFallback(boolean iccFallback) {
		m_iccFallback = iccFallback;
	}

	/**
	 * Deprecated alias that writes the shared subtype field, replacing any value set through
	 * setSubType.
	 */
	@Deprecated
	public void setICCManagementFunction(String iccManagementFunction) {
		m_subType = iccManagementFunction;
	}

	public void setICCTags(List<ICCTag> iccTags) {
		m_iccTags = iccTags;
	}

	public void setICCType(String iccType) {
		m_iccType = iccType;
	}

	public void setInvoiceAddress(Address invoiceAddress) {
		m_invoiceAddress = invoiceAddress;
	}

	public void setInvoiceEmailAddresses(List<EmailAddress> invoiceEmailAddresses) {
		m_invoiceEmailAddresses = invoiceEmailAddresses;
	}

	public void setInvoiceName(Name invoiceName) {
		m_invoiceName = invoiceName;
	}

	public void setInvoicePhoneNumbers(List<PhoneNumber> invoicePhoneNumbers) {
		m_invoicePhoneNumbers = invoicePhoneNumbers;
	}

	public void setIssueNumber(String issueNumber) {
		m_issueNumber = issueNumber;
	}

	public void setMachineReference(String machineReference) {
		m_machineReference = machineReference;
	}

	public void setManualType(String manualType) {
		m_manualType = manualType;
	}

	public void setOfflineDateTime(String offlineDateTime) {
		m_offlineDateTime = offlineDateTime;
	}

	public void setOfflineDateTimeFormat(String offlineDateTimeFormat) {
		m_offlineDateTimeFormat = offlineDateTimeFormat;
	}

	public void setOriginatingIPAddress(String originatingIPAddress) {
		m_originatingIPAddress = originatingIPAddress;
	}

	/**
	 * A PAN makes manual entry a card source. For Auth, Offline and PreAuth, the PAN must then be
	 * 12 to 19 digits and pass the Luhn check, unless a card reference and hash are also given.
	 */
	public void setPAN(String pan) {
		m_pan = pan;
	}

	public void setProducts(List<Product> products) {
		m_products = products;
	}

	public void setRecurringActionDate(String recurringActionDate) {
		m_recurringActionDate = recurringActionDate;
	}

	public void setRecurringActionDateFormat(String recurringActionDateFormat) {
		m_recurringActionDateFormat = recurringActionDateFormat;
	}

	public void setRecurringFinalAmount(String recurringFinalAmount) {
		m_recurringFinalAmount = recurringFinalAmount;
	}

	public void setRecurringFinalAmountUnit(AmountUnit recurringFinalAmountUnit) {
		m_recurringFinalAmountUnit = recurringFinalAmountUnit;
	}

	public void setRecurringFinalDate(String recurringFinalDate) {
		m_recurringFinalDate = recurringFinalDate;
	}

	public void setRecurringFinalDateFormat(String recurringFinalDateFormat) {
		m_recurringFinalDateFormat = recurringFinalDateFormat;
	}

	public void setRecurringInitialAmount(String recurringInitialAmount) {
		m_recurringInitialAmount = recurringInitialAmount;
	}

	public void setRecurringInitialAmountUnit(AmountUnit recurringInitialAmountUnit) {
		m_recurringInitialAmountUnit = recurringInitialAmountUnit;
	}

	public void setRecurringInitialDate(String recurringInitialDate) {
		m_recurringInitialDate = recurringInitialDate;
	}

	public void setRecurringInitialDateFormat(String recurringInitialDateFormat) {
		m_recurringInitialDateFormat = recurringInitialDateFormat;
	}

	public void setRecurringRegularAmount(String recurringRegularAmount) {
		m_recurringRegularAmount = recurringRegularAmount;
	}

	public void setRecurringRegularAmountUnit(AmountUnit recurringRegularAmountUnit) {
		m_recurringRegularAmountUnit = recurringRegularAmountUnit;
	}

	public void setRecurringRegularEndDate(String recurringRegularEndDate) {
		m_recurringRegularEndDate = recurringRegularEndDate;
	}

	public void setRecurringRegularEndDateFormat(String recurringRegularEndDateFormat) {
		m_recurringRegularEndDateFormat = recurringRegularEndDateFormat;
	}

	public void setRecurringRegularFrequency(Frequency recurringRegularFrequency) {
		m_recurringRegularFrequency = recurringRegularFrequency;
	}

	public void setRecurringRegularFrequencyRounding(FrequencyRounding recurringRegularFrequencyRounding) {
		m_recurringRegularFrequencyRounding = recurringRegularFrequencyRounding;
	}

	/**
	 * Zero means unset. Negative values are rejected by validate, but only for Recurring Setup
	 * requests.
	 */
	public void setRecurringRegularMaximumPayments(int recurringRegularMaximumPayments) {
		m_recurringRegularMaximumPayments = recurringRegularMaximumPayments;
	}

	public void setRecurringRegularStartDate(String recurringRegularStartDate) {
		m_recurringRegularStartDate = recurringRegularStartDate;
	}

	public void setRecurringRegularStartDateFormat(String recurringRegularStartDateFormat) {
		m_recurringRegularStartDateFormat = recurringRegularStartDateFormat;
	}

	/**
	 * Changing the type changes which validation rules apply and which elements are written. For
	 * example, switching to Void makes VoidReason mandatory.
	 */
	public void setRequestType(RequestType requestType) {
		m_requestType = requestType;
	}

	public void setSoftwareName(String softwareName) {
		m_softwareName = softwareName;
	}

	public void setSoftwareVersion(String softwareVersion) {
		m_softwareVersion = softwareVersion;
	}

	public void setStartDate(String startDate) {
		m_startDate = startDate;
	}

	public void setStartDateFormat(String startDateFormat) {
		m_startDateFormat = startDateFormat;
	}

	/**
	 * Shares its field with setICCManagementFunction, so whichever was called last wins.
	 */
	public void setSubType(String subType) {
		m_subType = subType;
	}

	public void setTerminalID(String terminalID) {
		m_terminalID = terminalID;
	}

	public void setTrack1(String track1) {
		m_track1 = track1;
	}

	/**
	 * Track 2 selects the CAT card source unless ICC tags are also present.
	 */
	public void setTrack2(String track2) {
		m_track2 = track2;
	}

	public void setTrack3(String track3) {
		m_track3 = track3;
	}

	public void setTransactionKey(String transactionKey) {
		m_transactionKey = transactionKey;
	}

	public void setUserReference(String userReference) {
		m_userReference = userReference;
	}

	public void setVoiceReferralResult(VoiceReferralResult voiceReferralResult) {
		m_voiceReferralResult = voiceReferralResult;
	}

	public void setVoidReason(VoidReason voidReason) {
		m_voidReason = voidReason;
	}

	public void setZipCode(String zipCode) {
		m_zipCode = zipCode;
	}

	public void setPointOfInteraction(PointOfInteraction pointOfInteraction) {
		m_pointOfInteraction = pointOfInteraction;
	}
	
	/**
	 * Consulted only for Conf requests, where false makes the writer add
	 * allowMultipleConfirm="false".
	 */
	public void setConfirmAllowMultiple(boolean allow) {
		m_allowMultipleConfirms = allow;
	}

	/**
	 * Builds a multi-line dump with one "Label: value" line per listed field. Null fields print as
	 * "null", and lists and nested objects use their own toString. Values, including PAN, CSC and
	 * track data, appear exactly as stored.
	 */
	@Override
	public String toString() {

		// The line separator is read from the system property on each call, so lines end with the
		// host platform's line ending.
		String eol = System.getProperty("line.separator");
		String sep = ": ";
		StringBuilder str = new StringBuilder();

		str.append("REQUEST:");
		str.append(eol);
		str.append("Address");
		str.append(sep);
		str.append(m_address);
		str.append(eol);
		str.append("Amount");
		str.append(sep);
		str.append(m_amount);
		str.append(eol);
		str.append("AmountUnit");
		str.append(sep);
		str.append(m_amountUnit);
		str.append(eol);
		str.append("AuthCode");
		str.append(sep);
		str.append(m_authCode);
		str.append(eol);
		str.append("AutoConfirm");
		str.append(sep);
		str.append(m_autoConfirm);
		str.append(eol);
		str.append("BatchReference");
		str.append(sep);
		str.append(m_batchReference);
		str.append(eol);
		str.append("CardEaseReference");
		str.append(sep);
		str.append(m_cardEaseReference);
		str.append(eol);
		str.append("CardHash");
		str.append(sep);
		str.append(m_cardHash);
		str.append(eol);
		str.append("CardHolderAddress");
		str.append(sep);
		str.append(m_cardHolderAddress);
		str.append(eol);
		str.append("CardHolderEmailAddress");
		str.append(sep);
		str.append(m_cardHolderEmailAddresses);
		str.append(eol);
		str.append("CardHolderName");
		str.append(sep);
		str.append(m_cardHolderName);
		str.append(eol);
		str.append("CardHolderPhoneNumbers");
		str.append(sep);
		str.append(m_cardHolderPhoneNumbers);
		str.append(eol);
		str.append("CardReference");
		str.append(sep);
		str.append(m_cardReference);
		str.append(eol);
		str.append("Contacless");
		str.append(sep);
		str.append(m_contactless);
		str.append(eol);
		str.append("CSC");
		str.append(sep);
		str.append(m_csc);
		str.append(eol);
		str.append("CurrencyCode");
		str.append(sep);
		str.append(m_currencyCode);
		str.append(eol);
		str.append("DeliveryAddress");
		str.append(sep);
		str.append(m_deliveryAddress);
		str.append(eol);
		str.append("DeliveryEmailAddress");
		str.append(sep);
		str.append(m_deliveryEmailAddresses);
		str.append(eol);
		str.append("DeliveryName");
		str.append(sep);
		str.append(m_deliveryName);
		str.append(eol);
		str.append("DeliveryPhoneNumbers");
		str.append(sep);
		str.append(m_deliveryPhoneNumbers);
		str.append(eol);
		str.append("ExpiryDate");
		str.append(sep);
		str.append(m_expiryDate);
		str.append(eol);
		str.append("ExpiryDateFormat");
		str.append(sep);
		str.append(m_expiryDateFormat);
		str.append(eol);
		str.append("ExtendedProperties");
		str.append(sep);
		str.append(m_extendedProperties);
		str.append(eol);
		str.append("ICCFallback");
		str.append(sep);
		str.append(m_iccFallback);
		str.append(eol);
		str.append("ICCTags");
		str.append(sep);
		str.append(m_iccTags);
		str.append(eol);
		str.append("ICCType");
		str.append(sep);
		str.append(m_iccType);
		str.append(eol);
		str.append("InvoiceAddress");
		str.append(sep);
		str.append(m_invoiceAddress);
		str.append(eol);
		str.append("InvoiceEmailAddress");
		str.append(sep);
		str.append(m_invoiceEmailAddresses);
		str.append(eol);
		str.append("InvoiceName");
		str.append(sep);
		str.append(m_invoiceName);
		str.append(eol);
		str.append("InvoicePhoneNumbers");
		str.append(sep);
		str.append(m_invoicePhoneNumbers);
		str.append(eol);
		str.append("IssueNumber");
		str.append(sep);
		str.append(m_issueNumber);
		str.append(eol);
		str.append("MachineReference");
		str.append(sep);
		str.append(m_machineReference);
		str.append(eol);
		str.append("ManualType");
		str.append(sep);
		str.append(m_manualType);
		str.append(eol);
		str.append("OfflineDateTime");
		str.append(sep);
		str.append(m_offlineDateTime);
		str.append(eol);
		str.append("OfflineDateTimeFormat");
		str.append(sep);
		str.append(m_offlineDateTimeFormat);
		str.append(eol);
		str.append("OriginatingIPAddress");
		str.append(sep);
		str.append(m_originatingIPAddress);
		str.append(eol);
		str.append("PAN");
		str.append(sep);
		str.append(m_pan);
		str.append(eol);
		str.append("Products");
		str.append(sep);
		str.append(m_products);
		str.append(eol);
		str.append("RecurringActionDate");
		str.append(sep);
		str.append(m_recurringActionDate);
		str.append(eol);
		str.append("RecurringActionDateFormat");
		str.append(sep);
		str.append(m_recurringActionDateFormat);
		str.append(eol);
		str.append("RecurringFinalAmount");
		str.append(sep);
		str.append(m_recurringFinalAmount);
		str.append(eol);
		str.append("RecurringFinalAmountUnit");
		str.append(sep);
		str.append(m_recurringFinalAmountUnit);
		str.append(eol);
		str.append("RecurringFinalDate");
		str.append(sep);
		str.append(m_recurringFinalDate);
		str.append(eol);
		str.append("RecurringFinalDateFormat");
		str.append(sep);
		str.append(m_recurringFinalDateFormat);
		str.append(eol);
		str.append("RecurringInitialAmount");
		str.append(sep);
		str.append(m_recurringInitialAmount);
		str.append(eol);
		str.append("RecurringInitialAmountUnit");
		str.append(sep);
		str.append(m_recurringInitialAmountUnit);
		str.append(eol);
		str.append("RecurringInitialDate");
		str.append(sep);
		str.append(m_recurringInitialDate);
		str.append(eol);
		str.append("RecurringInitialDateFormat");
		str.append(sep);
		str.append(m_recurringInitialDateFormat);
		str.append(eol);
		str.append("RecurringRegularAmount");
		str.append(sep);
		str.append(m_recurringRegularAmount);
		str.append(eol);
		str.append("RecurringRegularAmountUnit");
		str.append(sep);
		str.append(m_recurringRegularAmountUnit);
		str.append(eol);
		str.append("RecurringRegularEndDate");
		str.append(sep);
		str.append(m_recurringRegularEndDate);
		str.append(eol);
		str.append("RecurringRegularEndDateFormat");
		str.append(sep);
		str.append(m_recurringRegularEndDateFormat);
		str.append(eol);
		str.append("RecurringRegularFrequency");
		str.append(sep);
		str.append(m_recurringRegularFrequency);
		str.append(eol);
		str.append("RecurringRegularFrequencyRounding");
		str.append(sep);
		str.append(m_recurringRegularFrequencyRounding);
		str.append(eol);
		str.append("RecurringRegularMaximumPayments");
		str.append(sep);
		str.append(m_recurringRegularMaximumPayments);
		str.append(eol);
		str.append("RecurringRegularStartDate");
		str.append(sep);
		str.append(m_recurringRegularStartDate);
		str.append(eol);
		str.append("RecurringRegularStartDateFormat");
		str.append(sep);
		str.append(m_recurringRegularStartDateFormat);
		str.append(eol);
		str.append("RequestType");
		str.append(sep);
		str.append(m_requestType);
		str.append(eol);
		str.append("SoftwareName");
		str.append(sep);
		str.append(m_softwareName);
		str.append(eol);
		str.append("SoftwareVersion");
		str.append(sep);
		str.append(m_softwareVersion);
		str.append(eol);
		str.append("StartDate");
		str.append(sep);
		str.append(m_startDate);
		str.append(eol);
		str.append("StartDateFormat");
		str.append(sep);
		str.append(m_startDateFormat);
		str.append(eol);
		str.append("SubType");
		str.append(sep);
		str.append(m_subType);
		str.append(eol);
		str.append("TerminalID");
		str.append(sep);
		str.append(m_terminalID);
		str.append(eol);
		str.append("ThreeDSecureCardHolderEnrolled");
		str.append(sep);
		str.append(m_3DSecureCardHolderEnrolled);
		str.append(eol);
		str.append("ThreeDSecureECI");
		str.append(sep);
		str.append(m_3DSecureECI);
		str.append(eol);
		str.append("ThreeDSecureIAV");
		str.append(sep);
		str.append(m_3DSecureIAV);
		str.append(eol);
		str.append("ThreeDSecureIAVAlgorithm");
		str.append(sep);
		str.append(m_3DSecureIAVAlgorithm);
		str.append(eol);
		str.append("ThreeDSecureIAVFormat");
		str.append(sep);
		str.append(m_3DSecureIAVFormat);
		str.append(eol);
		str.append("ThreeDSecureTransactionStatus");
		str.append(sep);
		str.append(m_3DSecureTransactionStatus);
		str.append(eol);
		str.append("ThreeDSecureXID");
		str.append(sep);
		str.append(m_3DSecureXID);
		str.append(eol);
		str.append("ThreeDSecureXIDFormat");
		str.append(sep);
		str.append(m_3DSecureXIDFormat);
		str.append(eol);
		str.append("Track1");
		str.append(sep);
		str.append(m_track1);
		str.append(eol);
		str.append("Track2");
		str.append(sep);
		str.append(m_track2);
		str.append(eol);
		str.append("Track3");
		str.append(sep);
		str.append(m_track3);
		str.append(eol);
		str.append("TransactionKey");
		str.append(sep);
		str.append(m_transactionKey);
		str.append(eol);
		str.append("UserReference");
		str.append(sep);
		str.append(m_userReference);
		str.append(eol);
		str.append("VoiceReferralResult");
		str.append(sep);
		str.append(m_voiceReferralResult);
		str.append(eol);
		str.append("VoidReason");
		str.append(sep);
		str.append(m_voidReason);
		str.append(eol);
		str.append("ZipCode");
		str.append(sep);
		str.append(m_zipCode);
		str.append(eol);

		return str.toString();
	}

	/**
	 * Checks the fields for consistency and format and stops at the first broken rule by throwing
	 * CardEaseXMLRequestException. The Query, ICCManagement and Recurring checks run first. Then
	 * come 3-D Secure, the IP address, software and terminal identity, references, currency,
	 * dates, contact emails, products, type-specific requirements, card source, and CSC last. When
	 * several rules fail, only the earliest is reported.
	 */
	public void validate() throws CardEaseXMLRequestException {

		validateQuery();
		validateICCManagement();
		validateRecurring();

		// This branch runs when neither enrolment nor status is supplied (null or Empty). In that
		// case no other 3-D Secure value may be present either.
		if ((m_3DSecureCardHolderEnrolled == null || m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Empty)
				&& (m_3DSecureTransactionStatus == null || m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Empty)) {

			if (m_3DSecureECI != null || m_3DSecureIAV != null || m_3DSecureIAVAlgorithm != null || m_3DSecureXID != null) {
				throw new CardEaseXMLRequestException("3DSecure data missing 3DSecureCardHolderEnrolled and 3DSecureTransactionStatus");
			}

		} else {

			// Here at least one of the two is set, so both must be. For example, enrolment Yes
			// with status Empty throws.
			if (m_3DSecureCardHolderEnrolled == null || m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Empty
					|| m_3DSecureTransactionStatus == null || m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Empty) {
				throw new CardEaseXMLRequestException("3DSecureCardHolderEnrolled must be set with 3DSecureTransactionStatus");
			}

			// Enrolment Yes together with status Failed is refused before any further 3-D Secure
			// checks.
			if (m_3DSecureCardHolderEnrolled == ThreeDSecureCardHolderEnrolled.Yes && m_3DSecureTransactionStatus == ThreeDSecureTransactionStatus.Failed) {
				throw new CardEaseXMLRequestException("Unable to authorise failed 3-D Secure authentication");
			}

			// The ECI is optional within 3-D Secure, but when given it must be one or two ASCII
			// digits.
			if (m_3DSecureECI != null) {

				if (m_3DSecureECI.length() < ECI_MIN_LENGTH || m_3DSecureECI.length() > ECI_MAX_LENGTH) {
					throw new CardEaseXMLRequestException("ECI has an invalid length");
				}

				if (!isNumericString(m_3DSecureECI)) {
					throw new CardEaseXMLRequestException("ECI has an invalid format");
				}
			}

			// The IAV and its algorithm must come as a pair, and the algorithm must be all digits.
			// The IAV value itself has no format check.
			if (m_3DSecureIAV != null || m_3DSecureIAVAlgorithm != null) {

				if (m_3DSecureIAV == null || m_3DSecureIAVAlgorithm == null) {
					throw new CardEaseXMLRequestException("3DSecureIAV must be set with 3DSecureIAVAlgorithm");
				}

				if (!isNumericString(m_3DSecureIAVAlgorithm)) {
					throw new CardEaseXMLRequestException("IAVAlgorithm has an invalid format");
				}
			}
		}

		if (m_originatingIPAddress != null && !m_originatingIPAddress.matches("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")) {
			throw new CardEaseXMLRequestException("OriginatingIPAddress has an invalid format");
		}

		// Software name, software version, terminal ID and transaction key are required for every
		// request type, including Query.
		if (m_softwareName == null) {
			throw new CardEaseXMLRequestException("SoftwareName must be specified for " + m_requestType + " requests");
		}

		// Length checks come after the null checks, so length() is never called on null here.
		if (m_softwareName.length() == 0 || m_softwareName.length() > SOFTWARE_NAME_MAX_LENGTH) {
			throw new CardEaseXMLRequestException("SoftwareName has an invalid format");
		}

		if (m_softwareVersion == null) {
			throw new CardEaseXMLRequestException("SoftwareVersion must be specified for " + m_requestType + " requests");
		}

		if (m_softwareVersion.length() == 0 || m_softwareVersion.length() > SOFTWARE_VERSION_MAX_LENGTH) {
			throw new CardEaseXMLRequestException("SoftwareVersion has an invalid format");
		}

		if (m_terminalID == null) {
			throw new CardEaseXMLRequestException("TerminalID must be specified for " + m_requestType + " requests");
		}

		if (m_terminalID.length() != TERMINAL_ID_LENGTH) {
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}

		if (!isNumericString(m_terminalID)) {
			throw new CardEaseXMLRequestException("TerminalID has an invalid format");
		}

		if (m_transactionKey == null) {
			throw new CardEaseXMLRequestException("TransactionKey must be specified for " + m_requestType + " requests");
		}

		// A transaction key of any non-zero length passes. Only the empty string is rejected.
		if (m_transactionKey.length() == 0) {
			throw new CardEaseXMLRequestException("TransactionKey has an invalid format");
		}

		if (m_cardEaseReference != null) {
			if (m_cardEaseReference.length() != CARD_EASE_REFERENCE_LENGTH) {
				throw new CardEaseXMLRequestException("CardEaseReference has an invalid format");
			}
		}

		if (m_cardHash != null) {
			if (m_cardHash.length() != CARD_HASH_LENGTH) {
				throw new CardEaseXMLRequestException("CardHash has an invalid format");
			}
		}

		if (m_cardReference != null) {
			if (m_cardReference.length() != CARD_REFERENCE_LENGTH) {
				throw new CardEaseXMLRequestException("CardReference has an invalid format");
			}
		}

		// Hash and reference must come together. Either one alone throws here, even if its length
		// was valid.
		if (m_cardHash != null || m_cardReference != null) {
			if (m_cardHash == null || m_cardReference == null) {
				throw new CardEaseXMLRequestException("CardHash and CardReference must be specified");
			}
		}

		if (m_currencyCode != null) {

			if (m_currencyCode.length() != CURRENCY_CODE_LENGTH) {
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}

			// The code must be all digits or all letters, not a mix.
			if (!isNumericString(m_currencyCode) && !isLetterString(m_currencyCode)) {
				throw new CardEaseXMLRequestException("CurrencyCode has an invalid format");
			}
		}

		// A date value needs a non-null format. The format must have 1 to 10 characters, all from
		// the allowed pattern characters, and the value must have exactly the format's length. The
		// value is not parsed, so "9999" passes against "yyMM".
		if (m_expiryDate != null) {

			if (m_expiryDateFormat == null) {
				throw new CardEaseXMLRequestException("ExpiryDate and ExpiryDateFormat must be specified");
			}

			if (m_expiryDateFormat.length() == 0 || m_expiryDateFormat.length() > EXPIRY_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
			}

			// Copies the format into a char array so each character can be tested. One character
			// outside the allowed set, such as 'E', rejects the whole format.
			char[] dst = new char[m_expiryDateFormat.length()];
			m_expiryDateFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("ExpiryDateFormat has an invalid format");
				}
			}

			if (m_expiryDate.length() != m_expiryDateFormat.length()) {
				throw new CardEaseXMLRequestException("ExpiryDate does not conform to ExpiryDateFormat");
			}
		}

		// Same rules for the offline timestamp, but with a limit of 19 characters instead of 10.
		if (m_offlineDateTime != null) {

			if (m_offlineDateTimeFormat == null) {
				throw new CardEaseXMLRequestException("OfflineDateTime and OfflineDateTimeFormat must be specified");
			}

			if (m_offlineDateTimeFormat.length() == 0 || m_offlineDateTimeFormat.length() > OFFLINE_DATE_TIME_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
			}

			char[] dst = new char[m_offlineDateTimeFormat.length()];
			m_offlineDateTimeFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("OfflineDateTimeFormat has an invalid format");
				}
			}

			if (m_offlineDateTime.length() != m_offlineDateTimeFormat.length()) {
				throw new CardEaseXMLRequestException("OfflineDateTime does not conform to OfflineDateTimeFormat");
			}
		}

		// Same rules again for the start date, which has its own format field defaulting to
		// "yyMM".
		if (m_startDate != null) {

			if (m_startDateFormat == null) {
				throw new CardEaseXMLRequestException("StartDate and StartDateFormat must be specified");
			}

			if (m_startDateFormat.length() == 0 || m_startDateFormat.length() > START_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
			}

			char[] dst = new char[m_startDateFormat.length()];
			m_startDateFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("StartDateFormat has an invalid format");
				}
			}

			if (m_startDate.length() != m_startDateFormat.length()) {
				throw new CardEaseXMLRequestException("StartDate does not conform to StartDateFormat");
			}
		}

		// Each address in the three contact email lists must pass isValidEmailAddress. A null list
		// is skipped.
		if (m_cardHolderEmailAddresses != null) {

			for (EmailAddress emailAddress : m_cardHolderEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("CardHolderEmailAddress has invalid format");
				}
			}
		}

		if (m_deliveryEmailAddresses != null) {

			for (EmailAddress emailAddress : m_deliveryEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("DeliveryEmailAddress has invalid format");
				}
			}
		}

		if (m_invoiceEmailAddresses != null) {

			for (EmailAddress emailAddress : m_invoiceEmailAddresses) {
				if (!isValidEmailAddress(emailAddress.getAddress())) {
					throw new CardEaseXMLRequestException("InvoiceEmailAddress has invalid format");
				}
			}
		}

		// Product amounts and currency codes follow the same rules as the request-level ones.
		// Other product fields are not checked.
		if (m_products != null) {

			for (Product product : m_products) {

				if (product.getAmount() != null) {
					if (!isValidAmount(product.getAmount())) {
						throw new CardEaseXMLRequestException("ProductAmount has invalid format");
					}
				}

				if (product.getCurrencyCode() != null) {
					if (product.getCurrencyCode().length() != CURRENCY_CODE_LENGTH) {
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
					if (!isNumericString(product.getCurrencyCode()) && !isLetterString(product.getCurrencyCode())) {
						throw new CardEaseXMLRequestException("ProductCurrencyCode has an invalid format");
					}
				}
			}
		}

		// A voice referral notification needs a result, and an Approved result also needs an auth
		// code.
		if (m_requestType == RequestType.VoiceReferralNotification) {

			if (m_voiceReferralResult == VoiceReferralResult.Empty) {
				throw new CardEaseXMLRequestException("VoiceReferralResult must be specified for " + m_requestType + " requests");
			}

			if (m_voiceReferralResult == VoiceReferralResult.Approved) {
				if (m_authCode == null) {
					throw new CardEaseXMLRequestException("AuthCode must be specified for " + m_requestType + " requests");
				}
			}
		}

		// A Void request needs a reason other than null or Empty.
		if (m_requestType == RequestType.Void && (m_voidReason == null || m_voidReason == VoidReason.Empty)) {
			throw new CardEaseXMLRequestException("VoidReason must be specified for " + m_requestType + " requests");
		}

		if ((m_requestType == RequestType.ICCManagement || m_requestType == RequestType.Recurring) && (m_subType == null)) {
			throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
		}

		// Auth and Offline requests need an amount. Any amount that is set, for any type, must
		// pass isValidAmount.
		if ((m_requestType == RequestType.Auth || m_requestType == RequestType.Offline) && (m_amount == null)) {
			throw new CardEaseXMLRequestException("Amount must be specified for " + m_requestType + " requests");
		}

		if (m_amount != null) {
			if (!isValidAmount(m_amount)) {
				throw new CardEaseXMLRequestException("Amount has an invalid format");
			}
		}

		// Conf, Refund, VoiceReferralNotification and Void requests need a CardEaseReference. A
		// Refund may omit it when it carries no card source of its own and has subtype Cash or
		// Cheque.
		if (m_requestType == RequestType.Conf || m_requestType == RequestType.Refund || m_requestType == RequestType.VoiceReferralNotification || m_requestType == RequestType.Void) {
			if (m_cardEaseReference == null) {

				// Trace: a Conf with no reference makes the first test true and throws. A Refund
				// with subtype Cash and no card data makes both inner tests false, so nothing is
				// thrown. A Refund with a PAN fails the no-card-source test and throws.
				if (m_requestType != RequestType.Refund || (
						((m_iccTags == null || m_iccTags.size() == 0) && m_track2 == null && m_pan == null && m_cardReference == null)
						&& (!"Cash".equals(m_subType) && !"Cheque".equals(m_subType)))) {
					throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_requestType + " requests");
				}
			}
		}

		// Card-source rules apply to Offline and PreAuth, and to Auth unless its subtype is Cash
		// or Cheque.
		if ((((m_requestType == RequestType.Auth && (!"Cash".equals(m_subType) && !"Cheque".equals(m_subType))) || m_requestType == RequestType.Offline) || m_requestType == RequestType.PreAuth)) {

			// Each source adds at most one, so the total counts distinct sources present, from 0
			// to 4.
			int ICCPresent = ((m_iccTags != null && m_iccTags.size() > 0) ? 1 : 0);

			int CATPresent = ((m_track2 != null) ? 1 : 0);

			// Manual entry counts for a PAN, or for a card reference together with its hash. A
			// lone reference or hash was already rejected above.
			int ManPresent = (((m_pan != null) || (m_cardReference != null && m_cardHash != null)) ? 1 : 0);

			int DigitalWalletPresent = 0;

			// A property named "digital-wallet", in any letter case, counts as a source. The loop
			// stops at the first match, so duplicate properties still add only one.
			if (m_extendedProperties != null && m_extendedProperties.size() != 0) {
				for (ExtendedProperty property : m_extendedProperties) {
					if (property.getName().equalsIgnoreCase("digital-wallet")) {
						DigitalWalletPresent += 1;
						break;
					}
				}
			}

			int totalPresent = ICCPresent + CATPresent + ManPresent + DigitalWalletPresent;

			// Exactly one source must be present. ICC tags plus track 2 give a total of 2 and
			// throw as ambiguous, while a digital wallet property alone gives 1 and passes.
			if (totalPresent == 0) {
				throw new CardEaseXMLRequestException("CardDetails must be specified for " + m_requestType + " requests (icc, track2 or pan)");
			}

			if (totalPresent > 1) {
				throw new CardEaseXMLRequestException("Ambiguous CardDetails.  Multiple settings supplied");
			}

			if (ManPresent == 1) {

				// Reference and hash must be paired. When both are present, the PAN checks below
				// are skipped.
				if ((m_cardReference == null && m_cardHash != null) || (m_cardReference != null && m_cardHash == null)) {
					throw new CardEaseXMLRequestException("Both CardReference and CardHash must be specified if used");
				}

				if (m_cardReference == null && m_cardHash == null) {

					if (m_pan == null) {
						throw new CardEaseXMLRequestException("PAN must be specified for manual card details");
					}

					// The PAN must have 12 to 19 characters and then pass the Luhn check, which
					// also rejects any non-digit.
					if (m_pan.length() < PAN_MIN_LENGTH || m_pan.length() > PAN_MAX_LENGTH) {
						throw new CardEaseXMLRequestException("PAN has an invalid format");
					}

					if (!isValidLuhn(m_pan)) {
						throw new CardEaseXMLRequestException("PAN has an invalid format");
					}

					// Keyed PAN entry requires an expiry date. Its format and length were already
					// checked above.
					if (m_expiryDate == null) {
						throw new CardEaseXMLRequestException("ExpiryDate must be specified for manual card details");
					}

					if (m_expiryDateFormat == null) {
						throw new CardEaseXMLRequestException("ExpiryDateFormat must be specified for manual card details");
					}

					// The issue number is optional, but when given it must be one or two digits.
					if (m_issueNumber != null) {

						if (m_issueNumber.length() < ISSUE_NUMBER_MIN_LENGTH || m_issueNumber.length() > ISSUE_NUMBER_MAX_LENGTH) {
							throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
						}

						if (!isNumericString(m_issueNumber)) {
							throw new CardEaseXMLRequestException("IssueNumber has an invalid format");
						}
					}
				}
			}

			// With ICC tags as the source, the type must be non-empty, and each tag must be
			// non-null with a non-empty ID and a non-null value.
			if (ICCPresent == 1) {

				if (m_iccType == null) {
					throw new CardEaseXMLRequestException("ICCType must be specified for ICCTag details");
				}

				if (m_iccType.length() == 0) {
					throw new CardEaseXMLRequestException("ICCType has an invalid format");
				}

				for (ICCTag tag : m_iccTags) {

					if (tag == null) {
						throw new CardEaseXMLRequestException("ICCTag must be specified for ICCTag details");
					}

					if (tag.getID() == null) {
						throw new CardEaseXMLRequestException("ICCTag ID must be specified for ICCTag details");
					}

					if (tag.getID().length() == 0) {
						throw new CardEaseXMLRequestException("ICCTag ID has an invalid format");
					}

					if (tag.getValue() == null) {
						throw new CardEaseXMLRequestException("ICCTag Value must be specified for ICCTag details");
					}
				}
			}
		}

		// The CSC is checked last, for every request type.
		if (m_csc != null) {

			if (m_csc.length() < CSC_MIN_LENGTH || m_csc.length() > CSC_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}

			if (!isNumericString(m_csc)) {
				throw new CardEaseXMLRequestException("CSC has an invalid format");
			}
		}
	}

	/**
	 * Applies only to Query requests; other types return at once. The subtype must be one of five
	 * fixed names. FraudState and SettlementState also need a CardEaseReference, and
	 * androidpay-public-key needs both a terminal ID and a transaction key.
	 */
	private void validateQuery() throws CardEaseXMLRequestException {

		if (m_requestType == RequestType.Query) {

			if (m_subType == null) {
				throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
			}

			// equals is case-sensitive, so "cardscheme" is rejected.
			if (!m_subType.equals("CardScheme") && !m_subType.equals("FraudState") && !m_subType.equals("SettlementState") && !m_subType.equals("SupportedCardScheme") && !m_subType.equals("androidpay-public-key")) {
				throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
			}

			// These two subtypes look up an earlier transaction by its CardEaseReference, so it is
			// required for them.
			if (m_subType.equals("FraudState") || m_subType.equals("SettlementState")) {
				if (m_cardEaseReference == null) {
					throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
				}
			}

			if (m_subType.equals("androidpay-public-key")) {
				if (m_terminalID == null || m_transactionKey == null) {
					throw new CardEaseXMLRequestException("Terminal ID or transaction key must be specified for " + m_subType + " requests");
				}
			}
		}
	}

	/**
	 * Applies only to ICCManagement requests, which accept just the subtype PublicKeyUpdate. Other
	 * request types pass without checks.
	 */
	private void validateICCManagement() throws CardEaseXMLRequestException {

		if (m_requestType == RequestType.ICCManagement) {

			if (m_subType == null) {
				throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
			}

			if (!m_subType.equals("PublicKeyUpdate")) {
				throw new CardEaseXMLRequestException("Invalid SubType for " + m_requestType + " request");
			}
		}
	}

	/**
	 * For Recurring requests, the subtype must be AdHoc, Cancel, Setup or Process. Setup runs the
	 * final, initial, regular and setup checks in that order, while the other three share one set
	 * of checks. Any other request type must leave every recurring field at its unset value.
	 */
	private void validateRecurring() throws CardEaseXMLRequestException {

		if (m_requestType == RequestType.Recurring) {

			if (m_subType == null) {
				throw new CardEaseXMLRequestException("SubType must be specified for " + m_requestType + " requests");
			}

			// Process goes through the same checks as AdHoc and Cancel.
			if (m_subType.equals("AdHoc") || m_subType.equals("Cancel") || m_subType.equals("Setup") || m_subType.equals("Process")) {

				if (m_subType.equals("Setup")) {

					validateRecurringFinal();
					validateRecurringInitial();
					validateRecurringRegular();
					validateRecurringSetup();

				} else {
					validateRecurringAdHocOrCancel();
				}

			} else {
				throw new CardEaseXMLRequestException("Invalid SubType for Recurring request");
			}

		} else if (m_recurringActionDate != null || m_recurringActionDateFormat != null || m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null
				|| m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null || m_recurringRegularAmount != null || m_recurringRegularEndDate != null
				|| m_recurringRegularEndDateFormat != null || m_recurringRegularFrequency != Frequency.Empty || m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null
				|| m_recurringRegularStartDateFormat != null) {
			// For example, an Auth request with a regular frequency set throws here.
			throw new CardEaseXMLRequestException("Recurring properties cannot be specified for " + m_requestType + " requests");
		}
	}

	/**
	 * Handles AdHoc, Cancel and Process. These require a CardEaseReference, forbid the Final,
	 * Initial and Regular groups, and allow an optional action date pair checked like the other
	 * dates. Cancel also forbids an amount.
	 */
	private void validateRecurringAdHocOrCancel() throws CardEaseXMLRequestException {

		if (m_subType.equals("Cancel")) {
			if (m_amount != null)
				throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}

		if (m_cardEaseReference == null) {
			throw new CardEaseXMLRequestException("CardEaseReference must be specified for " + m_subType + " requests");
		}

		if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}

		if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}

		if (m_recurringRegularAmount != null || m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null || m_recurringRegularFrequency != Frequency.Empty
				|| m_recurringRegularMaximumPayments != 0 || m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringRegular properties cannot be specified for " + m_subType + " requests");
		}

		// The action date must be paired with its format and match its length. For example, the
		// format "yyyy-MM-dd" needs a ten-character value.
		if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {

			if (m_recurringActionDate == null || m_recurringActionDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat must be specified");
			}

			if (m_recurringActionDateFormat.length() == 0 || m_recurringActionDateFormat.length() > RECURRING_ACTION_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
			}

			char[] dst = new char[m_recurringActionDateFormat.length()];
			m_recurringActionDateFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringActionDateFormat has an invalid format");
				}
			}

			if (m_recurringActionDate.length() != m_recurringActionDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringActionDate does not conform to RecurringActionDateFormat");
			}
		}
	}

	/**
	 * Final properties require at least one Regular field. A final amount also needs a final date,
	 * a regular end date or a maximum payment count. The final date pair follows the usual format
	 * and length rules.
	 */
	private void validateRecurringFinal() throws CardEaseXMLRequestException {

		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringFinal properties cannot be specified for " + m_subType + " requests");
		}

		if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {

			if (m_recurringRegularAmount == null && m_recurringRegularEndDate == null && m_recurringRegularEndDateFormat == null && m_recurringRegularFrequency == Frequency.Empty
					&& m_recurringRegularMaximumPayments == 0 && m_recurringRegularStartDate == null && m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringFinal properties");
			}

			// For example, a final amount with only a regular amount and frequency set throws
			// here, but adding MaximumPayments 12 satisfies the rule.
			if (m_recurringFinalAmount != null && m_recurringFinalDate == null && m_recurringRegularEndDate == null && m_recurringRegularMaximumPayments == 0) {
				throw new CardEaseXMLRequestException("RecurringFinalAmount must be specified with RecurringFinalDate, RecurringRegularEndDate or RecurringRegularMaximumPayments");
			}

			if (m_recurringFinalAmount != null) {
				if (!isValidAmount(m_recurringFinalAmount)) {
					throw new CardEaseXMLRequestException("RecurringFinalAmount has an invalid format");
				}
			}

			if (m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {

				if (m_recurringFinalDate == null || m_recurringFinalDateFormat == null) {
					throw new CardEaseXMLRequestException("RecurringFinalDate and RecurringFinalDateFormat must be specified");
				}

				if (m_recurringFinalDateFormat.length() == 0 || m_recurringFinalDateFormat.length() > RECURRING_FINAL_DATE_FORMAT_MAX_LENGTH) {
					throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
				}

				char[] dst = new char[m_recurringFinalDateFormat.length()];
				m_recurringFinalDateFormat.getChars(0, dst.length, dst, 0);

				for (char c : dst) {
					if (!isValidDateTimeFormatCharacter(c)) {
						throw new CardEaseXMLRequestException("RecurringFinalDateFormat has an invalid format");
					}
				}

				if (m_recurringFinalDate.length() != m_recurringFinalDateFormat.length()) {
					throw new CardEaseXMLRequestException("RecurringFinalDate does not conform to RecurringFinalDateFormat");
				}
			}
		}
	}

	/**
	 * Initial properties also require at least one Regular field. An initial date or format needs
	 * an initial amount, and the date pair follows the usual format and length rules.
	 */
	private void validateRecurringInitial() throws CardEaseXMLRequestException {

		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}

		if (m_recurringInitialAmount != null || m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {

			if (m_recurringRegularAmount == null && m_recurringRegularEndDate == null && m_recurringRegularEndDateFormat == null && m_recurringRegularFrequency == Frequency.Empty
					&& m_recurringRegularMaximumPayments == 0 && m_recurringRegularStartDate == null && m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegular properties must be specified with RecurringInitial properties");
			}

			// A lone initial amount is allowed, but a date or format without an amount throws.
			if ((m_recurringInitialDate != null || m_recurringInitialDateFormat != null) && m_recurringInitialAmount == null) {
				throw new CardEaseXMLRequestException("RecurringInitialAmount must be specified with RecurringInitialDate");
			}

			if (m_recurringInitialAmount != null) {
				if (!isValidAmount(m_recurringInitialAmount)) {
					throw new CardEaseXMLRequestException("RecurringInitialAmount has an invalid format");
				}
			}

			if (m_recurringInitialDate != null || m_recurringInitialDateFormat != null) {

				if (m_recurringInitialDate == null || m_recurringInitialDateFormat == null) {
					throw new CardEaseXMLRequestException("RecurringInitialDate and RecurringInitialDateFormat must be specified");
				}

				if (m_recurringInitialDateFormat.length() == 0 || m_recurringInitialDateFormat.length() > RECURRING_INITIAL_DATE_FORMAT_MAX_LENGTH) {
					throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
				}

				char[] dst = new char[m_recurringInitialDateFormat.length()];
				m_recurringInitialDateFormat.getChars(0, dst.length, dst, 0);

				for (char c : dst) {
					if (!isValidDateTimeFormatCharacter(c)) {
						throw new CardEaseXMLRequestException("RecurringInitialDateFormat has an invalid format");
					}
				}

				if (m_recurringInitialDate.length() != m_recurringInitialDateFormat.length()) {
					throw new CardEaseXMLRequestException("RecurringInitialDate does not conform to RecurringInitialDateFormat");
				}
			}
		}
	}

	/**
	 * AdHoc frequency forbids any Final field. The regular amount must be well formed, the end and
	 * start dates are checked as pairs, and the maximum payment count may not be negative.
	 */
	private void validateRecurringRegular() throws CardEaseXMLRequestException {

		if (!m_subType.equals("Setup")) {
			throw new CardEaseXMLRequestException("RecurringInitial properties cannot be specified for " + m_subType + " requests");
		}

		// Final fields are rejected alongside an AdHoc frequency, even though
		// validateRecurringFinal, which ran first, accepted them.
		if (m_recurringRegularFrequency == Frequency.AdHoc) {
			if (m_recurringFinalAmount != null || m_recurringFinalDate != null || m_recurringFinalDateFormat != null) {
				throw new CardEaseXMLRequestException("RecurringFinal cannot be specified with RecurringRegularFrequency AdHoc");
			}
		}

		if (m_recurringRegularAmount != null) {
			if (!isValidAmount(m_recurringRegularAmount)) {
				throw new CardEaseXMLRequestException("RecurringRegularAmount has an invalid format");
			}
		}

		if (m_recurringRegularEndDate != null || m_recurringRegularEndDateFormat != null) {

			if (m_recurringRegularEndDate == null || m_recurringRegularEndDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDate and RecurringRegularEndDateFormat must be specified");
			}

			if (m_recurringRegularEndDateFormat.length() == 0 || m_recurringRegularEndDateFormat.length() > RECURRING_REGULAR_END_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
			}

			char[] dst = new char[m_recurringRegularEndDateFormat.length()];
			m_recurringRegularEndDateFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringRegularEndDateFormat has an invalid format");
				}
			}

			if (m_recurringRegularEndDate.length() != m_recurringRegularEndDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringRegularEndDate does not conform to RecurringRegularEndDateFormat");
			}
		}

		// Zero passes and means no maximum. Only negative counts are rejected.
		if (m_recurringRegularMaximumPayments < 0) {
			throw new CardEaseXMLRequestException("RecurringRegularMaximumPayments must be >= 0");
		}

		if (m_recurringRegularStartDate != null || m_recurringRegularStartDateFormat != null) {

			if (m_recurringRegularStartDate == null || m_recurringRegularStartDateFormat == null) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDate and RecurringRegularStartDateFormat must be specified");
			}

			if (m_recurringRegularStartDateFormat.length() == 0 || m_recurringRegularStartDateFormat.length() > RECURRING_REGULAR_START_DATE_FORMAT_MAX_LENGTH) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
			}

			char[] dst = new char[m_recurringRegularStartDateFormat.length()];
			m_recurringRegularStartDateFormat.getChars(0, dst.length, dst, 0);

			for (char c : dst) {
				if (!isValidDateTimeFormatCharacter(c)) {
					throw new CardEaseXMLRequestException("RecurringRegularStartDateFormat has an invalid format");
				}
			}

			if (m_recurringRegularStartDate.length() != m_recurringRegularStartDateFormat.length()) {
				throw new CardEaseXMLRequestException("RecurringRegularStartDate does not conform to RecurringRegularStartDateFormat");
			}
		}
	}

	/**
	 * Setup requests forbid Amount, CardEaseReference and the action date, and require a
	 * UserReference and a frequency.
	 */
	private void validateRecurringSetup() throws CardEaseXMLRequestException {

		if (m_amount != null) {
			throw new CardEaseXMLRequestException("Amount cannot be specified for " + m_subType + " requests");
		}

		if (m_cardEaseReference != null) {
			throw new CardEaseXMLRequestException("CardEaseReference cannot be specified for " + m_subType + " requests");
		}

		if (m_userReference == null) {
			throw new CardEaseXMLRequestException("UserReference must be specified for " + m_subType + " requests");
		}

		if (m_recurringActionDate != null || m_recurringActionDateFormat != null) {
			throw new CardEaseXMLRequestException("RecurringActionDate and RecurringActionDateFormat cannot be specified for " + m_subType + " requests");
		}

		// A regular amount is required unless the frequency is AdHoc. This runs before the
		// frequency check, so a Setup with neither set reports the missing amount, with the
		// frequency's string form in the message.
		if (m_recurringRegularAmount == null && m_recurringRegularFrequency != Frequency.AdHoc) {
			throw new CardEaseXMLRequestException("RecurringRegularAmount must be specified for " + m_recurringRegularFrequency + " requests");
		}

		if (m_recurringRegularFrequency == Frequency.Empty) {
			throw new CardEaseXMLRequestException("RecurringRegularFrequency must be specified for " + m_subType + " requests");
		}
	}

	/**
	 * True for one or more ASCII letters. The empty string fails because of the + quantifier.
	 */
	private boolean isLetterString(String str) {
		return str.matches("^[a-zA-Z]+$");
	}

	/**
	 * True for one or more ASCII digits. Signs, spaces and the empty string fail.
	 */
	private boolean isNumericString(String str) {
		return str.matches("^[0-9]+$");
	}

	/**
	 * Allows the letters y, M, d, H, m and s, compared case-sensitively, so "MM" and "mm" both
	 * pass but "YY" fails, plus the separators / - : . and space.
	 */
	private boolean isValidDateTimeFormatCharacter(char c) {
		return (c == 'y' || c == 'M' || c == 'd' || c == 'H' || c == 'm' || c == 's' || c == '/' || c == '-' || c == ':' || c == '.' || c == ' ');
	}

	/**
	 * Accepts unsigned decimals with at most one point and at least one digit. "12", "12.50", ".5"
	 * and "12." pass, while "", ".", "-1" and "1,000" fail. There is no limit on the number of
	 * digits or decimal places.
	 */
	private boolean isValidAmount(String amount) {
		return amount.matches("^\\d+$") || amount.matches("^\\d+\\.\\d+$") || amount.matches("^\\.\\d+$") || amount.matches("^\\d+\\.$");
	}

	/**
	 * Builds a regular expression bottom-up from named character classes. The local part is words
	 * joined by the \x2e class, then a single \x40 separator, then sub-domains joined the same
	 * way. Words and sub-domains may each be an atom or a quoted or bracketed form. The address
	 * must match from start to end.
	 */
	private boolean isValidEmailAddress(String emailAddress) {

		String qtext = "[^\\x0d\\x22\\x5c\\x80-\\xff]";
		String dtext = "[^\\x0d\\x5b-\\x5d\\x80-\\xff]";
		String atom = "[^\\x00-\\x20\\x22\\x28\\x29\\x2c\\x2e\\x3a-\\x3c\\x3e\\x40\\x5b-\\x5d\\x7f-\\xff]+";
		String quoted_pair = "\\x5c[\\x00-\\x7f]";
		String domain_literal = "\\x5b(" + dtext + "|" + quoted_pair + ")*\\x5d";
		String quoted_string = "\\x22(" + qtext + "|" + quoted_pair + ")*\\x22";
		String domain_ref = atom;
		String sub_domain = "(" + domain_ref + "|" + domain_literal + ")";
		String word = "(" + atom + "|" + quoted_string + ")";
		String domain = sub_domain + "(\\x2e" + sub_domain + ")*";
		String local_part = word + "(\\x2e" + word + ")*";
		String addr_spec = local_part + "\\x40" + domain;

		// String.matches compiles the assembled pattern on every call, so each address checked
		// costs one compile.
		return emailAddress.matches("^" + addr_spec + "$");
	}

	/**
	 * Luhn checksum: walking from the rightmost digit, every second digit is doubled, the digits
	 * of each doubled value are added, and the total must be a multiple of ten. Example "18": 8
	 * stays 8, 1 doubles to 2, the total is 10, so it is valid.
	 */
	private boolean isValidLuhn(String pan) {

		boolean isValid = false;

		try {

			int nSum = 0;
			boolean isSecond = false;

			for (int nPos = pan.length() - 1; nPos >= 0; nPos--) {

				// parseInt on a one-character substring throws for any non-digit, and the catch
				// turns that into false. So "1234 5678" is invalid.
				int nCheck = Integer.parseInt(pan.substring(nPos, nPos + 1));

				if (isSecond == true) {
					nCheck = nCheck * 2;
				}

				// Adding nCheck / 10 and nCheck % 10 sums the digits of a doubled value, so 16
				// becomes 1 + 6 = 7. Undoubled digits below ten pass through unchanged.
				nSum += (nCheck / 10) + (nCheck % 10);

				isSecond = !isSecond;
			}

			// An empty string leaves the sum at 0 and counts as valid. validate's PAN length check
			// runs before this.
			isValid = (nSum % 10) == 0;

		} catch (Exception x) {
			isValid = false;
		}

		return isValid;
	}
}
