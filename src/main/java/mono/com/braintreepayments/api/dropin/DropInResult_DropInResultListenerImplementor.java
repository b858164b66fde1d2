/*
 * Routes DropInResult listener callbacks from Java to a managed .NET peer. Unlike the
 * single-callback wrappers, its method table lists two entries, so the static block registers both
 * native handlers with the mono.android runtime at once. The constructor activates the managed
 * object, and onError and onResult each forward their argument unchanged to their own native
 * method.
 */
package mono.com.braintreepayments.api.dropin;


public class DropInResult_DropInResultListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braintreepayments.api.dropin.DropInResult.DropInResultListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Both entries resolve to the same managed invoker type. The trailing empty string only
		// closes the concatenation.
		__md_methods = 
			"n_onError:(Ljava/lang/Exception;)V:GetOnError_Ljava_lang_Exception_Handler:Com.Braintreepayments.Api.Dropin.DropInResult/IDropInResultListenerInvoker, Naxam.BraintreeDropIn.Droid\n" +
			"n_onResult:(Lcom/braintreepayments/api/dropin/DropInResult;)V:GetOnResult_Lcom_braintreepayments_api_dropin_DropInResult_Handler:Com.Braintreepayments.Api.Dropin.DropInResult/IDropInResultListenerInvoker, Naxam.BraintreeDropIn.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.DropInResult+IDropInResultListenerImplementor, Naxam.BraintreeDropIn.Droid", DropInResult_DropInResultListenerImplementor.class, __md_methods);
	}


	public DropInResult_DropInResultListenerImplementor ()
	{
		super ();
		if (getClass () == DropInResult_DropInResultListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.DropInResult+IDropInResultListenerImplementor, Naxam.BraintreeDropIn.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The exception arrives as a parameter and is not thrown here; it is handed over as an
	 * ordinary value.
	 */
	public void onError (java.lang.Exception p0)
	{
		n_onError (p0);
	}

	private native void n_onError (java.lang.Exception p0);


	public void onResult (com.braintreepayments.api.dropin.DropInResult p0)
	{
		n_onResult (p0);
	}

	private native void n_onResult (com.braintreepayments.api.dropin.DropInResult p0);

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
