package com.adyen.core.models.paymentdetails;

/**
 * STAND-IN for the credit card details of Adyen's old Android SDK, which no registry here serves:
 * only what a caller needs to make one and hand it to a listener.
 */
public class CreditCardPaymentDetails {
}
