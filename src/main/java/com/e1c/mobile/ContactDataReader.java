/*
 * Decodes one row of an Android contacts data cursor and stores its fields through static
 * ContactManagerImpl methods, with the kind fixed at construction choosing which columns are read.
 * Typed rows pass the provider type and label through ContactManagerImpl.mapType; a recognised
 * category goes to the standard adder, and -1 sends the value to a custom list keyed by the label.
 * id1 is the key passed to every store call, while id2 is used only to locate the photo. Event
 * rows whose date cannot be parsed store nothing.
 */
package com.e1c.mobile;

import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ContactDataReader
{
	/**
	 * Selects the branch in writeContactField: 0 phone, 1 event, 2 email, 3 name, 4 nickname, 5
	 * organization, 6 note, 7 photo, 8 SIP, 9 website, 10 postal, and any other value reads an
	 * instant-messenger row.
	 */
	public final int kind;

	public ContactDataReader(int kind)
	{
		this.kind = kind;
	}

	/**
	 * The cursor must already be positioned on a row whose columns match kind; the method reads
	 * only that row and never moves the cursor.
	 */
	public void writeContactField(Cursor cursor, long id1, long id2)
	{
		switch (kind)
		{
			case 0 -> // phone (data1=number, data2=phoneType, data3=phoneLabel)
			{
				var phoneLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
				// mapType maps the provider type, with the label, onto phoneTypes; -1 means no
				// match, so the number is added as a custom phone under its label.
				int phoneType = ContactManagerImpl.mapType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)), phoneLabel, ContactManagerImpl.phoneTypes);
				if (phoneType != -1)
				{
					ContactManagerImpl.addPhone(phoneType, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), id1);
					return;
				}
				ContactManagerImpl.addCustomPhone(id1, phoneLabel, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				return;
			}
			case 1 -> // event (data1=date string, data2=type, data3=label)
			{
				var dateStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
				Date date = null;
				var sdf = new SimpleDateFormat();
				// In UTC a date-only value is stored as midnight UTC, so the timestamp does not
				// shift with the device time zone.
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				// at most the first four date patterns are tried
				for (int i = 0; ; i++)
				{
					// datePatterns needs at least four entries, because index 3 is reached
					// whenever the first three patterns fail.
					String pat = ContactManagerImpl.datePatterns[i];
					try
					{
						sdf.applyPattern(pat);
						date = sdf.parse(dateStr);
					}
					catch (ParseException e2)
					{
					}
					// This test runs before the success test, so at i = 3 the loop ends whether or
					// not the fourth pattern parsed; if pattern 1 succeeds, the date test stops
					// the loop after two tries.
					if (i >= 3)
					{
						break;
					}
					if (date != null)
					{
						break;
					}
				}
				if (date == null)
				{
					// The fallback uses the default locale's SHORT style,
					// also in UTC. If this fails too, the row is skipped and nothing is stored.
					var dfo = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
					dfo.setTimeZone(TimeZone.getTimeZone("UTC"));
					try
					{
						date = dfo.parse(dateStr);
					}
					catch (ParseException e)
					{
					}
				}
				if (date != null)
				{
					long ts = date.getTime();
					// A birthday row goes to the birthday field and not to the event list, and its
					// label is never read.
					if (cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE)) == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
					{
						ContactManagerImpl.setBirthday(id1, ts);
						return;
					}
					String label;
					int eventType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
					if (eventType == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM)
					{
						label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
					}
					else
					{
						// Built-in types index the label table from 1, so type 1 reads labels[0];
						// the Russian table is chosen when the default locale's language is ru.
						String[] labels = Locale.getDefault().getLanguage().equalsIgnoreCase("ru") ? ContactManagerImpl.eventLabelsRu : ContactManagerImpl.eventLabels;
						label = labels[eventType - 1];
					}
					ContactManagerImpl.addEvent(id1, ts, label);
					return;
				}
				return;
			}
			case 2 -> // email (data1=address, data2=type, data3=label)
			{
				String emailLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
				int emailType = ContactManagerImpl.mapType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)), emailLabel, ContactManagerImpl.emailTypes);
				// mapType results -1 and -111 both take the custom path, but a label equal,
				// ignoring case, to either literal below is still stored as a standard email with
				// category 14.
				if (emailType == -1 || emailType == -111)
				{
					if (emailLabel.equalsIgnoreCase("Другой") || emailLabel.equalsIgnoreCase("Other"))
					{
						ContactManagerImpl.addEmail(14, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)), id1);
						return;
					}
					ContactManagerImpl.addCustomEmail(id1, emailLabel, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));
					return;
				}
				ContactManagerImpl.addEmail(emailType, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)), id1);
				return;
			}
			case 3 -> // structured name parts (data2..data9)
			{
				// The generic columns map as follows: data2 is the given name, data3 the family
				// name, data4 the prefix, data5 the middle name, data6 the suffix, and data7 to
				// data9 the phonetic given, middle and family names.
				ContactManagerImpl.setGivenName(id1, cursor.getString(cursor.getColumnIndex("data2")));
				ContactManagerImpl.setMiddleName(id1, cursor.getString(cursor.getColumnIndex("data5")));
				ContactManagerImpl.setFamilyName(id1, cursor.getString(cursor.getColumnIndex("data3")));
				ContactManagerImpl.setPhoneticGivenName(id1, cursor.getString(cursor.getColumnIndex("data7")));
				ContactManagerImpl.setPhoneticMiddleName(id1, cursor.getString(cursor.getColumnIndex("data8")));
				ContactManagerImpl.setPhoneticFamilyName(id1, cursor.getString(cursor.getColumnIndex("data9")));
				ContactManagerImpl.setNameSuffix(id1, cursor.getString(cursor.getColumnIndex("data6")));
				ContactManagerImpl.setNamePrefix(id1, cursor.getString(cursor.getColumnIndex("data4")));
				return;
			}
			case 4 -> // nickname (data1)
			{
				ContactManagerImpl.setNickname(id1, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)));
				return;
			}
			case 5 -> // organization (data1=company, data5=department, data4=title)
			{
				// StructuredName.DISPLAY_NAME names the same generic data1 column that holds the
				// company on an organization row.
				ContactManagerImpl.setCompany(id1, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)));
				ContactManagerImpl.setDepartment(id1, cursor.getString(cursor.getColumnIndex("data5")));
				ContactManagerImpl.setJobTitle(id1, cursor.getString(cursor.getColumnIndex("data4")));
				return;
			}
			case 6 -> // note (data1)
			{
				ContactManagerImpl.setNote(id1, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));
				return;
			}
			case 7 -> // photo (display photo of the contact id2; null if it cannot be read)
			{
				byte[] bytes = null;
				// The photo URI is built from id2, so id2 must be the contact id, while the bytes
				// are stored under id1.
				Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id2), "display_photo");
				FileInputStream inputStream = null;
				try
				{
					byte[] buffer;
					// Any IOException while opening or reading leaves bytes null, so setPhoto then
					// receives null.
					try (AssetFileDescriptor descriptor = App.sActivity.getContentResolver().openAssetFileDescriptor(photoUri, "r"))
					{
						inputStream = descriptor.createInputStream();
						// The buffer is sized from the descriptor's declared length cast to int, and
						// filled whole while the descriptor is still open.
						buffer = new byte[(int) descriptor.getLength()];
						new DataInputStream(inputStream).readFully(buffer);
					}
					// bytes is assigned only after readFully completes, so a partly filled buffer
					// is never stored.
					bytes = buffer;
				}
				catch (IOException e3)
				{
				}
				finally
				{
					// The stream is closed again here, and errors from that close are ignored.
					if (inputStream != null)
					{
						try
						{
							inputStream.close();
						}
						catch (IOException closeEx)
						{
						}
					}
				}
				ContactManagerImpl.setPhoto(id1, bytes);
				return;
			}
			case 8 -> // sip address (data1=uri/address, data2=type, data3=label)
			{
				var sipLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.LABEL));
				int sipType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.TYPE));
				int sipCategory = ContactManagerImpl.mapType(sipType, sipLabel, ContactManagerImpl.sipTypes);
				if (sipCategory != -1)
				{
					if (sipCategory == -111)
					{
						// For the -111 result, the category is recomputed by mapping type 7
						// against the same label, and the original sipType is passed along with
						// it.
						int homeCategory = ContactManagerImpl.mapType(7, sipLabel, ContactManagerImpl.sipTypes);
						ContactManagerImpl.addSipAddressOfType(id1, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS)), homeCategory, sipType);
						return;
					}
					ContactManagerImpl.addSipAddress(sipCategory, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS)), id1);
					return;
				}
				// mapType returned -1, so the address is stored under its own label.
				ContactManagerImpl.addCustomSipAddress(id1, sipLabel, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS)));
				return;
			}
			case 9 -> // website (data1=URL, data2=type, data3=label)
			{
				var siteLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
				// The same mapping applies here: -1 means the URL is stored as a custom website
				// under its label.
				int siteType = ContactManagerImpl.mapType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE)), siteLabel, ContactManagerImpl.websiteTypes);
				if (siteType != -1)
				{
					ContactManagerImpl.addWebsite(siteType, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)), id1);
					return;
				}
				ContactManagerImpl.addCustomWebsite(id1, siteLabel, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)));
				return;
			}
			case 10 -> // postal address (data4=street, data7=city, data8=region, data9=postcode, data10=country, data2=type, data3=label)
			{
				Address address = new Address(null);
				// Only the locality, admin area, postal code, country and thoroughfare are set;
				// the same Address is handed to both the typed and the custom adder.
				address.setLocality(cursor.getString(cursor.getColumnIndex("data7")));
				address.setAdminArea(cursor.getString(cursor.getColumnIndex("data8")));
				address.setPostalCode(cursor.getString(cursor.getColumnIndex("data9")));
				address.setCountryName(cursor.getString(cursor.getColumnIndex("data10")));
				address.setThoroughfare(cursor.getString(cursor.getColumnIndex("data4")));
				String postalLabel = cursor.getString(cursor.getColumnIndex("data3"));
				int postalType = ContactManagerImpl.mapType(cursor.getInt(cursor.getColumnIndex("data2")), postalLabel, ContactManagerImpl.postalTypes);
				if (postalType != -1)
				{
					ContactManagerImpl.addPostalAddress(id1, postalType, address);
					return;
				}
				ContactManagerImpl.addCustomPostalAddress(id1, postalLabel, address);
				return;
			}
			default -> // instant messenger (data1=handle, data5=protocol type, data6=custom protocol, data3=label)
			{
				// The protocol is read as text and parsed; PROTOCOL_CUSTOM takes its name from the
				// custom-protocol column, and any other value indexes imProtocols directly, so
				// protocol 2 reads imProtocols[2].
				int imProtocol = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL)));
				String protocolName;
				if (imProtocol == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM)
				{
					protocolName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
				}
				else
				{
					protocolName = ContactManagerImpl.imProtocols[imProtocol];
				}
				var imLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
				int imType = ContactManagerImpl.mapType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE)), imLabel, ContactManagerImpl.imTypes);
				// A result of -1 stores the handle as a custom IM under its label, together with
				// the protocol name.
				if (imType != -1)
				{
					ContactManagerImpl.addIm(imType, protocolName, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA)), id1);
					return;
				}
				ContactManagerImpl.addCustomIm(id1, imLabel, protocolName, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA)));
				return;
			}
		}
	}
}
