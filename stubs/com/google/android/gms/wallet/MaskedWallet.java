/*
 * Carries a masked wallet's values in public final fields, which only the package-private
 * constructor sets and which are never reassigned afterwards.
 */
package com.google.android.gms.wallet;

import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * STAND-IN for Google Play services' masked wallet, which no registry here serves. It holds
 * its fields by their parcel ids; zzx rebuilds it from a parcel.
 */
public final class MaskedWallet extends AbstractSafeParcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<MaskedWallet> CREATOR = new zzx();

	public final String field2;
	public final String field3;
	public final String[] field4;
	public final String field5;
	public final zza field6;
	public final zza field7;
	public final LoyaltyWalletObject[] loyaltyWalletObjects;
	public final OfferWalletObject[] offerWalletObjects;
	public final UserAddress address10;
	public final UserAddress address11;
	public final InstrumentInfo[] instrumentInfos;

	MaskedWallet(String field2, String field3, String[] field4, String field5, zza field6, zza field7, LoyaltyWalletObject[] loyaltyWalletObjects, OfferWalletObject[] offerWalletObjects, UserAddress address10, UserAddress address11, InstrumentInfo[] instrumentInfos) {
		this.field2 = field2;
		this.field3 = field3;
		this.field4 = field4;
		this.field5 = field5;
		this.field6 = field6;
		this.field7 = field7;
		this.loyaltyWalletObjects = loyaltyWalletObjects;
		this.offerWalletObjects = offerWalletObjects;
		this.address10 = address10;
		this.address11 = address11;
		this.instrumentInfos = instrumentInfos;
	}
}
