package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.CommonWalletObject;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * STAND-IN for Google Play services' gift card wallet object, which no registry here serves. It holds
 * its fields by their parcel ids; zzo rebuilds it from a parcel.
 */
public final class GiftCardWalletObject extends AbstractSafeParcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<GiftCardWalletObject> CREATOR = new zzo();

	public final CommonWalletObject commonWalletObject;
	public final String field3;
	public final String field4;
	public final String field5;
	public final long field6;
	public final String field7;
	public final long field8;
	public final String field9;

	GiftCardWalletObject(CommonWalletObject commonWalletObject, String field3, String field4, String field5, long field6, String field7, long field8, String field9) {
		this.commonWalletObject = commonWalletObject;
		this.field3 = field3;
		this.field4 = field4;
		this.field5 = field5;
		this.field6 = field6;
		this.field7 = field7;
		this.field8 = field8;
		this.field9 = field9;
	}
}
