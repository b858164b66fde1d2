/*
 * Delivers the SEPA direct-debit input of the Adyen SepaDirectDebitFragment to a managed listener.
 * onPaymentDetails passes two strings to a native method that the runtime binds through the
 * registration in the static block. The constructor attaches the instance to its managed peer, and
 * refList holds objects that peer needs to stay reachable.
 */
package mono.com.adyen.ui.fragments;

public class SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.fragments.SepaDirectDebitFragment.SEPADirectDebitPaymentDetailsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature lists two String parameters, so the managed handler must take exactly two
		// strings in this order.
		__md_methods = 
			"n_onPaymentDetails:(Ljava/lang/String;Ljava/lang/String;)V:GetOnPaymentDetails_Ljava_lang_String_Ljava_lang_String_Handler:Com.Adyen.UI.Fragments.SepaDirectDebitFragment/ISEPADirectDebitPaymentDetailsListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Fragments.SepaDirectDebitFragment+ISEPADirectDebitPaymentDetailsListenerImplementor, Naxam.AdyenUI.Droid", SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor.class, __md_methods);
	}


	public SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor ()
	{
		if (getClass () == SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Fragments.SepaDirectDebitFragment+ISEPADirectDebitPaymentDetailsListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onPaymentDetails (java.lang.String first, java.lang.String second)
	{
		// Both strings keep their positions, so swapping them here would silently swap their
		// meaning on the managed side.
		n_onPaymentDetails (first, second);
	}

	private native void n_onPaymentDetails (java.lang.String p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Entries stay referenced until monodroidClearReferences empties the list.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
