package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.IdCreator;

/**
 * STAND-IN for Google Play services' loyalty wallet object, which no registry here serves.
 * It keeps only the string at id 2, which tells one such object from another.
 */
public final class LoyaltyWalletObject extends AbstractSafeParcelable {

	public static final Parcelable.Creator<LoyaltyWalletObject> CREATOR = new IdCreator<LoyaltyWalletObject>(LoyaltyWalletObject::new, LoyaltyWalletObject[]::new);

	public final String id;

	LoyaltyWalletObject(String id) {
		this.id = id;
	}
}
