/*
 * readContact queries every Data row of one contact and keeps the rows whose mimetype is listed in
 * kinds. It hands each of those rows to a new ContactDataReader, built with the kind's index,
 * which writes the row under handle. The int tables translate Android's numeric row type into the
 * engine's type list through mapType. The native methods are the engine's setters, and all of them
 * take the handle of the contact object being filled.
 */
package com.e1c.mobile;

import android.database.Cursor;
import android.location.Address;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

/**
 * A contact's data for the engine: each row of it goes through ContactDataReader to the engine's
 * setters below, under the engine's handle of the contact.
 */
public final class ContactManagerImpl {
	/** The data kinds ContactDataReader reads, by its kind number. */
	static final List<String> kinds = Arrays.asList(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Event.CONTENT_ITEM_TYPE,
			CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
			CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Note.CONTENT_ITEM_TYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
			CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE,
			CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, CommonDataKinds.Im.CONTENT_ITEM_TYPE);
	/**
	 * Column 0 is the row's mimetype, and the rest are the generic data1 to data10 columns; cursor
	 * indexes follow this order.
	 */
	public static final String[] projection = {"mimetype", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10"};
	/** Forms of an event's date: the first four are tried before the locale's short date. */
	public static final String[] datePatterns = {"yyyy-MM-dd", "--MM-dd", "yyyyMMdd", "dd.MM.yyyy"};
	/** Names of the event types from 1: anniversary, other, birthday. */
	public static final String[] eventLabels = {"Anniversary", "Other", "Birthday"};
	/**
	 * The same event types in Russian, in the same order.
	 */
	public static final String[] eventLabelsRu = {"Годовщина", "Другое", "День рождения"};
	/** Names of the IM protocols from 0 (AIM) to 8 (NetMeeting). */
	public static final String[] imProtocols = {"AIM", "MSN", "Yahoo", "Skype", "QQ", "Google Talk", "ICQ", "Jabber", "NetMeeting"};

	/*
	 * The engine's field types, one list for all kinds: 0 home, 1 work, 2 mobile, 3 main, 4 home fax,
	 * 5 work fax, 6 other fax, 7 pager, 8 work pager, 9 work mobile, 10 car, 11 company, 12 assistant,
	 * 13 callback, 14 other, 15 radio, 16 telex, 17 ISDN, 18 TTY, 19 MMS, 20 homepage, 21 blog,
	 * 22 profile, 23 FTP. A table gives them by Android's type; -1 is a custom type, and -111 an
	 * "other" whose own label the caller may keep.
	 */
	public static final int[] phoneTypes = {-1, 0, 2, 1, 5, 4, 7, 14, 13, 10, 11, 17, 3, 6, 15, 16, 18, 9, 8, 12, 19};
	/**
	 * Indexed by Android's type, with 0 as the custom type in every table: for an email, 3 (other)
	 * gives -111 and 4 (mobile) gives 2.
	 */
	public static final int[] emailTypes = {-1, 0, 1, -111, 2};
	/**
	 * SIP home, work and other map to 0, 1 and -111.
	 */
	public static final int[] sipTypes = {-1, 0, 1, -111};
	/**
	 * Android's homepage, blog, profile, home, work, FTP and other map to 20, 21, 22, 0, 1, 23 and
	 * 14.
	 */
	public static final int[] websiteTypes = {-1, 20, 21, 22, 0, 1, 23, 14};
	/**
	 * Here other maps straight to 14 and never to -111, so its label is not kept.
	 */
	public static final int[] postalTypes = {-1, 0, 1, 14};
	public static final int[] imTypes = {-1, 0, 1, 14};

	/**
	 * The engine's type for a row's Android type; -1 for a custom or unknown one, which the row's
	 * label names. An "other" (-111) without a label is the engine's plain other.
	 */
	public static int mapType(int type, String label, int[] table) {
		// A negative or too-large type counts as custom: type 25 against phoneTypes, whose length
		// is 21, gives -1.
		int mapped = type >= 0 && type < table.length ? table[type] : -1;
		// Only -111 is changed: mapType(3, "", emailTypes) gives 14, while with a non-empty label
		// it stays -111.
		return mapped == -111 && (label == null || label.isEmpty()) ? 14 : mapped;
	}

	/** The engine reads contact contactId into its object handle: every row of a known kind. */
	@Keep
	public static void readContact(long handle, long contactId) {
		// try-with-resources closes the cursor even when a reader throws, and it accepts a null
		// cursor; contactId is bound as a selection argument.
		try (Cursor cursor = App.sActivity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "contact_id=?",
				new String[] {String.valueOf(contactId)}, null)) {
			// query may return null, and then no row is read.
			while (cursor != null && cursor.moveToNext()) {
				// indexOf gives -1 for kinds not listed, and those rows are skipped.
				int kind = kinds.indexOf(cursor.getString(0));
				if (kind >= 0)
					new ContactDataReader(kind).writeContactField(cursor, handle, contactId);
			}
		}
	}

	/**
	 * The argument order differs between setters: addPhone, addEmail, addSipAddress, addWebsite
	 * and addIm take the handle last, while the rest take it first.
	 */
	public static native void addPhone(int type, String number, long handle);
	public static native void addCustomPhone(long handle, String label, String number);
	public static native void setBirthday(long handle, long date);
	public static native void addEvent(long handle, long date, String label);
	public static native void addEmail(int type, String address, long handle);
	public static native void addCustomEmail(long handle, String label, String address);
	public static native void setGivenName(long handle, String name);
	public static native void setMiddleName(long handle, String name);
	public static native void setFamilyName(long handle, String name);
	public static native void setPhoneticGivenName(long handle, String name);
	public static native void setPhoneticMiddleName(long handle, String name);
	public static native void setPhoneticFamilyName(long handle, String name);
	public static native void setNameSuffix(long handle, String suffix);
	public static native void setNamePrefix(long handle, String prefix);
	public static native void setNickname(long handle, String nickname);
	public static native void setCompany(long handle, String company);
	public static native void setDepartment(long handle, String department);
	public static native void setJobTitle(long handle, String title);
	public static native void setNote(long handle, String note);
	public static native void setPhoto(long handle, byte[] photo);
	public static native void addSipAddressOfType(long handle, String address, int type, int androidType);
	public static native void addSipAddress(int type, String address, long handle);
	public static native void addCustomSipAddress(long handle, String label, String address);
	public static native void addWebsite(int type, String url, long handle);
	public static native void addCustomWebsite(long handle, String label, String url);
	public static native void addPostalAddress(long handle, int type, Address address);
	public static native void addCustomPostalAddress(long handle, String label, Address address);
	public static native void addIm(int type, String protocol, String address, long handle);
	public static native void addCustomIm(long handle, String label, String protocol, String address);
}
