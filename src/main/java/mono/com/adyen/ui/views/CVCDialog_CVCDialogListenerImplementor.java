/*
 * Relays CVCDialog dismissal from Java to a managed .NET peer. Registration with the mono.android
 * runtime happens once in the static block, and onDismissed calls the native method named in
 * __md_methods.
 */
package mono.com.adyen.ui.views;


public class CVCDialog_CVCDialogListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.views.CVCDialog.CVCDialogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDismissed:()V:GetOnDismissedHandler:Com.Adyen.UI.Views.CVCDialog/ICVCDialogListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Views.CVCDialog+ICVCDialogListenerImplementor, Naxam.AdyenUI.Droid", CVCDialog_CVCDialogListenerImplementor.class, __md_methods);
	}


	public CVCDialog_CVCDialogListenerImplementor ()
	{
		super ();
		// The managed peer is activated through its parameterless constructor, which matches the
		// empty signature string and the empty argument array.
		if (getClass () == CVCDialog_CVCDialogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Views.CVCDialog+ICVCDialogListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onDismissed ()
	{
		n_onDismissed ();
	}

	private native void n_onDismissed ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated. If no list exists yet, nothing
		// happens.
		if (refList != null)
			refList.clear ();
	}
}
