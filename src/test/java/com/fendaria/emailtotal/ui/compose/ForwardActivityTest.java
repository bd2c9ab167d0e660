/*
 * Checks forwarding end to end against the local GreenMail server that MailServer sets up. Bob
 * sends Ann a mail with a text file, and the test reads it back through JavaMailHelper's paging
 * call as the Email the forward screen gets. ForwardActivity opens with that Email, Cy is picked
 * as recipient and the mail is sent from the menu. The test then reads what reached Cy's inbox and
 * checks the subject, the quoted original and the file's name and bytes. Each test gets its own
 * MailServer, stopped afterwards, so runs do not share a server or database.
 */
package com.fendaria.emailtotal.ui.compose;

import static com.fendaria.emailtotal.ui.compose.ComposeMailActivityTest.open;
import static com.fendaria.emailtotal.ui.compose.ComposeMailActivityTest.pick;
import static com.fendaria.emailtotal.ui.compose.MailServer.ANN;
import static com.fendaria.emailtotal.ui.compose.MailServer.BOB;
import static com.fendaria.emailtotal.ui.compose.MailServer.CY;
import static com.fendaria.emailtotal.ui.compose.MailServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.mail.JavaMailHelper;
import callback.ResultCallback;

/** Forwarding a mail with a file, as read from Ann's inbox, to Cy. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    private MailServer server;

    @Before
    public void setUp() throws Exception {
        server = new MailServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forwardCarriesTheOriginalsFile() throws Exception {
        // GreenMailUtil takes the recipient first and the sender second, so this delivers a mail
        // from Bob to Ann, the signed-in account, with report.txt attached.
        GreenMailUtil.sendAttachmentEmail(ANN, BOB, "Report", "See attached", "hello file".getBytes(),
                "text/plain", "report.txt", "report", server.greenMail.getSmtp().getServerSetup());
        // Filled by the callback; waitFor polls its size while idling the main looper, so a
        // callback posted to the main thread is also delivered.
        List<Email> inbox = new ArrayList<>();
        JavaMailHelper.getInstance().getEmailsPage("INBOX", 0, 10, server.account, new ResultCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> emails) {
                inbox.addAll(emails);
            }
        });
        waitFor(() -> inbox.size() == 1);
        Email original = inbox.get(0);
        // Set by hand to HTML holding the original text, which the forward's first part is later
        // expected to contain.
        original.body = "<p>See attached</p>";

        ForwardActivity activity = open(ForwardActivity.class, new Intent().putExtra("PASS_EMAIL_ID_IN_REALM", original));
        // The original subject Report gets the Fwd: prefix.
        assertEquals("Fwd: Report", activity.edtSubject.getText().toString());
        // The original carries a file, so the attachment strip is expected to be visible before
        // sending.
        assertEquals(View.VISIBLE, activity.lnlAttachFiles.getVisibility());
        // Cy is the only recipient picked, so the forward is looked for in Cy's inbox.
        pick(activity, activity.inputToMailsView, CY);

        shadowOf(activity).clickMenuItem(R.id.action_send);
        // receivedBy polls Cy's inbox until it holds exactly one mail.
        MimeMessage forward = server.receivedBy(CY);
        assertEquals("Fwd: Report", forward.getSubject());
        // With a file the forward arrives as multipart: part 0 is the text quoting the original
        // with Bob as its sender, part 1 is the attachment.
        MimeMultipart parts = (MimeMultipart) forward.getContent();
        String body = (String) parts.getBodyPart(0).getContent();
        assertTrue(body, body.contains(BOB) && body.contains("See attached"));
        assertEquals("report.txt", parts.getBodyPart(1).getFileName());
        // The file's bytes must come through the round trip unchanged.
        assertEquals("hello file", new String(parts.getBodyPart(1).getInputStream().readAllBytes()));
    }
}
