package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * STAND-IN for Google Play services' payment instrument of a masked wallet, which no registry here serves. It holds
 * its fields by their parcel ids; zzp rebuilds it from a parcel.
 */
public final class InstrumentInfo extends AbstractSafeParcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<InstrumentInfo> CREATOR = new zzp();

	public final String field2;
	public final String field3;
	public final int field4;

	InstrumentInfo(String field2, String field3, int field4) {
		this.field2 = field2;
		this.field3 = field3;
		this.field4 = field4;
	}
}
