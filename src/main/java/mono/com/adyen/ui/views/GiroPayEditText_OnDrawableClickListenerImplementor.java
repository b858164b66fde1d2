/*
 * Delivers GiroPayEditText drawable clicks from Java to a managed .NET peer. It registers with the
 * mono.android runtime, activates the managed object in the constructor, and makes one native call
 * for each onDrawableClick.
 */
package mono.com.adyen.ui.views;


public class GiroPayEditText_OnDrawableClickListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.adyen.ui.views.GiroPayEditText.OnDrawableClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDrawableClick:()V:GetOnDrawableClickHandler:Com.Adyen.UI.Views.GiroPayEditText/IOnDrawableClickListenerInvoker, Naxam.AdyenUI.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Adyen.UI.Views.GiroPayEditText+IOnDrawableClickListenerImplementor, Naxam.AdyenUI.Droid", GiroPayEditText_OnDrawableClickListenerImplementor.class, __md_methods);
	}


	public GiroPayEditText_OnDrawableClickListenerImplementor ()
	{
		super ();
		if (getClass () == GiroPayEditText_OnDrawableClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.UI.Views.GiroPayEditText+IOnDrawableClickListenerImplementor, Naxam.AdyenUI.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onDrawableClick ()
	{
		n_onDrawableClick ();
	}

	private native void n_onDrawableClick ();

	/**
	 * Holds Java references on behalf of the runtime, so they stay reachable for as long as this
	 * object does.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are allowed, so the same object added twice is held twice until the list is
		// cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
