package com.adyen.ui.fragments;

/**
 * STAND-IN for IssuerSelectionFragment of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class IssuerSelectionFragment {

	public interface IssuerSelectionListener {
		void onIssuerSelected(String issuer);
	}
}
