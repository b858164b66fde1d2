package com.adyen.ui.fragments;

/**
 * STAND-IN for the credit card fragment builder of Adyen's old Android SDK, which no registry
 * here serves: only the CVC field status that a listener is handed.
 */
public class CreditCardFragmentBuilder {

	public enum CvcFieldStatus {
		REQUIRED, OPTIONAL
	}
}
