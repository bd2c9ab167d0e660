/*
 * Checks the contact picker against a fresh database seeded with four contacts: one with a Chinese
 * name, one with a lowercase name and one with no name. Once the list's adapter appears, the test
 * reads the row order and queries letter positions through the adapter's SectionIndexer. It then
 * taps a row and checks that the picker finishes and returns that contact's address and name.
 */
package com.fendaria.emailtotal.ui.compose.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.local.EmailDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.email.dao.Db;
import app.email.dao.EmailRepository;

/** The contact picker lists the saved contacts in letter sections and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void contactsAreInLetterSectionsAndTheTappedOneIsReturned() throws Exception {
        EmailDatabase database = Db.fresh();
        EmailRepository.getInstance().database = database;
        // Inserted out of order, so the order checked below comes from the screen's sorting.
        Db.io(() -> database.getContactDao().insertContacts(Arrays.asList(new Contact("zhang@example.test", "张伟"),
                new Contact("bob@example.test", "bob"), new Contact("1st@example.test"), new Contact("ann@example.test", "Ann"))));

        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contactlistView);
        // The adapter is set once the contacts load; the loop idles the main looper up to 500
        // times, about 5 seconds, and stops as soon as it exists.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> order = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            order.add(((Contact) list.getAdapter().getItem(i)).email);
        }
        // The nameless contact whose address starts with a digit comes first, and 张伟 comes last,
        // after bob.
        assertEquals(Arrays.asList("1st@example.test", "ann@example.test", "bob@example.test", "zhang@example.test"), order);
        SectionIndexer sections = (SectionIndexer) list.getAdapter();
        // The Z section starts at position 3, the row of 张伟.
        assertEquals(3, sections.getPositionForSection('Z'));
        // A letter with no contacts gives -1, not the position of a nearby section.
        assertEquals(-1, sections.getPositionForSection('Q'));

        // Position 2 is bob in the order checked above.
        shadowOf(list).performItemClick(2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("bob@example.test", shadowOf(activity).getResultIntent().getStringExtra("to_address"));
        // The result carries both the address and the display name of the tapped row.
        assertEquals("bob", shadowOf(activity).getResultIntent().getStringExtra("to_address_full_name"));
    }
}
