/*
 * Relays the card details entered in the Adyen CreditCardFragment to a managed listener. The
 * single callback passes its CreditCardPaymentDetails object to a native method, and the runtime
 * finds that method through the registration done in the static block. An instance is linked to
 * its managed peer when it is constructed, and refList keeps objects alive on behalf of that peer.
 */
package mono.com.adyen.ui.fragments;

public class CreditCardFragment_CreditCardInfoListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.fragments.CreditCardFragment.CreditCardInfoListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature spells out the full CreditCardPaymentDetails class path, so moving or
		// renaming that class breaks the binding at registration time.
		__md_methods = 
			"n_onCreditCardInfoProvided:(Lcom/adyen/core/models/paymentdetails/CreditCardPaymentDetails;)V:GetOnCreditCardInfoProvided_Lcom_adyen_core_models_paymentdetails_CreditCardPaymentDetails_Handler:Com.Adyen.UI.Fragments.CreditCardFragment/ICreditCardInfoListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Fragments.CreditCardFragment+ICreditCardInfoListenerImplementor, Naxam.AdyenUI.Droid", CreditCardFragment_CreditCardInfoListenerImplementor.class, __md_methods);
	}


	public CreditCardFragment_CreditCardInfoListenerImplementor ()
	{
		// Activation passes an empty argument array, matching the constructor's lack of
		// parameters.
		if (getClass () == CreditCardFragment_CreditCardInfoListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Fragments.CreditCardFragment+ICreditCardInfoListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onCreditCardInfoProvided (com.adyen.core.models.paymentdetails.CreditCardPaymentDetails details)
	{
		// The same details object is handed over, not a copy made here.
		n_onCreditCardInfoProvided (details);
	}

	private native void n_onCreditCardInfoProvided (com.adyen.core.models.paymentdetails.CreditCardPaymentDetails p0);

	private java.util.ArrayList refList;
	/**
	 * References accumulate until monodroidClearReferences runs; nothing here removes a single
	 * entry.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
