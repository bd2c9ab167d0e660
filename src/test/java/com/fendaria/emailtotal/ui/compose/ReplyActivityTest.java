/*
 * Checks how the reply screen fills its subject and recipients, and sends one reply through
 * MailServer's GreenMail instance with Ann signed in. lunchFromBob builds an Email that Bob sent
 * to Ann and Cy without touching the server, and each test passes it to ReplyActivity in the
 * intent. Only the first test sends and reads the result from Bob's inbox. The other two check
 * just the subject numbering and how reply-all splits the recipients.
 */
package com.fendaria.emailtotal.ui.compose;

import static com.fendaria.emailtotal.ui.compose.ComposeMailActivityTest.open;
import static com.fendaria.emailtotal.ui.compose.MailServer.ANN;
import static com.fendaria.emailtotal.ui.compose.MailServer.BOB;
import static com.fendaria.emailtotal.ui.compose.MailServer.CY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Answering a mail Bob sent to Ann and Cy. */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {

    private MailServer server;

    @Before
    public void setUp() throws Exception {
        server = new MailServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets only the fields the reply is checked against; the id in angle brackets must come back
     * as the reply's In-Reply-To.
     */
    private static Email lunchFromBob() {
        Email email = new Email("<lunch@example.test>");
        email.folderName = "INBOX";
        email.fromAddress = BOB;
        email.fromName = "Bob";
        // Already prefixed with a plain Re:, so the reply is expected to number it.
        email.subject = "Re: Lunch";
        email.body = "<p>Shall we?</p>";
        email.toAddress.add(new Contact(ANN));
        email.toAddress.add(new Contact(CY));
        return email;
    }

    @Test
    public void replyGoesToTheSenderWithANumberedSubjectAndTheQuote() throws Exception {
        ReplyActivity activity = open(ReplyActivity.class, new Intent().putExtra("PASS_EMAIL_ID_IN_REALM", lunchFromBob()));
        // A plain Re: counts as the first answer, so the next becomes Re[2]: Lunch instead of Re:
        // Re: Lunch.
        assertEquals("Re[2]: Lunch", activity.edtSubject.getText().toString());
        // A plain reply goes to the sender alone; Cy is not added.
        assertEquals(Arrays.asList(BOB), activity.inputToMailsView.getAddressMails());
        activity.edtComposeMail.setText("Yes, at noon");

        shadowOf(activity).clickMenuItem(R.id.action_send);
        MimeMessage reply = server.receivedBy(BOB);
        assertEquals("Re[2]: Lunch", reply.getSubject());
        // The original's message id is carried in In-Reply-To.
        assertEquals("<lunch@example.test>", reply.getHeader("In-Reply-To", null));
        // The reply has no attachment, so its content is one string that must hold both the new
        // text and the quoted original.
        String body = (String) reply.getContent();
        assertTrue(body, body.contains("Yes, at noon") && body.contains("Shall we?"));
    }

    @Test
    public void replyToANumberedSubjectRaisesOnlyItsNumber() {
        Email email = lunchFromBob();
        // Only the bracketed 12 is raised, to 13; the digit in "at 1" stays as it is.
        email.subject = "Re[12]: Lunch at 1";
        ReplyActivity activity = open(ReplyActivity.class, new Intent().putExtra("PASS_EMAIL_ID_IN_REALM", email));
        assertEquals("Re[13]: Lunch at 1", activity.edtSubject.getText().toString());
    }

    @Test
    public void replyAllAnswersEveryoneButTheAccount() {
        ReplyActivity activity = open(ReplyActivity.class, new Intent()
                .putExtra("PASS_EMAIL_ID_IN_REALM", lunchFromBob()).putExtra("type_repty_mail", 2));
        assertEquals(Arrays.asList(BOB), activity.inputToMailsView.getAddressMails());
        assertEquals(Arrays.asList(CY), activity.inputCcMailsView.getAddressMails());
    }
}
