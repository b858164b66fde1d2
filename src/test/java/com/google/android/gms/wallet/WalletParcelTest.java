/*
 * Builds parcels by hand in a field-header layout and checks that wallet classes rebuild their
 * fields from them. Every field starts with an int header that holds its id in the low 16 bits.
 * begin writes a 0xFFFF upper half and a placeholder length, and end later patches in the real
 * byte length; integer and wide instead put the size 4 or 8 straight into the upper half. Objects
 * are themselves fields with the OBJECT id, so nested objects and arrays reuse the same helpers.
 * read wraps the fields in one object behind a class name and returns what Parcel.readParcelable
 * builds.
 */
package com.google.android.gms.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parcels written in the SafeParcelable layout, read back as Android's Parcel reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletParcelTest {

	/**
	 * Header id that opens every object: read, identifiedBody, field 12 and the overrun test all
	 * start their objects with it.
	 */
	private static final int OBJECT = 20293;

	/**
	 * Writes a header whose upper 16 bits are all ones, then a zero length for end to overwrite.
	 * Returns the position just after that length, where the field's data begins.
	 */
	private static int begin(Parcel parcel, int id) {
		parcel.writeInt(0xFFFF0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	private static void end(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		// start - 4 is the length slot that begin left, because the returned position follows that
		// int. The length counts only the data bytes after it; a single writeInt, for example,
		// gives 4.
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		// Restores the write position, so the next field follows this data instead of overwriting
		// it.
		parcel.setDataPosition(end);
	}

	private static void string(Parcel parcel, int id, String value) {
		int start = begin(parcel, id);
		parcel.writeString(value);
		end(parcel, start);
	}

	private static void integer(Parcel parcel, int id, int value) {
		// Size 4 goes in the upper half of the header, so the value follows with no separate
		// length int. Id 4, for example, gives header 0x00040004.
		parcel.writeInt((4 << 16) | id);
		parcel.writeInt(value);
	}

	private static void wide(Parcel parcel, int id, long value) {
		// The same short form with size 8 for a long; id 6 gives header 0x00080006.
		parcel.writeInt((8 << 16) | id);
		parcel.writeLong(value);
	}

	/** An object that keeps only its id-2 string, as a field; with extra fields it must skip. */
	private static void identified(Parcel parcel, int id, String identity) {
		int start = begin(parcel, id);
		identifiedBody(parcel, identity);
		end(parcel, start);
	}

	/**
	 * Writes the object without an outer field header. Array entries use this form, and identified
	 * wraps it in a header.
	 */
	private static void identifiedBody(Parcel parcel, String identity) {
		int object = begin(parcel, OBJECT);
		integer(parcel, 3, 7);
		string(parcel, 2, identity);
		end(parcel, object);
	}

	private static void identifiedArray(Parcel parcel, int id, String... identities) {
		int start = begin(parcel, id);
		// Array layout: a count, then an int 1 before each entry's object body, all inside one
		// length-measured field.
		parcel.writeInt(identities.length);
		for (String identity : identities) {
			parcel.writeInt(1);
			identifiedBody(parcel, identity);
		}
		end(parcel, start);
	}

	/**
	 * Lambda target that writes one object's fields into the parcel supplied by read.
	 */
	private interface Fields {
		void write(Parcel parcel);
	}

	/** Writes the class name and then one object, and reads it back through Parcel. */
	private static <T extends Parcelable> T read(Class<T> type, Fields fields) {
		Parcel parcel = Parcel.obtain();
		try {
			// The class name comes first because readParcelable reads a class name before it reads
			// the object.
			parcel.writeString(type.getName());
			int object = begin(parcel, OBJECT);
			fields.write(parcel);
			end(parcel, object);
			// Rewinds so that reading starts at the class name written above.
			parcel.setDataPosition(0);
			return parcel.readParcelable(WalletParcelTest.class.getClassLoader(), type);
		} finally {
			// Recycled in finally, so the parcel is released even when reading throws.
			parcel.recycle();
		}
	}

	@Test
	public void eachWalletObjectIsRebuiltWithEveryFieldWhereItsIdSays() {
		GiftCardWalletObject giftCard = read(GiftCardWalletObject.class, parcel -> {
			identified(parcel, 2, "common");
			string(parcel, 3, "three");
			string(parcel, 4, "four");
			string(parcel, 5, "five");
			// 6000000000 is larger than the int maximum of 2147483647, so the value only survives
			// if field 6 is read as a long.
			wide(parcel, 6, 6000000000L);
			string(parcel, 7, "seven");
			wide(parcel, 8, 8L);
			string(parcel, 9, "nine");
		});
		assertEquals("common", giftCard.commonWalletObject.id);
		// Comparing one mixed list checks each value together with its boxed type. A field read
		// back as Integer 8 would not equal Long 8L.
		assertEquals(Arrays.asList("three", "four", "five", 6000000000L, "seven", 8L, "nine"),
				Arrays.asList(giftCard.field3, giftCard.field4, giftCard.field5, giftCard.field6, giftCard.field7, giftCard.field8, giftCard.field9));

		InstrumentInfo instrument = read(InstrumentInfo.class, parcel -> {
			string(parcel, 2, "VISA");
			string(parcel, 3, "1111");
			integer(parcel, 4, 2);
		});
		assertEquals(Arrays.asList("VISA", "1111", 2), Arrays.asList(instrument.field2, instrument.field3, instrument.field4));

		IsReadyToPayRequest ready = read(IsReadyToPayRequest.class, parcel -> {
			int start = begin(parcel, 2);
			// A variable-length int list inside one field: count 2, then 4 and 5, which is
			// expected back as [4, 5].
			parcel.writeInt(2);
			parcel.writeInt(4);
			parcel.writeInt(5);
			end(parcel, start);
			string(parcel, 4, "four");
			string(parcel, 5, "five");
			start = begin(parcel, 6);
			// Count 1 followed by 6, giving a one-element list for field 6.
			parcel.writeInt(1);
			parcel.writeInt(6);
			end(parcel, start);
		});
		assertEquals(Arrays.asList(4, 5), ready.field2);
		assertEquals("four", ready.field4);
		assertEquals("five", ready.field5);
		assertEquals(Arrays.asList(6), ready.field6);

		LineItem item = read(LineItem.class, parcel -> {
			string(parcel, 2, "Coffee");
			string(parcel, 3, "2");
			string(parcel, 4, "1.50");
			string(parcel, 5, "3.00");
			integer(parcel, 6, 1);
			string(parcel, 7, "GBP");
		});
		assertEquals(Arrays.asList("Coffee", "2", "1.50", "3.00", 1, "GBP"),
				Arrays.asList(item.field2, item.field3, item.field4, item.field5, item.field6, item.field7));

		MaskedWallet wallet = read(MaskedWallet.class, parcel -> {
			string(parcel, 2, "google-id");
			string(parcel, 3, "merchant-id");
			int start = begin(parcel, 4);
			// writeStringArray writes its own count ahead of the strings, inside the length that
			// begin and end measure.
			parcel.writeStringArray(new String[] { "Visa 1111", "Amex 0005" });
			end(parcel, start);
			string(parcel, 5, "buyer@example.com");
			identified(parcel, 6, "billing");
			identified(parcel, 7, "shipping");
			// Two loyalty entries in one array field, expected back in the order they were
			// written.
			identifiedArray(parcel, 8, "loyalty-1", "loyalty-2");
			identifiedArray(parcel, 9, "offer-1");
			identified(parcel, 10, "buyer-billing");
			identified(parcel, 11, "buyer-shipping");
			// Field 12 is built by hand in the same layout identifiedArray uses: count 1, an int
			// 1, then an object holding only an id-2 string.
			start = begin(parcel, 12);
			parcel.writeInt(1);
			parcel.writeInt(1);
			int object = begin(parcel, OBJECT);
			string(parcel, 2, "AMEX");
			end(parcel, object);
			end(parcel, start);
		});
		assertEquals("google-id", wallet.field2);
		assertEquals("merchant-id", wallet.field3);
		assertArrayEquals(new String[] { "Visa 1111", "Amex 0005" }, wallet.field4);
		assertEquals("buyer@example.com", wallet.field5);
		assertEquals("billing", wallet.field6.id);
		assertEquals("shipping", wallet.field7.id);
		assertEquals(Arrays.asList("loyalty-1", "loyalty-2"), Arrays.asList(wallet.loyaltyWalletObjects[0].id, wallet.loyaltyWalletObjects[1].id));
		assertEquals("offer-1", wallet.offerWalletObjects[0].id);
		assertEquals("buyer-billing", wallet.address10.id);
		assertEquals("buyer-shipping", wallet.address11.id);
		assertEquals("AMEX", wallet.instrumentInfos[0].field2);
	}

	@Test
	public void theReaderSkipsUnknownIdsKeepsDefaultsAndTheLastRepeat() {
		LineItem item = read(LineItem.class, parcel -> {
			// Ids 40 and 41 match no field, so the reader has to skip them by size: the string by
			// its length int, the int by the 4 in its header.
			string(parcel, 40, "unknown");
			integer(parcel, 41, 9);
			string(parcel, 2, "first");
			// A repeated id overwrites the earlier value, so "last" is the one kept.
			string(parcel, 2, "last");
		});
		assertEquals("last", item.field2);
		// Fields that were never written keep their defaults: null for a string, 0 for an int.
		assertNull(item.field3);
		assertEquals(0, item.field6);
	}

	@Test
	public void aFieldThatOverrunsItsObjectIsRefused() {
		Parcel parcel = Parcel.obtain();
		try {
			// No class name is written here, because CREATOR is called directly and reading starts
			// at the object header.
			int object = begin(parcel, OBJECT);
			integer(parcel, 4, 2);
			end(parcel, object);
			// An extra int after the object gives the reader real bytes to run into, so only the
			// length check can stop it.
			parcel.writeInt(0);
			// Rewrites the object length from 8 to 4. The int field takes 8 bytes, header plus
			// value, so it now ends 4 bytes past the object's end.
			parcel.setDataPosition(object - 4);
			parcel.writeInt(4);
			parcel.setDataPosition(0);
			// Expected to throw BadParcelableException; if it returns normally, fail is reached.
			InstrumentInfo.CREATOR.createFromParcel(parcel);
			fail("read past the object's end");
		} catch (BadParcelableException expected) {
		} finally {
			parcel.recycle();
		}
	}
}
