package com.adyen.ui.views;

/**
 * STAND-IN for CVCDialog of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class CVCDialog {

	public interface CVCDialogListener {
		void onDismissed();
	}
}
