/*
 * Checks the contact detail screen and its mail search against LocalMail. Bob sends two mails and
 * Carol one, the inbox is stored, and the screen opens for Bob with the extras the detail screen
 * passes on a tap on the sender. Its search button starts SearchMailOfAccountActivity, whose
 * adapter must end up with Bob's two mails only, newest first. The server is stopped in finally,
 * so a failed assertion still releases it.
 */
package com.fendaria.emailtotal.ui.detail.contact;

import static app.mail.LocalMail.BOB;
import static app.mail.LocalMail.CAROL;
import static app.mail.LocalMail.subjects;
import static app.mail.LocalMail.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.detail.contact.search.SearchMailOfAccountActivity;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.mail.LocalMail;
import contactmodel.ContactDataSource;

@RunWith(RobolectricTestRunner.class)
public class DetailContactActivityTest {

    @Test
    public void contactListsTheMailsOfItsAddress() throws Exception {
        LocalMail mail = new LocalMail();
        try {
            mail.send(BOB, "Bob one");
            mail.send(CAROL, "Carol");
            mail.send(BOB, "Bob two");
            // The inbox is fetched and stored before either screen opens.
            mail.signInAndStoreInbox();

            // The extras MailDetailActivity.openContacts gives on a tap on the sender.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContactActivity.class)
                    .putExtra(ContactDataSource.EXTRA_CONTACT_NAME, "Bob")
                    .putExtra(ContactDataSource.EXTRA_CONTACT_EMAIL, BOB);
            DetailContactActivity contact = Robolectric.buildActivity(DetailContactActivity.class, intent).setup().get();
            // The address line shows the email passed in, not the name.
            assertEquals(BOB, ((TextView) contact.findViewById(R.id.tv_address_mail)).getText().toString());

            contact.findViewById(R.id.btn_search).performClick();
            // The started intent is taken from the shadow and the search screen is built from it,
            // since Robolectric does not launch it.
            Intent search = shadowOf(contact).getNextStartedActivity();
            SearchMailOfAccountActivity mails = Robolectric.buildActivity(SearchMailOfAccountActivity.class, search).setup().get();
            // The recycler view may not exist right after setup, so the test waits for it before
            // reading its adapter.
            waitFor(() -> mails.findViewById(R.id.recycler_view) != null);
            MailAdapter adapter = (MailAdapter) ((RecyclerView) mails.findViewById(R.id.recycler_view)).getAdapter();
            // Two rows: Carol's mail must be filtered out.
            waitFor(() -> adapter.getItems().size() == 2);
            // Bob two was sent last and is listed first.
            assertEquals(List.of("Bob two", "Bob one"), subjects(adapter.getItems()));
        } finally {
            mail.stop();
        }
    }
}
