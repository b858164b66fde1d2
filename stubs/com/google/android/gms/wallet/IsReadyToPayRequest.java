package com.google.android.gms.wallet;

import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * STAND-IN for Google Play services' ready-to-pay request, which no registry here serves. It holds
 * its fields by their parcel ids; zzr rebuilds it from a parcel.
 */
public final class IsReadyToPayRequest extends AbstractSafeParcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<IsReadyToPayRequest> CREATOR = new zzr();

	public final ArrayList<Integer> field2;
	public final String field4;
	public final String field5;
	public final ArrayList<Integer> field6;

	IsReadyToPayRequest(ArrayList<Integer> field2, String field4, String field5, ArrayList<Integer> field6) {
		this.field2 = field2;
		this.field4 = field4;
		this.field5 = field5;
		this.field6 = field6;
	}
}
