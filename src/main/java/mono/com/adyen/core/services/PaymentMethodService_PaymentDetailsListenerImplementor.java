/*
 * Connects the payment-details listener of the Adyen PaymentMethodService to a managed
 * implementation. Each callback passes its argument unchanged to a native method that the Mono
 * runtime binds to a managed handler. The static block registers those native methods before any
 * instance exists. The constructor then ties each new object to its managed peer, and refList
 * holds Java objects that must stay reachable while the peer lives.
 */
package mono.com.adyen.core.services;

public class PaymentMethodService_PaymentDetailsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.core.services.PaymentMethodService.PaymentDetailsListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry names a native method, its JNI signature, the managed handler
		// getter and the invoker type that serves it; the trailing empty string only closes the
		// concatenation.
		__md_methods = 
			"n_onPaymentDetails:(Ljava/lang/Object;)V:GetOnPaymentDetails_Ljava_lang_Object_Handler:Com.Adyen.Core.Services.IPaymentMethodServicePaymentDetailsListenerInvoker, Naxam.AdyenCore.Droid\n" +
			"n_onPaymentDetailsError:(Ljava/lang/Throwable;)V:GetOnPaymentDetailsError_Ljava_lang_Throwable_Handler:Com.Adyen.Core.Services.IPaymentMethodServicePaymentDetailsListenerInvoker, Naxam.AdyenCore.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.Core.Services.IPaymentMethodServicePaymentDetailsListenerImplementor, Naxam.AdyenCore.Droid", PaymentMethodService_PaymentDetailsListenerImplementor.class, __md_methods);
	}


	public PaymentMethodService_PaymentDetailsListenerImplementor ()
	{
		// The class comparison makes activation run only for this exact class, so an instance of a
		// subclass is not bound to this managed type by this constructor.
		if (getClass () == PaymentMethodService_PaymentDetailsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.Core.Services.IPaymentMethodServicePaymentDetailsListenerImplementor, Naxam.AdyenCore.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onPaymentDetails (java.lang.Object details)
	{
		// Success and failure take separate native paths, and neither wrapper checks its argument
		// for null before handing it over.
		n_onPaymentDetails (details);
	}

	private native void n_onPaymentDetails (java.lang.Object p0);


	public void onPaymentDetailsError (java.lang.Throwable error)
	{
		n_onPaymentDetailsError (error);
	}

	private native void n_onPaymentDetailsError (java.lang.Throwable p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an instance that never receives a reference
		// allocates nothing; adding the same object twice keeps both entries.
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
