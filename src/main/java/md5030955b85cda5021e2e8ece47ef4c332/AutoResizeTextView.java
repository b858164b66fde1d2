/*
 * A Java peer that lets a managed Core.Controls.AutoResizeTextView run as an Android TextView. The
 * static block registers the class and its native method table with the Mono runtime. The
 * constructors ask TypeManager to create the managed counterpart, and onTextChanged and
 * onSizeChanged forward their arguments unchanged to native methods. refList holds Java references
 * on behalf of the runtime until they are cleared.
 */
package md5030955b85cda5021e2e8ece47ef4c332;

public class AutoResizeTextView
	extends android.widget.TextView
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each line pairs a native method name and its JNI signature with a handler name. The string
	 * is given to Runtime.register below.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTextChanged:(Ljava/lang/CharSequence;III)V:GetOnTextChanged_Ljava_lang_CharSequence_IIIHandler\n" +
			"n_onSizeChanged:(IIII)V:GetOnSizeChanged_IIIIHandler\n" +
			"";
		mono.android.Runtime.register ("Core.Controls.AutoResizeTextView, Core", AutoResizeTextView.class, __md_methods);
	}


	public AutoResizeTextView (android.content.Context context)
	{
		super (context);
		// Activation happens only when the object's class is exactly AutoResizeTextView. For a
		// subclass the check fails, so this constructor does not activate the managed peer.
		if (getClass () == AutoResizeTextView.class)
			mono.android.TypeManager.Activate ("Core.Controls.AutoResizeTextView, Core", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public AutoResizeTextView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == AutoResizeTextView.class)
			mono.android.TypeManager.Activate ("Core.Controls.AutoResizeTextView, Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public AutoResizeTextView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The argument type list must line up with the object array, here three types for context,
		// attrs and defStyleAttr.
		if (getClass () == AutoResizeTextView.class)
			mono.android.TypeManager.Activate ("Core.Controls.AutoResizeTextView, Core", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public void onTextChanged (java.lang.CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		// The override does not call super. Any TextView behaviour for this event depends on the
		// native side.
		n_onTextChanged (text, start, lengthBefore, lengthAfter);
	}

	private native void n_onTextChanged (java.lang.CharSequence p0, int p1, int p2, int p3);


	public void onSizeChanged (int width, int height, int oldWidth, int oldHeight)
	{
		n_onSizeChanged (width, height, oldWidth, oldHeight);
	}

	private native void n_onSizeChanged (int p0, int p1, int p2, int p3);

	/**
	 * Created lazily, so a peer that never receives a reference allocates no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Objects stay strongly reachable from this list until monodroidClearReferences runs.
		// Duplicates are kept, since ArrayList allows them.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// clear keeps the list object for later adds. When nothing was ever added, the list is
		// null and nothing happens.
		if (refList != null)
			refList.clear ();
	}
}
