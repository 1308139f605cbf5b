/*
 * Each row gives a MIME type, then values for the columns of ContactManagerImpl.projection in
 * order. readContact is called once, and the calls under ContactManagerImpl are compared in row
 * order.
 */
package com.e1c.mobile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testing.EngineLog;
import testing.RowsProvider;

import static org.junit.Assert.*;

/** A contact's rows in the contacts provider reach the engine's setters under its handle. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerImplTest {
	@Rule
	public final EngineLog engine = new EngineLog();

	@Test
	public void eachRowOfAKnownKindReachesItsSetterWithTheEnginesType() {
		Robolectric.buildActivity(App.class).setup();
		RowsProvider contacts = RowsProvider.at("com.android.contacts", ContactManagerImpl.projection);
		contacts.add(new Object[] {"vnd.android.cursor.item/phone_v2", "+79001234567", 2, null});
		contacts.add(new Object[] {"vnd.android.cursor.item/phone_v2", "+74950000000", 0, "Дача"});
		contacts.add(new Object[] {"vnd.android.cursor.item/email_v2", "a@b.ru", 3, "Other"});
		contacts.add(new Object[] {"vnd.android.cursor.item/email_v2", "c@d.ru", 3, "Клуб"});
		contacts.add(new Object[] {"vnd.android.cursor.item/group_membership", "1"});
		// The event row of type 3 becomes the birthday: 1990-05-17 at midnight UTC is 7441 days,
		// or 642902400000 ms, after the epoch.
		contacts.add(new Object[] {"vnd.android.cursor.item/contact_event", "1990-05-17", 3});
		contacts.add(new Object[] {"vnd.android.cursor.item/photo"});
		contacts.add(new Object[] {"vnd.android.cursor.item/im", "ivan", 3, null, null, "5"});
		// The photo row has no data of its own; the bytes come from the provider's file.
		contacts.file = new byte[] {1, 2, 3};
		ContactManagerImpl.readContact(5, 12);
		// A phone or email of a known type goes to addPhone or addEmail with the engine's type
		// first, so email type 3 becomes 14. A phone of type 0, or an email with a label of its
		// own, goes to the custom setter with the handle first. The group membership row makes no
		// call.
		assertEquals(List.of("ContactManagerImpl.addPhone(2, \"+79001234567\", 5)",
				"ContactManagerImpl.addCustomPhone(5, \"Дача\", \"+74950000000\")",
				"ContactManagerImpl.addEmail(14, \"a@b.ru\", 5)",
				"ContactManagerImpl.addCustomEmail(5, \"Клуб\", \"c@d.ru\")",
				"ContactManagerImpl.setBirthday(5, 642902400000)",
				"ContactManagerImpl.setPhoto(5, [1, 2, 3])",
				"ContactManagerImpl.addIm(14, \"Google Talk\", \"ivan\", 5)"), engine.calls("ContactManagerImpl."));
	}
}
