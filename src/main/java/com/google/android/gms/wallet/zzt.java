/*
 * Decodes a LineItem from a Parcel. Ids 2–5 and 7 are Strings and id 6 is an int, each read
 * between the current position and the end offset from zzbcl.zzd. Missing fields stay null or 0.
 * The six values reach the constructor in id order 2 through 7, so the int lands in the fifth
 * argument.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzbcl;

public final class zzt implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = zzbcl.zzd(parcel);
        int field6 = 0;
        String field7 = null;
        String field5 = null;
        String field4 = null;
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
                    field4 = zzbcl.zzq(parcel, readInt);
                    break;
                case 5:
                    field5 = zzbcl.zzq(parcel, readInt);
                    break;
                case 6:
                    // Id 6 is the only non-String field, which is why the constructor's fifth
                    // argument is an int.
                    field6 = zzbcl.zzg(parcel, readInt);
                    break;
                case 7:
                    field7 = zzbcl.zzq(parcel, readInt);
                    break;
                default:
                    // Any id outside 2–7 is passed to zzbcl.zzb, so extra ids do not end the loop
                    // early.
                    zzbcl.zzb(parcel, readInt);
                    break;
            }
        }
        zzbcl.zzaf(parcel, end);
        return new LineItem(field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LineItem[size];
    }
}
