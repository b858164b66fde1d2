/*
 * Forwards AdyenInputValidator ready-state callbacks from Java to a managed .NET peer. The static
 * block registers the class and its native method table with the mono.android runtime, the
 * constructor activates the managed object, and onReadyStateChanged passes its boolean straight to
 * native code.
 */
package mono.com.adyen.ui.utils;


public class AdyenInputValidator_OnReadyStateChangedListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.utils.AdyenInputValidator.OnReadyStateChangedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReadyStateChanged:(Z)V:GetOnReadyStateChanged_ZHandler:Com.Adyen.UI.Utils.AdyenInputValidator/IOnReadyStateChangedListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Utils.AdyenInputValidator+IOnReadyStateChangedListenerImplementor, Naxam.AdyenUI.Droid", AdyenInputValidator_OnReadyStateChangedListenerImplementor.class, __md_methods);
	}


	public AdyenInputValidator_OnReadyStateChangedListenerImplementor ()
	{
		super ();
		// Only the exact class activates here. A subclass skips this step so that its own
		// constructor can create the right managed peer.
		if (getClass () == AdyenInputValidator_OnReadyStateChangedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Utils.AdyenInputValidator+IOnReadyStateChangedListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onReadyStateChanged (boolean p0)
	{
		n_onReadyStateChanged (p0);
	}

	private native void n_onReadyStateChanged (boolean p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives a reference holds no
		// list at all.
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
