/*
 * Reads an InstrumentInfo from a Parcel by looping over tagged fields up to the end offset from
 * zzbcl.zzd. Ids 2 and 3 are Strings and id 4 is an int. Any field that is not present keeps its
 * null or 0 default.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbcl;

public final class zzp implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbcl.zzd(parcel);
        int field4 = 0;
        String field3 = null;
        String field2 = null;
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
                    // Id 4 is the only int field here, so it goes through zzbcl.zzg rather than
                    // zzq.
                    field4 = zzbcl.zzg(parcel, readInt);
                    break;
                default:
                    // Unmatched ids, including 0 and 1, are handed to zzbcl.zzb.
                    zzbcl.zzb(parcel, readInt);
                    break;
            }
        }
        zzbcl.zzaf(parcel, end);
        return new InstrumentInfo(field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new InstrumentInfo[size];
    }
}
