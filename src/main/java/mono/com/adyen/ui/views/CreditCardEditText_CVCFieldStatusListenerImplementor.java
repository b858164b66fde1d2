/*
 * Passes CreditCardEditText CVC field status changes from Java to a managed .NET peer. The static
 * block registers the class with the mono.android runtime, and the constructor creates the managed
 * object. onCVCFieldStatusChanged hands the CvcFieldStatus value to a native method that the
 * runtime binds through __md_methods.
 */
package mono.com.adyen.ui.views;


public class CreditCardEditText_CVCFieldStatusListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.views.CreditCardEditText.CVCFieldStatusListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature names the nested CvcFieldStatus type with a $ separator and a void
		// return. It must match the native declaration below for the binding to resolve.
		__md_methods = 
			"n_onCVCFieldStatusChanged:(Lcom/adyen/ui/fragments/CreditCardFragmentBuilder$CvcFieldStatus;)V:GetOnCVCFieldStatusChanged_Lcom_adyen_ui_fragments_CreditCardFragmentBuilder_CvcFieldStatus_Handler:Com.Adyen.UI.Views.CreditCardEditText/ICVCFieldStatusListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Views.CreditCardEditText+ICVCFieldStatusListenerImplementor, Naxam.AdyenUI.Droid", CreditCardEditText_CVCFieldStatusListenerImplementor.class, __md_methods);
	}


	public CreditCardEditText_CVCFieldStatusListenerImplementor ()
	{
		super ();
		if (getClass () == CreditCardEditText_CVCFieldStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Views.CreditCardEditText+ICVCFieldStatusListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onCVCFieldStatusChanged (com.adyen.ui.fragments.CreditCardFragmentBuilder.CvcFieldStatus p0)
	{
		// The status object is passed through unchanged, including null.
		n_onCVCFieldStatusChanged (p0);
	}

	private native void n_onCVCFieldStatusChanged (com.adyen.ui.fragments.CreditCardFragmentBuilder.CvcFieldStatus p0);

	private java.util.ArrayList refList;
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
