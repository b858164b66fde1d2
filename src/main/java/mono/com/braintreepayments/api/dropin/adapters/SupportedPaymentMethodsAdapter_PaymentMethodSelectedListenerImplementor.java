/*
 * Carries SupportedPaymentMethodsAdapter selection events from Java to a managed .NET peer. The
 * static block registers the class and its method table with the mono.android runtime once, when
 * the class is first initialized. Each instance then activates its managed counterpart in the
 * constructor, and onPaymentMethodSelected forwards the chosen PaymentMethodType to native code.
 */
package mono.com.braintreepayments.api.dropin.adapters;


public class SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.braintreepayments.api.dropin.adapters.SupportedPaymentMethodsAdapter.PaymentMethodSelectedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPaymentMethodSelected:(Lcom/braintreepayments/api/dropin/utils/PaymentMethodType;)V:GetOnPaymentMethodSelected_Lcom_braintreepayments_api_dropin_utils_PaymentMethodType_Handler:Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter/IPaymentMethodSelectedListenerInvoker, Naxam.BraintreeDropIn.Droid\n" +
			"";
		// The first argument is the managed type name that the runtime maps this Java class to.
		// The constructor uses the same name for activation.
		mono.android.Runtime.register ("Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter+IPaymentMethodSelectedListenerImplementor, Naxam.BraintreeDropIn.Droid", SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor.class, __md_methods);
	}


	public SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor ()
	{
		super ();
		if (getClass () == SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter+IPaymentMethodSelectedListenerImplementor, Naxam.BraintreeDropIn.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onPaymentMethodSelected (com.braintreepayments.api.dropin.utils.PaymentMethodType p0)
	{
		n_onPaymentMethodSelected (p0);
	}

	private native void n_onPaymentMethodSelected (com.braintreepayments.api.dropin.utils.PaymentMethodType p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Part of IGCUserPeer. Releases the references added through monodroidAddReference, so they
	 * can be collected once nothing else holds them.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
