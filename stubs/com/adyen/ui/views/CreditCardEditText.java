package com.adyen.ui.views;

import com.adyen.ui.fragments.CreditCardFragmentBuilder.CvcFieldStatus;

/**
 * STAND-IN for CreditCardEditText of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class CreditCardEditText {

	public interface CVCFieldStatusListener {
		void onCVCFieldStatusChanged(CvcFieldStatus status);
	}
}
