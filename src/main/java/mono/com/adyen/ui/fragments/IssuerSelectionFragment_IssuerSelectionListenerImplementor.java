/*
 * Passes the issuer chosen in the Adyen IssuerSelectionFragment to a managed listener.
 * onIssuerSelected hands its string to a native method that the runtime registers when the class
 * loads. The constructor links each instance to its managed peer, and refList keeps Java objects
 * reachable for that peer until they are cleared.
 */
package mono.com.adyen.ui.fragments;

public class IssuerSelectionFragment_IssuerSelectionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.fragments.IssuerSelectionFragment.IssuerSelectionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onIssuerSelected:(Ljava/lang/String;)V:GetOnIssuerSelected_Ljava_lang_String_Handler:Com.Adyen.UI.Fragments.IssuerSelectionFragment/IIssuerSelectionListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Fragments.IssuerSelectionFragment+IIssuerSelectionListenerImplementor, Naxam.AdyenUI.Droid", IssuerSelectionFragment_IssuerSelectionListenerImplementor.class, __md_methods);
	}


	public IssuerSelectionFragment_IssuerSelectionListenerImplementor ()
	{
		// The check skips activation for subclasses, so a subclass that needs a managed peer must
		// get it some other way.
		if (getClass () == IssuerSelectionFragment_IssuerSelectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Fragments.IssuerSelectionFragment+IIssuerSelectionListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onIssuerSelected (java.lang.String issuer)
	{
		// The issuer string is passed as received, including null.
		n_onIssuerSelected (issuer);
	}

	private native void n_onIssuerSelected (java.lang.String p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list grows with every call, because no duplicate check is made.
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
