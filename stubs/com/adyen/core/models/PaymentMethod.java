package com.adyen.core.models;

/**
 * STAND-IN for a payment method of Adyen's old Android SDK, which no registry here serves: only
 * what a caller needs to make one and hand it to a listener.
 */
public class PaymentMethod {
}
