package com.adyen.core.services;

/**
 * STAND-IN for PaymentMethodService of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class PaymentMethodService {

	public interface PaymentDetailsListener {
		void onPaymentDetails(Object details);

		void onPaymentDetailsError(Throwable error);
	}
}
