package com.google.android.gms.wallet.wobs;

import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.IdCreator;

/**
 * STAND-IN for Google Play services' common part of a wallet object, which no registry here serves.
 * It keeps only the string at id 2, which tells one such object from another.
 */
public final class CommonWalletObject extends AbstractSafeParcelable {

	public static final Parcelable.Creator<CommonWalletObject> CREATOR = new IdCreator<CommonWalletObject>(CommonWalletObject::new, CommonWalletObject[]::new);

	public final String id;

	CommonWalletObject(String id) {
		this.id = id;
	}
}
