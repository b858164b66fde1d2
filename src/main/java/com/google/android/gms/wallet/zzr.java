/*
 * Builds an IsReadyToPayRequest from a Parcel. Ids 2 and 6 fill Integer lists, ids 4 and 5 fill
 * Strings, and other ids go to zzbcl.zzb. Id 3 has no case, so it takes the default branch like
 * any unknown id. A list whose id never appears is passed to the constructor as null, not as an
 * empty list.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbcl;

import java.util.ArrayList;

public final class zzr implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbcl.zzd(parcel);
        ArrayList<Integer> field6 = null;
        String field5 = null;
        String field4 = null;
        ArrayList<Integer> field2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 2:
                    // Ids 2 and 6 both read through zzbcl.zzab, and only the id decides which
                    // constructor argument receives the list.
                    field2 = zzbcl.zzab(parcel, readInt);
                    break;
                case 4:
                    field4 = zzbcl.zzq(parcel, readInt);
                    break;
                case 5:
                    field5 = zzbcl.zzq(parcel, readInt);
                    break;
                case 6:
                    field6 = zzbcl.zzab(parcel, readInt);
                    break;
                default:
                    zzbcl.zzb(parcel, readInt);
                    break;
            }
        }
        zzbcl.zzaf(parcel, end);
        // Arguments follow id order 2, 4, 5, 6, with no slot for id 3.
        return new IsReadyToPayRequest(field2, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IsReadyToPayRequest[size];
    }
}
