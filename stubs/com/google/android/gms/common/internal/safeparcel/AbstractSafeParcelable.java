package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * STAND-IN for Google Play services' base of its parcelable objects, which no registry here
 * serves. The objects here are only read from parcels, through their CREATOR; writing one is not
 * part of this stand-in.
 */
public abstract class AbstractSafeParcelable implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		throw new UnsupportedOperationException("This stand-in reads " + getClass().getName() + " from parcels only");
	}
}
