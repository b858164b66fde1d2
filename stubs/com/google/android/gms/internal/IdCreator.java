package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * STAND-IN creator for the Google Play services objects that a wallet object holds but that
 * nothing here reads in full: it keeps the string at id 2, which tells one such object from
 * another, and skips every other field of the object's section.
 */
public final class IdCreator<T> implements Parcelable.Creator<T> {

	private final Function<String, T> m_make;
	private final IntFunction<T[]> m_makeArray;

	public IdCreator(Function<String, T> make, IntFunction<T[]> makeArray) {
		m_make = make;
		m_makeArray = makeArray;
	}

	@Override
	public T createFromParcel(Parcel parcel) {
		int end = zzbcl.zzd(parcel);
		String id = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			if ((header & 0xFFFF) == 2) {
				id = zzbcl.zzq(parcel, header);
			} else {
				zzbcl.zzb(parcel, header);
			}
		}
		zzbcl.zzaf(parcel, end);
		return m_make.apply(id);
	}

	@Override
	public T[] newArray(int size) {
		return m_makeArray.apply(size);
	}
}
