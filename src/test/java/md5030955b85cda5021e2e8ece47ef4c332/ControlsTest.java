/*
 * Robolectric tests for Java peers of managed-runtime controls. TypeManager.managedObjectOf shows
 * the managed type, argument types and constructor arguments each peer was activated with.
 * Runtime.calls() is one shared list of forwarded calls, each with its peer, handler name and
 * arguments. setUp empties that list so positions in it start fresh for every test. The second
 * test also binds a peer's native method through Runtime.register from a descriptor line.
 */
package md5030955b85cda5021e2e8ece47ef4c332;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/** A peer of the test's own, with a native that only register can bind. */
	static class TickPeer {
		/**
		 * n_onTick has a body only once Runtime.register has bound it.
		 */
		void tick(int count) {
			n_onTick(count);
		}

		private native void n_onTick(int p0);
	}

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The call list is shared, so it is cleared to hold only this test's calls.
		Runtime.calls().clear();
	}

	/**
	 * Keeps the calls whose peer is this very object, compared by identity, in the order they were
	 * logged. It iterates while holding the list's own lock.
	 */
	private static List<Runtime.Call> callsOf(Object peer) {
		List<Runtime.Call> calls = new ArrayList<Runtime.Call>();
		synchronized (Runtime.calls()) {
			for (Runtime.Call call : Runtime.calls()) {
				if (call.peer == peer) {
					calls.add(call);
				}
			}
		}
		return calls;
	}

	@Test
	public void theControlsActivateAndForwardTheirOverridesToManagedCode() throws Exception {
		AutoResizeTextView text = new AutoResizeTextView(context);
		TypeManager.ManagedObject managed = TypeManager.managedObjectOf(text);
		assertEquals("Core.Controls.AutoResizeTextView, Core", managed.type);
		assertArrayEquals(new Object[] { context }, managed.arguments);
		// The constructor itself already forwards one OnTextChanged call, so this is the peer's
		// first logged call.
		assertEquals("GetOnTextChanged_Ljava_lang_CharSequence_IIIHandler", callsOf(text).get(0).handler);

		text.setText("Pay now");
		text.layout(0, 0, 200, 40);
		List<Runtime.Call> calls = callsOf(text);
		// setText logs a text change and layout then logs a size change, so these are the last two
		// calls. arguments[3] is 7, the length of "Pay now".
		Runtime.Call changed = calls.get(calls.size() - 2);
		assertEquals("GetOnTextChanged_Ljava_lang_CharSequence_IIIHandler", changed.handler);
		assertEquals("Pay now", changed.arguments[0].toString());
		assertEquals(7, changed.arguments[3]);
		Runtime.Call sized = calls.get(calls.size() - 1);
		assertEquals("GetOnSizeChanged_IIIIHandler", sized.handler);
		// New width and height come first, then the old ones, which are 0 before the first layout.
		assertArrayEquals(new Object[] { 200, 40, 0, 0 }, sized.arguments);

		BigTextButton button = new BigTextButton(context, null);
		assertEquals("Core.Controls.BigTextButton, Core", TypeManager.managedObjectOf(button).type);
		// The constructor's parameter types are joined by ':' in declaration order.
		assertEquals("Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", TypeManager.managedObjectOf(button).parameterTypes);
		button.layout(0, 0, 120, 48);
		Canvas canvas = new Canvas(Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888));
		button.draw(canvas);
		calls = callsOf(button);
		assertEquals("GetOnSizeChanged_IIIIHandler", calls.get(0).handler);
		assertArrayEquals(new Object[] { 120, 48, 0, 0 }, calls.get(0).arguments);
		assertEquals("GetOnDraw_Landroid_graphics_Canvas_Handler", calls.get(1).handler);
		assertSame(canvas, calls.get(1).arguments[0]);

		// refList is private, so the test reads it through reflection to check what the add and
		// clear calls keep.
		Field references = BigTextButton.class.getDeclaredField("refList");
		references.setAccessible(true);
		Object kept = new Object();
		button.monodroidAddReference(kept);
		assertEquals(Arrays.asList(kept), references.get(button));
		button.monodroidClearReferences();
		assertEquals(Collections.emptyList(), references.get(button));
	}

	@Test
	public void registerBindsOnlyALineThatMatchesItsNative() {
		try {
			// A descriptor line is native name, JNI signature and handler name, with an optional
			// invoker type after it. The signature (Z)V does not match n_onTick(int), so register
			// throws NoSuchMethodError.
			Runtime.register("Tests.TickPeer, Tests", TickPeer.class, "n_onTick:(Z)V:GetOnTick_ZHandler\n");
			fail("bound a native of another signature");
		} catch (NoSuchMethodError expected) {
		}

		// With the signature (I)V matching the native, tick(3) is logged under the handler named
		// on this line.
		Runtime.register("Tests.TickPeer, Tests", TickPeer.class, "n_onTick:(I)V:GetOnTick_IHandler:Tests.ITickInvoker, Tests\n");
		TickPeer peer = new TickPeer();
		peer.tick(3);
		assertEquals("GetOnTick_IHandler", callsOf(peer).get(0).handler);
		assertArrayEquals(new Object[] { 3 }, callsOf(peer).get(0).arguments);
	}
}
