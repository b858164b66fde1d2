/*
 * A Java peer for the managed Core.Controls.BigTextButton, built on Android's Button. Class
 * loading registers onSizeChanged and onDraw with the Mono runtime. Each constructor calls the
 * matching Button constructor and then, for the exact class only, asks TypeManager to build the
 * managed object. Both overrides hand their arguments to native code, and refList keeps references
 * reachable until they are cleared.
 */
package md5030955b85cda5021e2e8ece47ef4c332;

public class BigTextButton
	extends android.widget.Button
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Lists the two native handlers, onSizeChanged and onDraw, that the runtime binds for this
	 * class.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onSizeChanged:(IIII)V:GetOnSizeChanged_IIIIHandler\n" +
			"n_onDraw:(Landroid/graphics/Canvas;)V:GetOnDraw_Landroid_graphics_Canvas_Handler\n" +
			"";
		mono.android.Runtime.register ("Core.Controls.BigTextButton, Core", BigTextButton.class, __md_methods);
	}


	public BigTextButton (android.content.Context context)
	{
		super (context);
		// The exact-class check skips activation for subclasses, so this constructor never
		// activates the managed peer for them.
		if (getClass () == BigTextButton.class)
			mono.android.TypeManager.Activate ("Core.Controls.BigTextButton, Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public BigTextButton (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == BigTextButton.class)
			mono.android.TypeManager.Activate ("Core.Controls.BigTextButton, Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public BigTextButton (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The type signature string and the argument array must stay in the same order and length.
		if (getClass () == BigTextButton.class)
			mono.android.TypeManager.Activate ("Core.Controls.BigTextButton, Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public void onSizeChanged (int width, int height, int oldWidth, int oldHeight)
	{
		// super.onSizeChanged is not called here, so the native handler receives the new and old
		// dimensions directly.
		n_onSizeChanged (width, height, oldWidth, oldHeight);
	}

	private native void n_onSizeChanged (int p0, int p1, int p2, int p3);


	public void onDraw (android.graphics.Canvas canvas)
	{
		// Every draw pass crosses into native code. Button's own onDraw runs only if the native
		// side invokes it.
		n_onDraw (canvas);
	}

	private native void n_onDraw (android.graphics.Canvas p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on the first add, so it stays null until the runtime stores a
		// reference.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// A null check guards the case where nothing was ever added.
		if (refList != null)
			refList.clear ();
	}
}
