package com.adyen.ui.views;

/**
 * STAND-IN for GiroPayEditText of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class GiroPayEditText {

	public interface OnDrawableClickListener {
		void onDrawableClick();
	}
}
