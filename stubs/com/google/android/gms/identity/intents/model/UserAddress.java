package com.google.android.gms.identity.intents.model;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.IdCreator;

/**
 * STAND-IN for Google Play services' user address, which no registry here serves.
 * It keeps only the string at id 2, which tells one such object from another.
 */
public final class UserAddress extends AbstractSafeParcelable {

	public static final Parcelable.Creator<UserAddress> CREATOR = new IdCreator<UserAddress>(UserAddress::new, UserAddress[]::new);

	public final String id;

	UserAddress(String id) {
		this.id = id;
	}
}
