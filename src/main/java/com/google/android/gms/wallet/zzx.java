/*
 * Reconstructs a MaskedWallet from a Parcel by dispatching each tagged field on its id until the
 * end offset from zzbcl.zzd. Ids 2, 3 and 5 are Strings and id 4 is a String array. Ids 6 and 7
 * are zza objects, and ids 10 and 11 are UserAddress objects. Ids 8, 9 and 12 are typed arrays
 * built with the CREATOR of their element type. Every value defaults to null, so an absent array
 * arrives at the constructor as null, not as an empty array. All eleven arguments follow id order
 * 2 through 12.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.internal.zzbcl;

public final class zzx implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbcl.zzd(parcel);
        String field2 = null;
        String field3 = null;
        String[] field4 = null;
        String field5 = null;
        zza field6 = null;
        zza field7 = null;
        LoyaltyWalletObject[] loyaltyWalletObjects = null;
        OfferWalletObject[] offerWalletObjects = null;
        UserAddress address10 = null;
        UserAddress address11 = null;
        InstrumentInfo[] instrumentInfos = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 2:
                    field2 = zzbcl.zzq(parcel, readInt);
                    break;
                case 3:
                    field3 = zzbcl.zzq(parcel, readInt);
                    break;
                case 4:
                    field4 = zzbcl.zzaa(parcel, readInt);
                    break;
                case 5:
                    field5 = zzbcl.zzq(parcel, readInt);
                    break;
                case 6:
                    // Ids 6 and 7 have the same type and the same read call, and only the id tells
                    // them apart. Swapping these cases would silently swap the two constructor
                    // arguments.
                    field6 = zzbcl.zza(parcel, readInt, zza.CREATOR);
                    break;
                case 7:
                    field7 = zzbcl.zza(parcel, readInt, zza.CREATOR);
                    break;
                case 8:
                    // This three-argument zzbcl.zzb overload takes a CREATOR and yields a typed
                    // array. It is not the two-argument form used in the default case.
                    loyaltyWalletObjects = zzbcl.zzb(parcel, readInt, LoyaltyWalletObject.CREATOR);
                    break;
                case 9:
                    offerWalletObjects = zzbcl.zzb(parcel, readInt, OfferWalletObject.CREATOR);
                    break;
                case 10:
                    // The same applies to ids 10 and 11: both are UserAddress, and the id alone
                    // picks the variable.
                    address10 = zzbcl.zza(parcel, readInt, UserAddress.CREATOR);
                    break;
                case 11:
                    address11 = zzbcl.zza(parcel, readInt, UserAddress.CREATOR);
                    break;
                case 12:
                    instrumentInfos = zzbcl.zzb(parcel, readInt, InstrumentInfo.CREATOR);
                    break;
                default:
                    // Ids outside 2–12 go to the two-argument zzbcl.zzb with their header.
                    zzbcl.zzb(parcel, readInt);
                    break;
            }
        }
        zzbcl.zzaf(parcel, end);
        return new MaskedWallet(field2, field3, field4, field5, field6, field7, loyaltyWalletObjects, offerWalletObjects, address10, address11, instrumentInfos);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MaskedWallet[size];
    }
}
