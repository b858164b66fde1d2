package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.IdCreator;

/**
 * STAND-IN for Google Play services' address of a masked wallet, which no registry here serves.
 * It keeps only the string at id 2, which tells one such object from another.
 */
public final class zza extends AbstractSafeParcelable {

	public static final Parcelable.Creator<zza> CREATOR = new IdCreator<zza>(zza::new, zza[]::new);

	public final String id;

	zza(String id) {
		this.id = id;
	}
}
