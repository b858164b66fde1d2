package com.adyen.ui.fragments;

import com.adyen.core.models.paymentdetails.CreditCardPaymentDetails;

/**
 * STAND-IN for CreditCardFragment of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class CreditCardFragment {

	public interface CreditCardInfoListener {
		void onCreditCardInfoProvided(CreditCardPaymentDetails details);
	}
}
