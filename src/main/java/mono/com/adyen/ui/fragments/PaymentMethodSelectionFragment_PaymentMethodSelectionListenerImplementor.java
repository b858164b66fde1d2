/*
 * Hands the payment method chosen in the Adyen PaymentMethodSelectionFragment to a managed
 * listener. The callback forwards the PaymentMethod to a native method registered in the static
 * block, which therefore has to run before any callback arrives. Each instance is bound to its
 * managed peer on construction, and refList stores references the peer asks to keep alive.
 */
package mono.com.adyen.ui.fragments;

public class PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.fragments.PaymentMethodSelectionFragment.PaymentMethodSelectionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The invoker named in this entry is the nested managed type, which is why a slash
		// separates it from its enclosing fragment type.
		__md_methods = 
			"n_onPaymentMethodSelected:(Lcom/adyen/core/models/PaymentMethod;)V:GetOnPaymentMethodSelected_Lcom_adyen_core_models_PaymentMethod_Handler:Com.Adyen.UI.Fragments.PaymentMethodSelectionFragment/IPaymentMethodSelectionListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Fragments.PaymentMethodSelectionFragment+IPaymentMethodSelectionListenerImplementor, Naxam.AdyenUI.Droid", PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor.class, __md_methods);
	}


	public PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor ()
	{
		// Activation is tied to the exact class, so a subclass instance is not activated as this
		// managed type.
		if (getClass () == PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Fragments.PaymentMethodSelectionFragment+IPaymentMethodSelectionListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onPaymentMethodSelected (com.adyen.core.models.PaymentMethod method)
	{
		// The PaymentMethod object itself crosses to the managed side, unchanged and unchecked.
		n_onPaymentMethodSelected (method);
	}

	private native void n_onPaymentMethodSelected (com.adyen.core.models.PaymentMethod p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// The null test covers the case where monodroidAddReference was never called, since the
		// list exists only after that first call.
		if (refList != null)
			refList.clear ();
	}
}
