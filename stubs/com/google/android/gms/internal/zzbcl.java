package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * STAND-IN for Google Play services' SafeParcelable reader, which no registry here serves;
 * written from its callers, the wallet creators. An object is a header followed by its fields;
 * each field is a header followed by its value. A header's low 16 bits are its id and its high
 * 16 bits the size of what follows, or 0xFFFF with the size in the next int.
 */
public final class zzbcl {

	private zzbcl() {
	}

	private static int size(Parcel parcel, int header) {
		return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16);
	}

	/**
	 * Reads an object's header and returns the position where the object ends.
	 */
	public static int zzd(Parcel parcel) {
		// Play services' reader also fails when this header's id is not the object-header id; this
		// stub accepts any id.
		int size = size(parcel, parcel.readInt());
		int start = parcel.dataPosition();
		int end = start + size;
		if (size < 0 || end > parcel.dataSize()) {
			throw new BadParcelableException("Object of size " + size + " at " + start + " overruns the parcel of " + parcel.dataSize());
		}
		return end;
	}

	/**
	 * Fails unless reading ended exactly where the object does.
	 */
	public static void zzaf(Parcel parcel, int end) {
		if (parcel.dataPosition() != end) {
			throw new BadParcelableException("Read up to " + parcel.dataPosition() + " in an object that ends at " + end);
		}
	}

	/**
	 * Skips a field.
	 */
	public static void zzb(Parcel parcel, int header) {
		int size = size(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static int zzg(Parcel parcel, int header) {
		expect(parcel, header, 4);
		return parcel.readInt();
	}

	public static long zzi(Parcel parcel, int header) {
		expect(parcel, header, 8);
		return parcel.readLong();
	}

	public static String zzq(Parcel parcel, int header) {
		return read(parcel, header, Parcel::readString);
	}

	public static String[] zzaa(Parcel parcel, int header) {
		return read(parcel, header, Parcel::createStringArray);
	}

	public static ArrayList<Integer> zzab(Parcel parcel, int header) {
		return read(parcel, header, in -> {
			ArrayList<Integer> value = new ArrayList<Integer>();
			for (int count = in.readInt(); count > 0; count--) {
				value.add(in.readInt());
			}
			return value;
		});
	}

	/**
	 * Reads one object with its creator.
	 */
	public static <T> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		return read(parcel, header, creator::createFromParcel);
	}

	/**
	 * Reads a typed array, each element made by the creator.
	 */
	public static <T> T[] zzb(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		return read(parcel, header, in -> in.createTypedArray(creator));
	}

	/**
	 * Reads a field's value and moves to the field's end, whatever the reader took. An empty
	 * field is null.
	 */
	private static <T> T read(Parcel parcel, int header, Function<Parcel, T> reader) {
		int size = size(parcel, header);
		int start = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		T value = reader.apply(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}

	private static void expect(Parcel parcel, int header, int expected) {
		int size = size(parcel, header);
		if (size != expected) {
			throw new BadParcelableException("Field " + (header & 0xFFFF) + " has size " + size + ", expected " + expected);
		}
	}
}
