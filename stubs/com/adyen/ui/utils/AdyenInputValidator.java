package com.adyen.ui.utils;

/**
 * STAND-IN for AdyenInputValidator of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class AdyenInputValidator {

	public interface OnReadyStateChangedListener {
		void onReadyStateChanged(boolean ready);
	}
}
