/*
 * Checks the Java listener peers that forward payment-SDK callbacks to managed code. Each peer is
 * built with its no-argument constructor, and activated() asserts it was registered with its
 * managed type and no constructor arguments. The test then calls every callback once. It compares
 * the whole Runtime.calls() log, flattened to handler name plus arguments, with the expected list.
 * Because the whole log is compared, a missing, extra or reordered call fails the test.
 */
package mono.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.adyen.core.models.PaymentMethod;
import com.adyen.core.models.paymentdetails.CreditCardPaymentDetails;
import com.adyen.ui.fragments.CreditCardFragmentBuilder.CvcFieldStatus;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.adyen.core.services.PaymentMethodService_PaymentDetailsListenerImplementor;
import mono.com.adyen.core.utils.AsyncImageDownloader_ImageListenerImplementor;
import mono.com.adyen.ui.fragments.CreditCardFragment_CreditCardInfoListenerImplementor;
import mono.com.adyen.ui.fragments.IssuerSelectionFragment_IssuerSelectionListenerImplementor;
import mono.com.adyen.ui.fragments.PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor;
import mono.com.adyen.ui.fragments.SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor;
import mono.com.adyen.ui.utils.AdyenInputValidator_OnReadyStateChangedListenerImplementor;
import mono.com.adyen.ui.views.CVCDialog_CVCDialogListenerImplementor;
import mono.com.adyen.ui.views.CreditCardEditText_CVCFieldStatusListenerImplementor;
import mono.com.adyen.ui.views.GiroPayEditText_OnDrawableClickListenerImplementor;
import mono.com.braintreepayments.api.dropin.DropInResult_DropInResultListenerImplementor;
import mono.com.braintreepayments.api.dropin.adapters.SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerPeersTest {

	@Before
	public void clearCalls() {
		// Runtime.calls() is shared by every peer, so it is emptied first. The comparison then
		// sees only this test's calls.
		Runtime.calls().clear();
	}

	/** Each call, in order, as handler and then its arguments. */
	private static List<List<Object>> calls() {
		List<List<Object>> calls = new ArrayList<List<Object>>();
		synchronized (Runtime.calls()) {
			for (Runtime.Call call : Runtime.calls()) {
				List<Object> entry = new ArrayList<Object>();
				entry.add(call.handler);
				for (Object argument : call.arguments) {
					entry.add(argument);
				}
				calls.add(entry);
			}
		}
		return calls;
	}

	/**
	 * Builds one expected entry. List.equals compares element by element, so this fixed-size list
	 * can equal an ArrayList from calls().
	 */
	private static List<Object> call(Object... handlerAndArguments) {
		return Arrays.asList(handlerAndArguments);
	}

	/**
	 * A null ManagedObject means the peer was never activated, and the message names the peer's
	 * class. An empty argument array matches the no-argument constructor.
	 */
	private static void activated(Object peer, String managedType) {
		TypeManager.ManagedObject managed = TypeManager.managedObjectOf(peer);
		assertNotNull(peer.getClass().getSimpleName() + " was not activated", managed);
		assertEquals(managedType, managed.type);
		assertArrayEquals(new Object[0], managed.arguments);
	}

	@Test
	public void adyenCallbacksReachManagedCodeInOrder() {
		PaymentMethodService_PaymentDetailsListenerImplementor details = new PaymentMethodService_PaymentDetailsListenerImplementor();
		AsyncImageDownloader_ImageListenerImplementor image = new AsyncImageDownloader_ImageListenerImplementor();
		CreditCardFragment_CreditCardInfoListenerImplementor card = new CreditCardFragment_CreditCardInfoListenerImplementor();
		IssuerSelectionFragment_IssuerSelectionListenerImplementor issuer = new IssuerSelectionFragment_IssuerSelectionListenerImplementor();
		PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor method = new PaymentMethodSelectionFragment_PaymentMethodSelectionListenerImplementor();
		SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor sepa = new SepaDirectDebitFragment_SEPADirectDebitPaymentDetailsListenerImplementor();
		AdyenInputValidator_OnReadyStateChangedListenerImplementor ready = new AdyenInputValidator_OnReadyStateChangedListenerImplementor();
		CVCDialog_CVCDialogListenerImplementor dialog = new CVCDialog_CVCDialogListenerImplementor();
		CreditCardEditText_CVCFieldStatusListenerImplementor cvc = new CreditCardEditText_CVCFieldStatusListenerImplementor();
		GiroPayEditText_OnDrawableClickListenerImplementor giroPay = new GiroPayEditText_OnDrawableClickListenerImplementor();

		activated(details, "Com.Adyen.Core.Services.IPaymentMethodServicePaymentDetailsListenerImplementor, Naxam.AdyenCore.Droid");
		activated(image, "Com.Adyen.Core.Utils.AsyncImageDownloader+IImageListenerImplementor, Naxam.AdyenCore.Droid");
		activated(card, "Com.Adyen.UI.Fragments.CreditCardFragment+ICreditCardInfoListenerImplementor, Naxam.AdyenUI.Droid");
		activated(issuer, "Com.Adyen.UI.Fragments.IssuerSelectionFragment+IIssuerSelectionListenerImplementor, Naxam.AdyenUI.Droid");
		activated(method, "Com.Adyen.UI.Fragments.PaymentMethodSelectionFragment+IPaymentMethodSelectionListenerImplementor, Naxam.AdyenUI.Droid");
		activated(sepa, "Com.Adyen.UI.Fragments.SepaDirectDebitFragment+ISEPADirectDebitPaymentDetailsListenerImplementor, Naxam.AdyenUI.Droid");
		activated(ready, "Com.Adyen.UI.Utils.AdyenInputValidator+IOnReadyStateChangedListenerImplementor, Naxam.AdyenUI.Droid");
		activated(dialog, "Com.Adyen.UI.Views.CVCDialog+ICVCDialogListenerImplementor, Naxam.AdyenUI.Droid");
		activated(cvc, "Com.Adyen.UI.Views.CreditCardEditText+ICVCFieldStatusListenerImplementor, Naxam.AdyenUI.Droid");
		activated(giroPay, "Com.Adyen.UI.Views.GiroPayEditText+IOnDrawableClickListenerImplementor, Naxam.AdyenUI.Droid");

		// These arguments are plain objects with identity equality, so the log must hold these
		// same instances, not copies.
		Object payload = new Object();
		Throwable failure = new IllegalStateException("offline");
		Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		CreditCardPaymentDetails cardDetails = new CreditCardPaymentDetails();
		PaymentMethod ideal = new PaymentMethod();

		// The callbacks run in this order, and the expected list below follows the same order.
		details.onPaymentDetails(payload);
		details.onPaymentDetailsError(failure);
		image.onImage(logo, "https://example.com/logo.png");
		card.onCreditCardInfoProvided(cardDetails);
		issuer.onIssuerSelected("ING");
		method.onPaymentMethodSelected(ideal);
		sepa.onPaymentDetails("J. Smith", "NL91ABNA0417164300");
		ready.onReadyStateChanged(true);
		dialog.onDismissed();
		cvc.onCVCFieldStatusChanged(CvcFieldStatus.OPTIONAL);
		giroPay.onDrawableClick();

		// A handler name joins the callback name to its parameter types, with separators turned
		// into underscores. onImage(Bitmap, String), for example, gives
		// GetOnImage_Landroid_graphics_Bitmap_Ljava_lang_String_Handler. A callback with no
		// parameters gets no type part, as in GetOnDismissedHandler. The two onPaymentDetails
		// callbacks differ only in that type part.
		List<List<Object>> expected = new ArrayList<List<Object>>();
		expected.add(call("GetOnPaymentDetails_Ljava_lang_Object_Handler", payload));
		expected.add(call("GetOnPaymentDetailsError_Ljava_lang_Throwable_Handler", failure));
		expected.add(call("GetOnImage_Landroid_graphics_Bitmap_Ljava_lang_String_Handler", logo, "https://example.com/logo.png"));
		expected.add(call("GetOnCreditCardInfoProvided_Lcom_adyen_core_models_paymentdetails_CreditCardPaymentDetails_Handler", cardDetails));
		expected.add(call("GetOnIssuerSelected_Ljava_lang_String_Handler", "ING"));
		expected.add(call("GetOnPaymentMethodSelected_Lcom_adyen_core_models_PaymentMethod_Handler", ideal));
		expected.add(call("GetOnPaymentDetails_Ljava_lang_String_Ljava_lang_String_Handler", "J. Smith", "NL91ABNA0417164300"));
		expected.add(call("GetOnReadyStateChanged_ZHandler", true));
		expected.add(call("GetOnDismissedHandler"));
		expected.add(call("GetOnCVCFieldStatusChanged_Lcom_adyen_ui_fragments_CreditCardFragmentBuilder_CvcFieldStatus_Handler", CvcFieldStatus.OPTIONAL));
		expected.add(call("GetOnDrawableClickHandler"));
		// One equality over the whole list checks count, order, handler names and arguments
		// together.
		assertEquals(expected, calls());
	}

	@Test
	public void braintreeCallbacksReachManagedCodeInOrder() {
		DropInResult_DropInResultListenerImplementor dropIn = new DropInResult_DropInResultListenerImplementor();
		SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor selected = new SupportedPaymentMethodsAdapter_PaymentMethodSelectedListenerImplementor();
		// Activation happens in the constructor, so both peers are checked before any callback
		// runs.
		activated(dropIn, "Com.Braintreepayments.Api.Dropin.DropInResult+IDropInResultListenerImplementor, Naxam.BraintreeDropIn.Droid");
		activated(selected, "Com.Braintreepayments.Api.Dropin.Adapters.SupportedPaymentMethodsAdapter+IPaymentMethodSelectedListenerImplementor, Naxam.BraintreeDropIn.Droid");

		DropInResult result = new DropInResult();
		Exception error = new Exception("cancelled");

		// selected is called before dropIn, though it was built second. The log follows call
		// order, not construction order.
		selected.onPaymentMethodSelected(PaymentMethodType.VISA);
		dropIn.onResult(result);
		dropIn.onError(error);

		List<List<Object>> expected = new ArrayList<List<Object>>();
		expected.add(call("GetOnPaymentMethodSelected_Lcom_braintreepayments_api_dropin_utils_PaymentMethodType_Handler", PaymentMethodType.VISA));
		expected.add(call("GetOnResult_Lcom_braintreepayments_api_dropin_DropInResult_Handler", result));
		expected.add(call("GetOnError_Ljava_lang_Exception_Handler", error));
		assertEquals(expected, calls());
	}
}
