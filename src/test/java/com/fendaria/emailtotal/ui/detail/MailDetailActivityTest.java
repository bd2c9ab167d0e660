/*
 * Checks the mail detail screen against LocalMail, with three mails in the inbox and the middle
 * one carrying a text file. The first test opens the detail with the extras a tap in the list
 * gives. It waits for the mail to be marked on the server and in the store, then checks the page's
 * subject, body and To line, turns the pager, and downloads the file through
 * DownloadAttachmentActivity, comparing the saved bytes. The second test checks that the reply-all
 * menu item starts ReplyActivity for the mail shown. page finds a pager page by the email id in
 * its fragment's arguments.
 */
package com.fendaria.emailtotal.ui.detail;

import static app.mail.LocalMail.BOB;
import static app.mail.LocalMail.CAROL;
import static app.mail.LocalMail.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.compose.ReplyActivity;
import com.fendaria.emailtotal.ui.compose.customview.InputMoreMailsView;
import com.fendaria.emailtotal.ui.detail.attachment.DownloadAttachmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.emailclient.ActivityUtils;
import app.mail.LocalMail;
import cache.CacheManager;
import utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MailDetailActivityTest {

    private LocalMail mail;

    @Before
    public void setUp() throws Exception {
        mail = new LocalMail();
    }

    @After
    public void tearDown() throws Exception {
        mail.stop();
    }

    /**
     * Each page fragment holds its email id under curr_mail; when no page matches, the test fails
     * here instead of getting null.
     */
    private View page(MailDetailActivity activity, String emailId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (emailId.equals(fragment.getArguments().getString("curr_mail"))) return fragment.getView();
        }
        throw new AssertionError("no page for " + emailId);
    }

    @Test
    public void opensMailFromListMarksItReadPagesAndSavesItsAttachment() throws Exception {
        // Sent in the order Before, Report, After, so Report is in the middle of the stored list
        // whichever way it is sorted.
        mail.send(BOB, "Before");
        mail.sendWithFile(BOB, "Report", "notes.txt", "hello file".getBytes());
        mail.send(CAROL, "After");
        List<Email> inbox = mail.signInAndStoreInbox();
        Email report = inbox.get(1);

        // The extras MailFragment gives on a tap on the row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class)
                .putExtra("LIST_MAILS_ID", ActivityUtils.buildEmailIdList(inbox, 1))
                .putExtra("PASS_EMAIL_ID_IN_REALM", report.emailId)
                .putExtra("pass_email_folder_name", "INBOX");
        MailDetailActivity activity = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        // Opening must mark Report on the server, as onServer reports it, and clear isUnRead on
        // the stored copy at index 1.
        waitFor(() -> mail.onServer("INBOX").contains("Report S") && !mail.stored("INBOX").get(1).isUnRead);
        View page = page(activity, report.emailId);
        assertEquals("Report", ((TextView) page.findViewById(R.id.tv_subject)).getText().toString());
        WebView body = page.findViewById(R.id.wv_content_mail);
        // The body is loaded into the WebView later, so the test waits for a load call before
        // reading its data.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("See notes.txt"));
        // Clicking tv_details brings up the recipient rows, where Ann's address must appear.
        page.findViewById(R.id.tv_details).performClick();
        assertTrue(((TextView) page.findViewById(R.id.tv_to_mail).findViewById(R.id.tv_content)).getText()
                .toString().contains(LocalMail.ANN));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Turning to page 2 must mark Before on the server in the same way.
        waitFor(() -> mail.onServer("INBOX").contains("Before S"));

        // The attachment list is still read from Report's page, kept in the variable from before
        // the turn.
        RecyclerView files = page.findViewById(R.id.rv_attachments);
        waitFor(() -> files.findViewHolderForAdapterPosition(0) != null);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the started intent, so the download screen is built from it by
        // hand.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadAttachmentActivity.class.getName(), open.getComponent().getClassName());
        DownloadAttachmentActivity download = Robolectric.buildActivity(DownloadAttachmentActivity.class, open).setup().get();
        Button action = download.findViewById(R.id.btn_action);
        // The button's text switching to the open action marks the end of the download.
        waitFor(() -> download.getString(R.string.action_open).equals(action.getText().toString()));
        EmailAttachmentFile file = open.getParcelableExtra("CURR_ATTACH_FILE");
        // The saved file's path is kept in preferences under the attachment's file name.
        String saved = CacheManager.getInstance().getPreferences().getString(FileUtils.getAttachmentFileName(file));
        assertArrayEquals("hello file".getBytes(), Files.readAllBytes(new File(saved).toPath()));
    }

    @Test
    public void replyAllFromTheMenuAnswersTheMailShown() throws Exception {
        mail.send(BOB, "Lunch");
        Email lunch = mail.signInAndStoreInbox().get(0);
        MailDetailActivity activity = Robolectric.buildActivity(MailDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class)
                        .putExtra("PASS_EMAIL_ID_IN_REALM", lunch.emailId)
                        .putExtra("pass_email_folder_name", "INBOX")).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_reply_all);
        // The reply screen is built from the intent the menu item started.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), answer.getComponent().getClassName());
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, answer).setup().get();
        InputMoreMailsView to = reply.findViewById(R.id.input_to_mails_view);
        // The To field fills after setup, so the test waits for it to hold Bob alone.
        waitFor(() -> to.getAddressMails().equals(List.of(BOB)));
        // Lunch had no prefix, so the subject gets a plain Re:.
        assertEquals("Re: Lunch", ((TextView) reply.findViewById(R.id.edt_subject)).getText().toString());
    }
}
