/*
 * Rebuilds a GiftCardWalletObject from a Parcel by reading tagged fields until the read position
 * reaches the end offset from zzbcl.zzd. Each header is routed by its field id: id 2 is a nested
 * CommonWalletObject, ids 6 and 8 are longs, and the rest are Strings. Ids that the parcel leaves
 * out keep their null or 0 defaults. The constructor receives the values in id order 2 through 9.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbcl;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class zzo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop bound is computed once, before any field is read, and every case compares the
        // parcel's position against it.
        int end = zzbcl.zzd(parcel);
        String field9 = null;
        long field8 = 0;
        String field7 = null;
        long field6 = 0;
        String field5 = null;
        String field4 = null;
        String field3 = null;
        CommonWalletObject commonWalletObject = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 2:
                    // Each case simply assigns, so if an id appears twice, the later value wins.
                    commonWalletObject = zzbcl.zza(parcel, readInt, CommonWalletObject.CREATOR);
                    break;
                case 3:
                    field3 = zzbcl.zzq(parcel, readInt);
                    break;
                case 4:
                    field4 = zzbcl.zzq(parcel, readInt);
                    break;
                case 5:
                    field5 = zzbcl.zzq(parcel, readInt);
                    break;
                case 6:
                    field6 = zzbcl.zzi(parcel, readInt);
                    break;
                case 7:
                    field7 = zzbcl.zzq(parcel, readInt);
                    break;
                case 8:
                    field8 = zzbcl.zzi(parcel, readInt);
                    break;
                case 9:
                    field9 = zzbcl.zzq(parcel, readInt);
                    break;
                default:
                    // Ids outside 2–9 go to zzbcl.zzb with their header instead of ending the
                    // loop.
                    zzbcl.zzb(parcel, readInt);
                    break;
            }
        }
        // Runs only after the loop, using the same end offset that bounded it.
        zzbcl.zzaf(parcel, end);
        return new GiftCardWalletObject(commonWalletObject, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override
    public final Object[] newArray(int size) {
        // Java fills the new array with nulls, giving callers slots of the requested length.
        return new GiftCardWalletObject[size];
    }
}
