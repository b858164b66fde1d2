package com.adyen.ui.fragments;

/**
 * STAND-IN for SepaDirectDebitFragment of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class SepaDirectDebitFragment {

	public interface SEPADirectDebitPaymentDetailsListener {
		void onPaymentDetails(String first, String second);
	}
}
