package com.tellalix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents a response from the payment gateway
 *
 */
public class Response implements Serializable {
	private static final long serialVersionUID = 1L;

	private String m_addressResponseData;

	private VerificationResult m_addressResult;

	private String m_amountOnlineApproved;

	private String m_acquirerResponseCode;

	private String m_authCode;

	private AuthorisationEntity m_authorisationEntity;

	private String m_cardEaseReference;

	private String m_cardHash;

	private String m_cardReference;

	private String m_cardScheme;

	private String m_cardSchemeId;

	private String m_cscResponseData;

	private VerificationResult m_cscResult;

	private CurrencyData m_currencyData;

	private boolean m_duplicate;

	private List<Error> m_errors;

	private String m_expiryDate;

	private String m_expiryDateFormat;

	private List<ExtendedProperty> m_extendedProperties;

	private List<CertificationAuthority> m_iccCertificationAuthorities;

	private boolean m_iccPublicKeyClearExisting;

	private String m_iccPublicKeyContent;

	private boolean m_iccPublicKeyReplaceExisting;

	private String m_iccPublicKeyType;

	private List<ICCTag> m_iccTags;

	private String m_iccType;

	private String m_issueNumber;

	private String m_localDateTime;

	private String m_localDateTimeFormat;

	private String m_originatingIPAddressCity;

	private String m_originatingIPAddressContinent;

	private String m_originatingIPAddressContinentAlpha2;

	private String m_originatingIPAddressCountry;

	private String m_originatingIPAddressCountryAlpha2;

	private String m_originatingIPAddressCountryCode;

	private boolean m_originatingIPAddressIsBlackListed;

	private boolean m_originatingIPAddressIsKnownProxy;

	private String m_originatingIPAddressRegion;

	private String m_originatingIPAddressRegionCode;

	private String m_originatingIPAddressZipCode;

	private String m_pan;

	private ResultCode m_resultCode;

	private String m_startDate;

	private String m_startDateFormat;

	private String m_userReference;

	private String m_utc;

	private String m_utcFormat;

	private String m_voiceReferralTelephoneNumber;

	private String m_zipCodeResponseData;

	private VerificationResult m_zipCodeResult;

	private String m_paymentProviderErrorCode;

	private String m_paymentProviderErrorDescription;

	/**
	 * Creates an empty response
	 */
	protected Response() {
		m_addressResponseData = null;
		m_addressResult = VerificationResult.Empty;
		m_amountOnlineApproved = null;
		m_acquirerResponseCode = null;
		m_authCode = null;
		m_authorisationEntity = AuthorisationEntity.Empty;
		m_cardEaseReference = null;
		m_cardHash = null;
		m_cardReference = null;
		m_cardScheme = null;
		m_cardSchemeId = null;
		m_cscResponseData = null;
		m_cscResult = VerificationResult.Empty;
		// This field stays null unless a CurrencyData element is present. toString leaves it out
		// in that case.
		m_currencyData = null;
		m_duplicate = false;
		m_errors = new ArrayList<Error>();
		m_expiryDate = null;
		m_expiryDateFormat = null;
		m_extendedProperties = new ArrayList<ExtendedProperty>();
		m_iccCertificationAuthorities = new ArrayList<CertificationAuthority>();
		m_iccPublicKeyClearExisting = false;
		m_iccPublicKeyContent = null;
		m_iccPublicKeyReplaceExisting = false;
		m_iccPublicKeyType = null;
		m_iccTags = new ArrayList<ICCTag>();
		m_iccType = null;
		m_issueNumber = null;
		m_localDateTime = null;
		m_localDateTimeFormat = null;
		m_originatingIPAddressCity = null;
		m_originatingIPAddressContinent = null;
		m_originatingIPAddressContinentAlpha2 = null;
		m_originatingIPAddressCountry = null;
		m_originatingIPAddressCountryAlpha2 = null;
		m_originatingIPAddressCountryCode = null;
		m_originatingIPAddressIsBlackListed = false;
		m_originatingIPAddressIsKnownProxy = false;
		m_originatingIPAddressRegion = null;
		m_originatingIPAddressRegionCode = null;
		m_originatingIPAddressZipCode = null;
		m_pan = null;
		m_resultCode = ResultCode.Empty;
		m_startDate = null;
		m_startDateFormat = null;
		m_userReference = null;
		m_utc = null;
		m_utcFormat = null;
		m_voiceReferralTelephoneNumber = null;
		m_zipCodeResponseData = null;
		m_zipCodeResult = VerificationResult.Empty;
	}

	/**
	 * <p>
	 * <b>AddressResponseData</b>
	 * </p>
	 * <p>
	 * This is the raw response code for the address verification from the
	 * acquiring bank.
	 * </p>
	 * <p>
	 * <i> Note: The address data returned from the acquiring bank is not
	 * standardised. See each acquiring bank's documentation for more detailed
	 * information. </i>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         raw address response data
	 */
	public String getAddressResponseData() {
		return m_addressResponseData;
	}

	/**
	 * <p>
	 * <b>AddressResult</b>
	 * </p>
	 * <p>
	 * The result of the address verification request
	 * </p>
	 * <p>
	 * <i> Note: The address data returned from the acquiring bank is not
	 * standardised. See each acquiring bank's documentation for more detailed
	 * information. </i>
	 * </p>
	 * 
	 * @return A VerificationResult containing the result of the address
	 *         verification
	 */
	public VerificationResult getAddressResult() {
		return m_addressResult;
	}

	/**
	 * Returns the value of the named attribute, or null if the node has no attributes or lacks
	 * that one. Non-element nodes such as text nodes have null attributes, so they give null.
	 */
	private static String getAttribute(Node node, String attributeName) {
		String attributeValue = null;
		NamedNodeMap nodeAttributes = node.getAttributes();
		if (nodeAttributes != null && nodeAttributes.getLength() != 0) {
			Node attribute = nodeAttributes.getNamedItem(attributeName);

			if (attribute != null) {
				attributeValue = attribute.getNodeValue();
			}
		}

		return attributeValue;
	}

	/**
	 * <p>
	 * <b>AmountOnlineApproved</b>
	 * </p>
	 * <p>
	 * If the card has been authorised against an online limit, then this
	 * attribute will contain the amount.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         amount that was online approved
	 */
	public String getAmountOnlineApproved() {
		return m_amountOnlineApproved;
	}

	/**
	 * Returns the response code from the acquiring bank
	 * <p>
	 * <i> Note: The response data returned from the acquiring bank is not
	 * standardised. See each acquiring bank's documentation for more detailed
	 * information. </i>
	 * </p>
	 * 
	 * @return <i>(can be null)</i>
	 *         A string containing the response code from the
	 *         acquirer to CardEase.
	 */
	public String getAcquirerResponseCode() {
		return m_acquirerResponseCode;
	}

	/**
	 * <p>
	 * <b>AuthCode</b>
	 * </p>
	 * <p>
	 * An authorization code returned by the card payment gateway. If the
	 * transaction was <i>Referred</i>, this will be unknown until the voice
	 * referral is performed.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A string containing the
	 *         authorization code, or null
	 */
	public String getAuthCode() {
		return m_authCode;
	}

	/**
	 * <p>
	 * <b>AuthorisationEntity</b>
	 * </p>
	 * <p>
	 * The entity responsible for releasing the result of the request.
	 * </p>
	 * 
	 * @return A AuthorisationEntity containing the authorisation entity
	 */
	public AuthorisationEntity getAuthorisationEntity() {
		return m_authorisationEntity;
	}

	/**
	 * <p>
	 * <b>CardEaseReference</b>
	 * </p>
	 * <p>
	 * The unique reference generated by CardEase for the details returned in
	 * this response
	 * </p>
	 * 
	 * @return A String containing the CardEase reference
	 */
	public String getCardEaseReference() {
		return m_cardEaseReference;
	}

	/**
	 * <p>
	 * <b>CardHash</b>
	 * </p>
	 * <p>
	 * This is an automatically generated value to help identify a particular
	 * card number without viewing the card number itself. It may be useful when
	 * detecting duplicate card numbers.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the card
	 *         hash
	 */
	public String getCardHash() {
		return m_cardHash;
	}

	/**
	 * <p>
	 * <b>CardReference</b>
	 * </p>
	 * <p>
	 * This is a reference returned from the gateway for future authorisations
	 * of (interval transactions against this card with an agreed expiry date
	 * and cv2 value as its pin.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         card reference
	 */
	public String getCardReference() {
		return m_cardReference;
	}

	/**
	 * <p>
	 * <b>CardScheme</b>
	 * </p>
	 * <p>
	 * <i>Visa, MasterCard, etc</i>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A string containing the
	 *         card scheme
	 */
	public String getCardScheme() {
		return m_cardScheme;
	}

	/**
	 * <p>
	 * <b>CardSchemeId</b>
	 * </p>
	 * <p>
	 * Identifies the card scheme
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A string contained the card
	 *         scheme ID
	 */
	public String getCardSchemeId() {
		return m_cardSchemeId;
	}

	/**
	 * <p>
	 * <b>CSCResponseData</b>
	 * </p>
	 * <p>
	 * This reflects the CSC response provided by the acquiring bank.
	 * </p>
	 * <p>
	 * <i> Note: The CSC data returned from the acquiring bank is not
	 * standardised. See each acquiring bank's documentation for more detailed
	 * information. </i>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the CSC
	 *         response data
	 */
	public String getCSCResponseData() {
		return m_cscResponseData;
	}

	/**
	 * <p>
	 * <b>CSCResult</b>
	 * </p>
	 * <p>
	 * The result of the CSC verification request.
	 * </p>
	 * 
	 * @return A VerificationResult containing the CSC result
	 */
	public VerificationResult getCSCResult() {
		return m_cscResult;
	}

	/**
	 * Returns the currency data if provided
	 * 
	 * @return <i>(can be null)</i> A CurrencyData representing the
	 *         data of the transaction currency
	 */
	public CurrencyData getCurrencyData() {
		return m_currencyData;
	}

	/**
	 * <p>
	 * <b>Duplicate</b>
	 * </p>
	 * <p>
	 * False if a transaction has been re-submitted to the gateway because of a
	 * timeout or other issue rather than being duplicated by the merchant.
	 * </p>
	 * 
	 * @return Boolean True if a transaction has been duplicated otherwise False
	 */
	public boolean getDuplicate() {
		return m_duplicate;
	}

	/**
	 * <p>
	 * <b>Error</b>
	 * </p>
	 * <p>
	 * Returns a list of error code and corresponding message, if any.
	 * </p>
	 * 
	 * @return An empty <i>List&lt;Error&gt;</i> if there are no errors, or a
	 *         list of Errors if there are errors
	 */
	public List<Error> getErrors() {
		return m_errors;
	}

	/**
	 * <p>
	 * <b>ExpiryDate</b>
	 * </p>
	 * <p>
	 * The format of the date is returned as ExpiryDateFormat in the response.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         expiry date
	 */
	public String getExpiryDate() {
		return m_expiryDate;
	}

	/**
	 * <p>
	 * <b>ExpiryDateFormat</b>
	 * </p>
	 * <p>
	 * Specifies the format of the ExpiryDate response field. For example, if
	 * the ExpiryDate = 1114, the format would be MMyy.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         format of the expiry date
	 */
	public String getExpiryDateFormat() {
		return m_expiryDateFormat;
	}

	/**
	 * <p>
	 * <b>ExtendedProperties</b>
	 * </p>
	 * <p>
	 * Defined by payment provider, will only be used by certain providers.
	 * </p>
	 * 
	 * @return An empty <i>List&lt;ExtendedProperty&gt;</i> if there are no
	 *         extended properties, or a list of ExtendedProperties if there are
	 *         extended properties
	 */
	public List<ExtendedProperty> getExtendedProperties() {
		return m_extendedProperties;
	}

	/**
	 * <p>
	 * <b>ICCCertificationAuthorities</b>
	 * </p>
	 * <p>
	 * A list of the certification authorities that are on the chip card
	 * associated with this transaction. These certification authorities contain
	 * information regarding their public key(s).
	 * </p>
	 * 
	 * @return An empty List&lt;CertificationAuthority&gt; if there are no
	 *         certification authorities, or a list of CertificationAuthority if
	 *         there are certification authorities
	 */
	public List<CertificationAuthority> getICCCertificationAuthorities() {
		return m_iccCertificationAuthorities;
	}

	/**
	 * <p>
	 * <b>ICCPublicKeyClearExisting</b>
	 * </p>
	 * <p>
	 * Indicates whether you should delete the current stored certification
	 * authorities prior to processing the new ones contained in this request.
	 * If set to True, the existing stored certification authorities will be
	 * deleted. If set to False, the existing stored certification authorities
	 * will NOT be deleted.
	 * </p>
	 * 
	 * @return A boolean indicating whether the existing stored certification
	 *         authorities should be deleted prior to processing the new ones
	 */
	public boolean getICCPublicKeyClearExisting() {
		return m_iccPublicKeyClearExisting;
	}

	/**
	 * <p>
	 * <b>ICCPublicKeyContent</b>
	 * </p>
	 * <p>
	 * This indicates the content format of the certification authorities and
	 * all their data. It can be one of the following values:
	 * <ul>
	 * <li>"XML": This implies the content of the certification authorities will
	 * be in the XMLformat. (Default)
	 * <li>"Signed": This implies the details of the certification authorities
	 * have been signed with SHA256 RSA hashing and padding.
	 * </ul>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the content format
	 */
	public String getICCPublicKeyContent() {
		return m_iccPublicKeyContent;
	}

	/**
	 * <p>
	 * <b>ICCPublicKeyReplaceExisting</b>
	 * </p>
	 * <p>
	 * Indicates if the current certification authorities should be replaced by
	 * those provided in this request. If set to True, any existing certification
	 * authorities with the same RID and index as those provided in this request
	 * will be replaced. If set to False, the certification authorities provided
	 * in this request will be stored but have no impact on the existing
	 * certification authorities' data.
	 * </p>
	 * 
	 * @return A boolean indicating whether existing certification authorities
	 *         should be replaced
	 */
	public boolean getICCPublicKeyReplaceExisting() {
		return m_iccPublicKeyReplaceExisting;
	}

	/**
	 * <p>
	 * <b>ICCPublicKeyType</b>
	 * </p>
	 * <p>
	 * This will always be "PublicKeys".
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the public key type
	 */
	public String getICCPublicKeyType() {
		return m_iccPublicKeyType;
	}

	/**
	 * <p>
	 * <b>ICCTags</b>
	 * </p>
	 * <p>
	 * A list of the EMV tags associated with this transaction.
	 * </p>
	 * 
	 * @return An empty List&lt;ICCTag&gt; if there are no ICC Tags, or a list
	 *         of ICCTags if there are ICC Tags.
	 */
	public List<ICCTag> getICCTags() {
		return m_iccTags;
	}

	/**
	 * @return <i>(can be null)</i> The type attribute of the ICC element
	 */
	public String getICCType() {
		return m_iccType;
	}

	/**
	 * <p>
	 * <b>IssueNumber</b>
	 * </p>
	 * 
	 * @return Returns the issue number, if provided. Will return null or empty
	 *         string if not provided
	 */
	public String getIssueNumber() {
		return m_issueNumber;
	}

	/**
	 * <p>
	 * <b>LocalDateTime</b>
	 * </p>
	 * <p>
	 * The format of the LocalDateTime is returned as LocalDateTimeFormat in the
	 * response. The current local date and time of the system being accessed.
	 * For Java mPOS gateway access, this is the date and time of the request
	 * received at the mPOS SDK layer. For web service access, this is the date
	 * and time from the (CardEase web servers, as the client and server
	 * timezones cannot be guaranteed to be the same. For example, if the server
	 * is in America and the client is in China.
	 * </p>
	 * 
	 * <pre>
	 * {@code
	 * // reading the date from this field can be done with the format, eg.:
	 * SimpleDateFormat format = new SimpleDateFormat(response.getLocalDateTimeFormat());
	 * Date local = format.parse(response.getLocalDateTime());
	 * }
	 * </pre>
	 * 
	 * @return The local date and time of the system accessed.
	 */
	public String getLocalDateTime() {
		return m_localDateTime;
	}

	/**
	 * <p>
	 * <b>LocalDateTimeFormat</b>
	 * </p>
	 * <p>
	 * Specifies the format of LocalDateTime. The syntax conforms to that
	 * returned with java.util.Date.toString().
	 * </p>
	 * 
	 * @return Returns a String containing the format of the local date and time
	 */
	public String getLocalDateTimeFormat() {
		return m_localDateTimeFormat;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressCity</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating city
	 *         from the IP address
	 */
	public String getOriginatingIPAddressCity() {
		return m_originatingIPAddressCity;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressContinent</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating
	 *         continent from the IP address
	 */
	public String getOriginatingIPAddressContinent() {
		return m_originatingIPAddressContinent;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressContinentAlpha2</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating
	 *         continent alphabetic code from the IP address
	 */
	public String getOriginatingIPAddressContinentAlpha2() {
		return m_originatingIPAddressContinentAlpha2;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressCountry</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating country
	 *         from the IP address
	 */
	public String getOriginatingIPAddressCountry() {
		return m_originatingIPAddressCountry;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressCountryAlpha2</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating country
	 *         alphabetic (2 character) from the IP address
	 */
	public String getOriginatingIPAddressCountryAlpha2() {
		return m_originatingIPAddressCountryAlpha2;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressCountryCode</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating country
	 *         code from the IP address
	 */
	public String getOriginatingIPAddressCountryCode() {
		return m_originatingIPAddressCountryCode;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressIsBlackListed</b>
	 * </p>
	 * 
	 * @return Returns true if the IP address is black listed
	 */
	public boolean getOriginatingIPAddressIsBlackListed() {
		return m_originatingIPAddressIsBlackListed;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressIsKnownProxy</b>
	 * </p>
	 * 
	 * @return Returns true if the IP address is identified as having the
	 *         potential to be involved in fraudulent financial transactions
	 */
	public boolean getOriginatingIPAddressIsKnownProxy() {
		return m_originatingIPAddressIsKnownProxy;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressRegion</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating region
	 *         from the IP address
	 */
	public String getOriginatingIPAddressRegion() {
		return m_originatingIPAddressRegion;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressRegionCode</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating region
	 *         code from the IP address
	 */
	public String getOriginatingIPAddressRegionCode() {
		return m_originatingIPAddressRegionCode;
	}

	/**
	 * <p>
	 * <b>OriginatingIPAddressZipCode</b>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the originating post
	 *         code from the IP address
	 */
	public String getOriginatingIPAddressZipCode() {
		return m_originatingIPAddressZipCode;
	}

	/**
	 * <p>
	 * <b>PAN</b>
	 * </p>
	 * <p>
	 * The masked version of the card number.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the PAN, or
	 *         null
	 */
	public String getPAN() {
		return m_pan;
	}

	/**
	 * <p>
	 * <b>ResultCode</b>
	 * </p>
	 * <p>
	 * The main result code from the CardEase.
	 * </p>
	 * 
	 * @return A ResultCode containing the result code from CardEase
	 */
	public ResultCode getResultCode() {
		return m_resultCode;
	}

	/**
	 * <p>
	 * <b>StartDate</b>
	 * </p>
	 * <p>
	 * The format of this date is returned with StartDateFormat in the response.
	 * Start date for maestro/solo card.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the start date,
	 *         or an empty string.
	 */
	public String getStartDate() {
		return m_startDate;
	}

	/**
	 * <p>
	 * <b>StartDateFormat</b>
	 * </p>
	 * <p>
	 * Specifies the format of the StartDate response field. For example, if the
	 * StartDate = 1114, the format would be MMyy.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the format of
	 *         the start date, or an empty string.
	 */
	public String getStartDateFormat() {
		return m_startDateFormat;
	}

	/**
	 * Returns only the first direct text child, not the concatenated text of the subtree. Gives
	 * null when the node has no direct text child, for example an empty element or one holding
	 * only child elements.
	 */
	private static String getTextContent(Node node) {
		String textContent = null;
		NodeList nodeChildren = node.getChildNodes();
		if (nodeChildren != null && nodeChildren.getLength() != 0) {
			for (int i = 0; i < nodeChildren.getLength(); i++) {
				Node nodeChild = nodeChildren.item(i);
				if (nodeChild.getNodeType() == Node.TEXT_NODE) {
					textContent = nodeChild.getNodeValue();
					break;
				}
			}
		}

		return textContent;
	}

	/**
	 * <p>
	 * <b>UserReference</b>
	 * </p>
	 * <p>
	 * This is returned from the gateway.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the user
	 *         reference, or null
	 */
	public String getUserReference() {
		return m_userReference;
	}

	/**
	 * <p>
	 * <b>UTC</b>
	 * </p>
	 * <p>
	 * The format of the UTC is returned as UTCFormat in the response. The
	 * current UTC date and time of the system being accessed. For Java mPOS
	 * gateway access, this is the date and time of the request received at the
	 * mPOS SDK layer. For web service access, this is the date and time from
	 * the CardEase web servers. Note that it is possible that the UTC and
	 * LocalDateTime will be the same if the local time happens to be in the UTC
	 * timezone.
	 * </p>
	 * 
	 * <pre>
	 * {@code
	 * // reading the date from this field can be done with the format, eg.:
	 * SimpleDateFormat format = new SimpleDateFormat(response.getUTCFormat());
	 * Date utc = format.parse(response.getUTC());
	 * }
	 * </pre>
	 * 
	 * @return The UTC date and time of the system accessed.
	 */
	public String getUTC() {
		return m_utc;
	}

	/**
	 * <p>
	 * <b>UTCFormat</b>
	 * </p>
	 * <p>
	 * Specifies the format of UTC. The syntax conforms to that returned with
	 * java.util.Date.toString() with 'GMT' always being the timezone.
	 * </p>
	 * 
	 * @return A String containing the format of the UTC date and time.
	 */
	public String getUTCFormat() {
		return m_utcFormat;
	}

	/**
	 * <p>
	 * <b>VoiceReferralTelephoneNumber</b>
	 * </p>
	 * <p>
	 * If a transaction has been <i>Referred</i>, then a CardEase operator is
	 * required to perform a voice referral. This attribute contains the
	 * telephone number that the merchant needs to use to authorize the
	 * transaction via a voice referral.
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the
	 *         telephone number for voice referral
	 */
	public String getVoiceReferralTelephoneNumber() {
		return m_voiceReferralTelephoneNumber;
	}

	/**
	 * <p>
	 * <b>ZipCodeResponseData</b>
	 * </p>
	 * <p>
	 * This is the raw response code for the zip code verification from the
	 * acquiring bank.
	 * </p>
	 * <p>
	 * <i> Note: The zip code data returned from the acquiring bank is not
	 * standardised. See each acquiring bank's documentation for more detailed
	 * information. </i>
	 * </p>
	 * 
	 * @return <i>(can be null)</i> A String containing the zip code
	 *         response data
	 */
	public String getZipCodeResponseData() {
		return m_zipCodeResponseData;
	}

	/**
	 * <p>
	 * <b>ZipCodeResult</b>
	 * </p>
	 * <p>
	 * The result of the zip code request.
	 * </p>
	 * 
	 * @return A VerificationResult containing the result of the zip code
	 *         request
	 */
	public VerificationResult getZipCodeResult() {
		return m_zipCodeResult;
	}

	/**
	 * <p>
	 * <b>PaymentProviderErrorCode</b>
	 * </p>
	 * <p>
	 * This will either contain a code that represents an error that occurred
	 * on the payment gateway provider's side, or will be null if no error code
	 * was returned.
	 * </p>
	 * 
	 * @return A String containing the code of the error that occurred, or null 
	 * if no error code was returned
	 */
	public String getPaymentProviderErrorCode() {
		return m_paymentProviderErrorCode;
	}
	
	/**
	 * <p>
	 * <b>PaymentProviderErrorDescription</b>
	 * </p>
	 * <p>
	 * This will either contain a description that gives details of the error
	 * that occurred on the payment gateway provider's side, or will be null 
	 * if no error description was returned.
	 * </p>
	 * 
	 * @return A String containing the description of the error that occurred, 
	 * or null if no error description was returned
	 */
	public String getPaymentProviderErrorDescription(){
		return m_paymentProviderErrorDescription;
	}

	private void parseAdditionalVerfication(Element rootElement) {
		NodeList additionalVerificationElements = rootElement
				.getElementsByTagName("AdditionalVerification");
		if (additionalVerificationElements == null
				|| additionalVerificationElements.getLength() == 0) {
			return;
		}

		Node additionalVerificationParentElement = additionalVerificationElements
				.item(0);
		NodeList additionalVerificationNodes = additionalVerificationParentElement
				.getChildNodes();
		if (additionalVerificationNodes == null
				|| additionalVerificationNodes.getLength() == 0) {
			return;
		}

		for (int i = 0; i < additionalVerificationNodes.getLength(); i++) {
			Node additionalVerification = additionalVerificationNodes.item(i);
			// Node names are upper-cased, so element matching ignores case. Child nodes of any
			// other name are ignored.
			String additionalVerificationNodeName = additionalVerification
					.getNodeName().toUpperCase();

			// Each verification kind reads its result from the element text and the raw bank code
			// from the "raw" attribute. A repeated element overwrites the earlier values.
			if (additionalVerificationNodeName.equals("ADDRESS")) {
				m_addressResult = VerificationResult
						.parse(getTextContent(additionalVerification));
				m_addressResponseData = getAttribute(additionalVerification,
						"raw");
			} else if (additionalVerificationNodeName.equals("ZIP")) {
				m_zipCodeResult = VerificationResult
						.parse(getTextContent(additionalVerification));
				m_zipCodeResponseData = getAttribute(additionalVerification,
						"raw");
			} else if (additionalVerificationNodeName.equals("CSC")) {
				m_cscResult = VerificationResult
						.parse(getTextContent(additionalVerification));
				m_cscResponseData = getAttribute(additionalVerification, "raw");
			}
		}
	}

	private void parseCardDetails(Element rootElement) {
		NodeList cardDetailElements = rootElement
				.getElementsByTagName("CardDetails");
		if (cardDetailElements == null || cardDetailElements.getLength() == 0) {
			return;
		}

		Node cardDetailParentElement = cardDetailElements.item(0);
		NodeList cardDetailNodes = cardDetailParentElement.getChildNodes();
		if (cardDetailNodes == null || cardDetailNodes.getLength() == 0) {
			return;
		}

		for (int i = 0; i < cardDetailNodes.getLength(); i++) {
			Node cardDetail = cardDetailNodes.item(i);
			String cardDetailNodeName = cardDetail.getNodeName().toUpperCase();

			if (cardDetailNodeName.equals("CARDREFERENCE")) {
				m_cardReference = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("CARDHASH")) {
				m_cardHash = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("PAN")) {
				m_pan = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("EXPIRYDATE")) {
				// The format attribute is kept next to the date text so the caller can parse the
				// date with it.
				m_expiryDateFormat = getAttribute(cardDetail, "format");
				m_expiryDate = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("STARTDATE")) {
				m_startDateFormat = getAttribute(cardDetail, "format");
				m_startDate = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("ISSUENUMBER")) {
				m_issueNumber = getTextContent(cardDetail);
			} else if (cardDetailNodeName.equals("CARDSCHEME")) {
				// A CardScheme element with no children is skipped entirely, so its id attribute
				// is not read either.
				NodeList cardDetailChildren = cardDetail.getChildNodes();
				if (cardDetailChildren == null
						|| cardDetailChildren.getLength() == 0) {
					continue;
				}

				// An absent or empty id leaves any card scheme id already held unchanged.
				String cardSchemeId = getAttribute(cardDetail, "id");
				if (cardSchemeId != null && !cardSchemeId.isEmpty()) {
					m_cardSchemeId = cardSchemeId;
				}

				for (int j = 0; j < cardDetailChildren.getLength(); j++) {
					Node cardSchemeNode = cardDetailChildren.item(j);
					String cardDetailChildName = cardSchemeNode.getNodeName()
							.toUpperCase();
					if (cardDetailChildName.equals("DESCRIPTION")) {
						m_cardScheme = getTextContent(cardSchemeNode);
					}
				}
			} else if (cardDetailNodeName.equals("ICC")) {
				parseICCTags(cardDetail);
			}
		}
	}

	/**
	 * The authority is added to the list before its public keys are read. Keys are then attached
	 * to that same object, so the list entry gains them.
	 */
	private void parseCertificationAuthority(Node certificationAuthorityNode) {

		String description = getAttribute(certificationAuthorityNode,
				"description");
		String rid = getAttribute(certificationAuthorityNode, "rid");

		CertificationAuthority certificationAuthority = new CertificationAuthority(
				description, rid);
		m_iccCertificationAuthorities.add(certificationAuthority);

		NodeList nodes = certificationAuthorityNode.getChildNodes();
		if (nodes == null || nodes.getLength() == 0) {
			return;
		}

		for (int j = 0; j < nodes.getLength(); j++) {
			Node publicKeyNode = nodes.item(j);
			String publicKeyNodeName = publicKeyNode.getNodeName()
					.toUpperCase();

			if (publicKeyNodeName.equals("PUBLICKEY")) {
				parsePublicKey(publicKeyNode, certificationAuthority);
			}
		}
	}

	private void parseExtendedPropertyList(Node extendedPropertyListNode) {
		NodeList extendedPropertyChildren = extendedPropertyListNode
				.getChildNodes();
		if (extendedPropertyChildren == null
				|| extendedPropertyChildren.getLength() == 0) {
			return;
		}

		// Every child element adds an ExtendedProperty. Whitespace text between elements is
		// skipped.
		for (int j = 0; j < extendedPropertyChildren.getLength(); j++) {
			Node extendedProperty = extendedPropertyChildren.item(j);
			if (extendedProperty.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String extendedPropertyID = getAttribute(extendedProperty, "id");
			String extendedPropertyContent = getTextContent(extendedProperty);

			m_extendedProperties.add(new ExtendedProperty(extendedPropertyID,
					extendedPropertyContent));
		}
	}

	private void parseICCPublicKeys(Element rootElement) {
		NodeList ICCPublicKeysElements = rootElement
				.getElementsByTagName("ICCPublicKeys");

		if (ICCPublicKeysElements == null
				|| ICCPublicKeysElements.getLength() == 0) {
			return;
		}

		m_iccPublicKeyType = getAttribute(ICCPublicKeysElements.item(0), "type");
		m_iccPublicKeyContent = getAttribute(ICCPublicKeysElements.item(0),
				"content");
		// Each flag is true only when the attribute reads "true" ignoring case. A missing or other
		// value gives false.
		m_iccPublicKeyClearExisting = Boolean.valueOf(getAttribute(
				ICCPublicKeysElements.item(0), "clearexisting"));
		m_iccPublicKeyReplaceExisting = Boolean.valueOf(getAttribute(
				ICCPublicKeysElements.item(0), "replaceexisting"));

		NodeList nodes = ICCPublicKeysElements.item(0).getChildNodes();
		if (nodes == null || nodes.getLength() == 0) {
			return;
		}

		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			if (nodeName.equals("CERTIFICATIONAUTHORITY")) {
				parseCertificationAuthority(node);
			}

		}
	}

	private void parseICCTags(Node iccNode) {

		m_iccType = getAttribute(iccNode, "type");
		NodeList nodes = iccNode.getChildNodes();
		if (nodes == null || nodes.getLength() == 0) {
			return;
		}

		// Every child element becomes an ICCTag; whitespace text is skipped. An element without a
		// type attribute uses the two-argument ICCTag constructor.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String iccTagID = getAttribute(node, "tagid");
			String iccTagContentType = getAttribute(node, "type");
			String iccTagContent = getTextContent(node);

			if (iccTagContentType == null) {
				m_iccTags.add(new ICCTag(iccTagID, iccTagContent));
			} else {
				m_iccTags.add(new ICCTag(iccTagID, ICCTagValueType
						.parse(iccTagContentType), iccTagContent));
			}

		}
	}

	/**
	 * The key is attached to the authority first and then filled in from its child elements. A
	 * setting that is missing leaves that field as the PublicKey constructor set it.
	 */
	private static void parsePublicKey(Node publicKeyNode,
			CertificationAuthority certificationAuthority) {

		String index = getAttribute(publicKeyNode, "index");
		String hash = getAttribute(publicKeyNode, "hash");
		String hashAlgorithm = getAttribute(publicKeyNode, "hashalgorithm");

		PublicKey publicKey = new PublicKey(index, hash, hashAlgorithm);
		certificationAuthority.addPublicKey(publicKey);

		NodeList nodes = publicKeyNode.getChildNodes();
		if (nodes == null || nodes.getLength() == 0) {
			return;
		}

		for (int k = 0; k < nodes.getLength(); k++) {
			Node publicKeySetting = nodes.item(k);
			String publicKeySettingName = publicKeySetting.getNodeName()
					.toUpperCase();

			if (publicKeySettingName.equals("ALGORITHM")) {
				publicKey.setAlgorithm(getTextContent(publicKeySetting));

			} else if (publicKeySettingName.equals("MODULUS")) {
				publicKey.setModulus(getTextContent(publicKeySetting));

			} else if (publicKeySettingName.equals("EXPONENT")) {
				publicKey.setExponent(getTextContent(publicKeySetting));

			} else if (publicKeySettingName.equals("VALIDFROM")) {
				publicKey.setValidFromDate(getTextContent(publicKeySetting));

				publicKey.setValidFromDateFormat(getAttribute(publicKeySetting,
						"format"));

			} else if (publicKeySettingName.equals("VALIDTO")) {
				publicKey.setValidToDate(getTextContent(publicKeySetting));

				publicKey.setValidToDateFormat(getAttribute(publicKeySetting,
						"format"));
			}
		}
	}

	/**
	 * Fills this response from the gateway's XML reply, replacing the constructor defaults only
	 * for elements that are present. Any parse or read failure is rethrown as
	 * CardEaseXMLResponseException, so callers handle a single exception type.
	 */
	protected void parseResponseXML(String responseXML)
			throws CardEaseXMLResponseException {

		// The reply must start with the declaration for its encoding to be used: lookingAt()
		// anchors the pattern at the start without needing it to cover the whole reply. If there
		// is text before the declaration, or it has no encoding attribute, the reply falls through
		// to the platform default charset.
		Pattern pattern = Pattern
				.compile(
						"<[?]xml version=\"1.0\" encoding=\"(.*?)\".*[?]>",
						Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		Matcher matcher = pattern.matcher(responseXML);

		// If the pattern matches, ensure the packet header still uses the data
		// encoding specified.
		ByteArrayInputStream stream;
		if (matcher.lookingAt()) {
			try {
				// The bytes are produced in the charset named by the declaration, so the parser's
				// decoding agrees with the header it reads. For example, a declaration of
				// encoding="UTF-8" encodes the string as UTF-8 bytes.
				stream = new ByteArrayInputStream(
						responseXML.getBytes(matcher.group(1)));
			} catch (UnsupportedEncodingException e) {
				// A declared charset name that the JVM does not know stops the parse here, before
				// any XML is read.
				throw new CardEaseXMLResponseException(
						"Unsupported encoding found in XML", e);
			}
		} else {
			// Without a matching declaration, the bytes use the platform default charset, which
			// can differ between machines.
			stream = new ByteArrayInputStream(responseXML.getBytes());
		}

		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();

		// Keep the parser from resolving external entities and DTDs
		String[] externalFeatures = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		// Each feature is switched off on its own, so a parser that rejects one name still gets
		// the others switched off. The ParserConfigurationException is swallowed so that an
		// unsupported feature does not stop parsing.
		for (String feature : externalFeatures) {
			try {
				docFactory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
		}

		DocumentBuilder docBuilder;

		try {
			docBuilder = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new CardEaseXMLResponseException(
					"Unable to parse XML due to configuration problem", e);
		}

		Document doc;
		try {
			doc = docBuilder.parse(stream);
		} catch (SAXException e) {
			throw new CardEaseXMLResponseException("Unable to parse XML", e);
		} catch (IOException e) {
			throw new CardEaseXMLResponseException("Unable to read XML", e);
		}

		// This check keeps every parse step below from being handed a null root.
		Element rootElement = doc.getDocumentElement();
		if (rootElement == null) {
			throw new CardEaseXMLResponseException("Response not found");
		}

		// Each step searches the whole tree by tag name and takes only the first match. The steps
		// write to separate fields, so their order does not change the result. A missing section
		// leaves that step's defaults in place.
		parseTransactionDetails(rootElement);
		parseResult(rootElement);
		parseCardDetails(rootElement);
		parseAdditionalVerfication(rootElement);
		parseICCPublicKeys(rootElement);
	}

	private void parseResult(Element rootElement) {
		NodeList resultElements = rootElement.getElementsByTagName("Result");
		if (resultElements == null || resultElements.getLength() == 0) {
			return;
		}

		// The duplicate flag is changed only when the attribute is present. Boolean.valueOf treats
		// any value other than a case-insensitive "true" as false.
		String duplicate = getAttribute(resultElements.item(0), "duplicate");
		if (duplicate != null) {
			m_duplicate = Boolean.valueOf(duplicate);
		}

		NodeList nodes = resultElements.item(0).getChildNodes();
		if (nodes == null || nodes.getLength() == 0) {
			return;
		}

		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String nodeName = node.getNodeName().toUpperCase();

			if (nodeName.equals("LOCALRESULT")) {
				m_resultCode = ResultCode.parse(getTextContent(node));
			} else if (nodeName.equals("AUTHORISATIONENTITY")) {
				m_authorisationEntity = AuthorisationEntity
						.parse(getTextContent(node));
			} else if (nodeName.equals("AMOUNTONLINEAPPROVED")) {
				m_amountOnlineApproved = getTextContent(node);
			} else if (nodeName.equals("AUTHCODE")) {
				m_authCode = getTextContent(node);
			} else if (nodeName.equals("REFERRALTELEPHONENUMBER")) {
				m_voiceReferralTelephoneNumber = getTextContent(node);
			} else if (nodeName.equals("ERRORS")) {
				// An empty Errors element adds nothing, and the Result children after it are
				// still read.
				NodeList errors = node.getChildNodes();
				if (errors == null || errors.getLength() == 0) {
					continue;
				}

				// Every child element becomes an Error. Whitespace text between elements is
				// skipped.
				for (int j = 0; j < errors.getLength(); j++) {
					Node error = errors.item(j);
					if (error.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					String errorCode = getAttribute(error, "code");
					String errorMessage = getTextContent(error);

					m_errors.add(new Error(ErrorCode.parse(errorCode),
							errorMessage));
				}
			} else if (nodeName.equals("ACQUIRERRESPONSECODE")) {
				m_acquirerResponseCode = getTextContent(node);
			} else if (nodeName.equals("PAYMENTPROVIDERERROR")){
				// The code comes from the attribute and the description from the element text.
				// Either can be null on its own.
				m_paymentProviderErrorCode = getAttribute(node, "code");
				m_paymentProviderErrorDescription = getTextContent(node);
			}
		}
	}

	private void parseTransactionDetails(Element rootElement)
			throws CardEaseXMLResponseException {
		NodeList transactionDetailsElements = rootElement
				.getElementsByTagName("TransactionDetails");
		if (transactionDetailsElements == null
				|| transactionDetailsElements.getLength() == 0) {
			return;
		}

		Node transactionDetailsParentElement = transactionDetailsElements
				.item(0);
		NodeList transactionDetailNodes = transactionDetailsParentElement
				.getChildNodes();
		if (transactionDetailNodes == null
				|| transactionDetailNodes.getLength() == 0) {
			return;
		}

		for (int i = 0; i < transactionDetailNodes.getLength(); i++) {
			Node transactionDetail = transactionDetailNodes.item(i);
			String transactionDetailNodeName = transactionDetail.getNodeName()
					.toUpperCase();

			if (transactionDetailNodeName.equals("REFERENCE")) {
				m_userReference = getTextContent(transactionDetail);
			} else if (transactionDetailNodeName.equals("CARDEASEREFERENCE")) {
				m_cardEaseReference = getTextContent(transactionDetail);
			} else if (transactionDetailNodeName.equals("LOCALDATETIME")) {
				// The format attribute is kept with the value, so that a SimpleDateFormat can be
				// built from getLocalDateTimeFormat.
				m_localDateTimeFormat = getAttribute(transactionDetail, "format");
				m_localDateTime = getTextContent(transactionDetail);
			} else if (transactionDetailNodeName.equals("UTC")) {
				m_utcFormat = getAttribute(transactionDetail, "format");
				m_utc = getTextContent(transactionDetail);
			} else if (transactionDetailNodeName
					.equals("EXTENDEDPROPERTYLIST")) {
				parseExtendedPropertyList(transactionDetail);
			} else if (transactionDetailNodeName.equals("GEOIP")) {
				// Unlike the other child lists, this one is not checked for null or zero length
				// before the loop. An empty list simply skips the loop.
				NodeList geoIPDetailsNodes = transactionDetail.getChildNodes();

				// A missing attribute gives null, and Boolean.valueOf(null) is false, so both
				// flags default to false.
				m_originatingIPAddressIsBlackListed = Boolean
						.valueOf(getAttribute(transactionDetail,
								"IsBlackListed"));
				m_originatingIPAddressIsKnownProxy = Boolean
						.valueOf(getAttribute(transactionDetail,
								"IsKnownProxy"));

				for (int j = 0; j < geoIPDetailsNodes.getLength(); j++) {
					Node geoIPDetailsNode = geoIPDetailsNodes.item(j);
					String geoIPDetailsNodeName = geoIPDetailsNode
							.getNodeName().toUpperCase();

					if (geoIPDetailsNodeName.equals("CITY")) {
						m_originatingIPAddressCity = getTextContent(geoIPDetailsNode);

					} else if (geoIPDetailsNodeName.equals("CONTINENT")) {
						m_originatingIPAddressContinent = getTextContent(geoIPDetailsNode);
						m_originatingIPAddressContinentAlpha2 = getAttribute(
								geoIPDetailsNode, "alpha2");

					} else if (geoIPDetailsNodeName.equals("COUNTRY")) {
						m_originatingIPAddressCountry = getTextContent(geoIPDetailsNode);
						m_originatingIPAddressCountryAlpha2 = getAttribute(
								geoIPDetailsNode, "alpha2");
						m_originatingIPAddressCountryCode = getAttribute(
								geoIPDetailsNode, "code");

					} else if (geoIPDetailsNodeName.equals("REGION")) {
						m_originatingIPAddressRegion = getTextContent(geoIPDetailsNode);
						m_originatingIPAddressRegionCode = getAttribute(
								geoIPDetailsNode, "code");

					} else if (geoIPDetailsNodeName.equals("ZIPCODE")) {
						m_originatingIPAddressZipCode = getTextContent(geoIPDetailsNode);
					}
				}
			} else if (transactionDetailNodeName.equals("CURRENCYDATA")) {
				String currencyCode = getAttribute(transactionDetail,
						"currencyCode");
				String currencySymbol = getAttribute(transactionDetail,
						"currencySymbol");
				String currencyAlpha = getAttribute(transactionDetail,
						"currencyAlpha");

				// A CurrencyData element without a numeric currencyExponent attribute can't be
				// read, and fails the parse like any other unreadable reply.
				int currencyExponent;
				try {
					currencyExponent = Integer.valueOf(getAttribute(
							transactionDetail, "currencyExponent"));
				} catch (NumberFormatException e) {
					throw new CardEaseXMLResponseException(
							"CurrencyData has an invalid currencyExponent", e);
				}

				m_currencyData = new CurrencyData(currencyCode, currencySymbol,
						currencyAlpha, currencyExponent);
			}
		}
	}

	@Override
	public String toString() {
		// Uses the platform line separator, so the output differs between operating systems.
		final String eol = System.getProperty("line.separator");
		final String sep = ": ";

		StringBuilder sb = new StringBuilder();
		sb.append("RESPONSE:");
		sb.append(eol);

		sb.append("AddressResponseData");
		sb.append(sep);
		sb.append(m_addressResponseData);
		sb.append(eol);

		sb.append("AddressResult");
		sb.append(sep);
		sb.append(m_addressResult);
		sb.append(eol);

		sb.append("AmountOnlineApproved");
		sb.append(sep);
		sb.append(m_amountOnlineApproved);
		sb.append(eol);

		sb.append("AuthCode");
		sb.append(sep);
		sb.append(m_authCode);
		sb.append(eol);

		sb.append("AuthorisationEntity");
		sb.append(sep);
		sb.append(m_authorisationEntity);
		sb.append(eol);

		sb.append("CardEaseReference");
		sb.append(sep);
		sb.append(m_cardEaseReference);
		sb.append(eol);

		sb.append("CardHash");
		sb.append(sep);
		sb.append(m_cardHash);
		sb.append(eol);

		sb.append("CardReference");
		sb.append(sep);
		sb.append(m_cardReference);
		sb.append(eol);

		sb.append("CardScheme");
		sb.append(sep);
		sb.append(m_cardScheme);
		sb.append(eol);

		sb.append("CSCResponseData");
		sb.append(sep);
		sb.append(m_cscResponseData);
		sb.append(eol);

		sb.append("CSCResult");
		sb.append(sep);
		sb.append(m_cscResult);
		sb.append(eol);

		// CurrencyData is written only when it was parsed. All other fields are always written,
		// even when null.
		if (m_currencyData != null) {
			sb.append("CurrencyData");
			sb.append(sep);
			sb.append(m_currencyData);
			sb.append(eol);
		}

		sb.append("Duplicate");
		sb.append(sep);
		sb.append(m_duplicate);
		sb.append(eol);

		sb.append("Errors");
		sb.append(sep);
		sb.append(m_errors);
		sb.append(eol);

		sb.append("ExpiryDate");
		sb.append(sep);
		sb.append(m_expiryDate);
		sb.append(eol);

		sb.append("ExpiryDateFormat");
		sb.append(sep);
		sb.append(m_expiryDateFormat);
		sb.append(eol);

		sb.append("ExtendedProperties");
		sb.append(sep);
		sb.append(m_extendedProperties);
		sb.append(eol);

		sb.append("ICCCertificationAuthorities");
		sb.append(sep);
		sb.append(m_iccCertificationAuthorities);
		sb.append(eol);

		sb.append("ICCPublicKeyClearExisting");
		sb.append(sep);
		sb.append(m_iccPublicKeyClearExisting);
		sb.append(eol);

		sb.append("ICCPublicKeyContent");
		sb.append(sep);
		sb.append(m_iccPublicKeyContent);
		sb.append(eol);

		sb.append("ICCPublicKeyReplaceExisting");
		sb.append(sep);
		sb.append(m_iccPublicKeyReplaceExisting);
		sb.append(eol);

		sb.append("ICCPublicKeyType");
		sb.append(sep);
		sb.append(m_iccPublicKeyType);
		sb.append(eol);

		sb.append("ICCTags");
		sb.append(sep);
		sb.append(m_iccTags);
		sb.append(eol);

		sb.append("ICCType");
		sb.append(sep);
		sb.append(m_iccType);
		sb.append(eol);

		sb.append("IssueNumber");
		sb.append(sep);
		sb.append(m_issueNumber);
		sb.append(eol);

		sb.append("LocalDateTime");
		sb.append(sep);
		sb.append(m_localDateTime);
		sb.append(eol);

		sb.append("LocalDateTimeFormat");
		sb.append(sep);
		sb.append(m_localDateTimeFormat);
		sb.append(eol);

		sb.append("OriginatingIPAddressCity");
		sb.append(sep);
		sb.append(m_originatingIPAddressCity);
		sb.append(eol);

		sb.append("OriginatingIPAddressContinent");
		sb.append(sep);
		sb.append(m_originatingIPAddressContinent);
		sb.append(eol);

		sb.append("OriginatingIPAddressContinentAlpha2");
		sb.append(sep);
		sb.append(m_originatingIPAddressContinentAlpha2);
		sb.append(eol);

		sb.append("OriginatingIPAddressCountry");
		sb.append(sep);
		sb.append(m_originatingIPAddressCountry);
		sb.append(eol);

		sb.append("OriginatingIPAddressCountryAlpha2");
		sb.append(sep);
		sb.append(m_originatingIPAddressCountryAlpha2);
		sb.append(eol);

		sb.append("OriginatingIPAddressCountryCode");
		sb.append(sep);
		sb.append(m_originatingIPAddressCountryCode);
		sb.append(eol);

		sb.append("OriginatingIPAddressIsBlackListed");
		sb.append(sep);
		sb.append(m_originatingIPAddressIsBlackListed);
		sb.append(eol);

		sb.append("OriginatingIPAddressIsKnownProxy");
		sb.append(sep);
		sb.append(m_originatingIPAddressIsKnownProxy);
		sb.append(eol);

		sb.append("OriginatingIPAddressRegion");
		sb.append(sep);
		sb.append(m_originatingIPAddressRegion);
		sb.append(eol);

		sb.append("OriginatingIPAddressRegionCode");
		sb.append(sep);
		sb.append(m_originatingIPAddressRegionCode);
		sb.append(eol);

		sb.append("OriginatingIPAddressZipCode");
		sb.append(sep);
		sb.append(m_originatingIPAddressZipCode);
		sb.append(eol);

		sb.append("PAN");
		sb.append(sep);
		sb.append(m_pan);
		sb.append(eol);

		sb.append("ResultCode");
		sb.append(sep);
		sb.append(m_resultCode);
		sb.append(eol);

		sb.append("StartDate");
		sb.append(sep);
		sb.append(m_startDate);
		sb.append(eol);

		sb.append("StartDateFormat");
		sb.append(sep);
		sb.append(m_startDateFormat);
		sb.append(eol);

		sb.append("UserReference");
		sb.append(sep);
		sb.append(m_userReference);
		sb.append(eol);

		sb.append("UTC");
		sb.append(sep);
		sb.append(m_utc);
		sb.append(eol);

		sb.append("UTCFormat");
		sb.append(sep);
		sb.append(m_utcFormat);
		sb.append(eol);

		sb.append("VoiceReferralTelephoneNumber");
		sb.append(sep);
		sb.append(m_voiceReferralTelephoneNumber);
		sb.append(eol);

		sb.append("ZipCodeResponseData");
		sb.append(sep);
		sb.append(m_zipCodeResponseData);
		sb.append(eol);

		sb.append("ZipCodeResult");
		sb.append(sep);
		sb.append(m_zipCodeResult);
		sb.append(eol);

		return sb.toString();
	}

}
