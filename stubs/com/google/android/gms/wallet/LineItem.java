package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * STAND-IN for Google Play services' line item of a cart, which no registry here serves. It holds
 * its fields by their parcel ids; zzt rebuilds it from a parcel.
 */
public final class LineItem extends AbstractSafeParcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<LineItem> CREATOR = new zzt();

	public final String field2;
	public final String field3;
	public final String field4;
	public final String field5;
	public final int field6;
	public final String field7;

	LineItem(String field2, String field3, String field4, String field5, int field6, String field7) {
		this.field2 = field2;
		this.field3 = field3;
		this.field4 = field4;
		this.field5 = field5;
		this.field6 = field6;
		this.field7 = field7;
	}
}
