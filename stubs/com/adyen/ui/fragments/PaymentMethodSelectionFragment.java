package com.adyen.ui.fragments;

import com.adyen.core.models.PaymentMethod;

/**
 * STAND-IN for PaymentMethodSelectionFragment of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class PaymentMethodSelectionFragment {

	public interface PaymentMethodSelectionListener {
		void onPaymentMethodSelected(PaymentMethod method);
	}
}
