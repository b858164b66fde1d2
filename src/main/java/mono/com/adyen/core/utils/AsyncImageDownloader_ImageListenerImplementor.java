/*
 * Forwards image-download results from the Adyen AsyncImageDownloader to a managed listener.
 * onImage hands the bitmap and its URL straight to a native method that is registered with the
 * Mono runtime when the class loads. Construction binds the object to its managed counterpart, and
 * refList pins Java objects for that counterpart.
 */
package mono.com.adyen.core.utils;

public class AsyncImageDownloader_ImageListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adyen.core.utils.AsyncImageDownloader.ImageListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onImage:(Landroid/graphics/Bitmap;Ljava/lang/String;)V:GetOnImage_Landroid_graphics_Bitmap_Ljava_lang_String_Handler:Com.Adyen.Core.Utils.AsyncImageDownloader/IImageListenerInvoker, Naxam.AdyenCore.Droid\n" +
			"";
		// The managed type is nested, written with a plus sign here, while the handler entry above
		// uses a slash for the same nesting.
		mono.android.Runtime.register ("Com.Adyen.Core.Utils.AsyncImageDownloader+IImageListenerImplementor, Naxam.AdyenCore.Droid", AsyncImageDownloader_ImageListenerImplementor.class, __md_methods);
	}


	public AsyncImageDownloader_ImageListenerImplementor ()
	{
		if (getClass () == AsyncImageDownloader_ImageListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adyen.Core.Utils.AsyncImageDownloader+IImageListenerImplementor, Naxam.AdyenCore.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onImage (android.graphics.Bitmap bitmap, java.lang.String url)
	{
		// The bitmap and URL keep their order, so the managed handler receives the bitmap first
		// and the URL second.
		n_onImage (bitmap, url);
	}

	private native void n_onImage (android.graphics.Bitmap p0, java.lang.String p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated, and calling it before any reference
		// was added does nothing.
		if (refList != null)
			refList.clear ();
	}
}
