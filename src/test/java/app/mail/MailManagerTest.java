/*
 * Drives the mail helper singleton against a GreenMail SMTP and IMAP server on dynamic loopback
 * ports, with Ann signed in through manual settings. The tests list, create and delete folders,
 * page through the inbox, read bodies and attachments, change flags, move, delete, send mail and
 * save drafts, each checked against what the server then reports. Every helper call answers
 * through a callback; the Result holder keeps the value or the error and polls the main looper
 * until one arrives. setUp installs the content handlers and starts the server before each test,
 * and tearDown stops it.
 */
package app.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.activation.CommandMap;
import jakarta.activation.MailcapCommandMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.attachment.AttachmentCallback;
import callback.ResultCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * The engine against GreenMail on loopback, reached through the manual IMAP/SMTP sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MailManagerTest {

    private static final String ANN = "ann@example.test";
    private static final String BOB = "bob@example.test";

    private GreenMail greenMail;
    private JavaMailHelper mail;

    /** Holds what a callback got: the result, or the error message. */
    private static class Result<T> extends AttachmentCallback<T> {
        /**
         * Set by whichever success callback runs. The polling treats a non-null value as done, so
         * a success carrying null makes the wait run its full length.
         */
        Object value;
        String error;

        @Override
        public void onSuccess(Object data) {
            value = data;
        }

        @Override
        public void onSuccessWithFolder(Object data, String folderName) {
            value = data;
        }

        @Override
        public void onError(String message) {
            error = message;
        }

        @Override
        public void onError(Object data, String message) {
            error = message;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(Integer percent) {
        }

        /**
         * Fails the test on any error message, otherwise returns the value; if the wait ran out
         * with neither set, it returns null.
         */
        @SuppressWarnings("unchecked")
        T get() throws InterruptedException {
            assertEquals(null, failure());
            return (T) value;
        }

        /**
         * Takes up to 2000 turns, each running queued main-looper work and then sleeping 10 ms,
         * about 20 seconds in all. Returns the error, or null once a value has arrived.
         */
        String failure() throws InterruptedException {
            for (int i = 0; i < 2000 && value == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return error;
        }
    }

    @Before
    public void setUp() throws Exception {
        // GreenMail works with jakarta.mail: give it its own content handlers, as the javax ones
        // the app brings are listed first in the class path's mailcap files.
        MailcapCommandMap handlers = new MailcapCommandMap();
        // Each entry becomes one mailcap line; for example, text/plain text_plain turns into
        // text/plain;; x-java-content-handler=org.eclipse.angus.mail.handlers.text_plain.
        for (String type : new String[]{"text/plain text_plain", "text/html text_html", "multipart/* multipart_mixed"}) {
            handlers.addMailcap(type.replace(" ", ";; x-java-content-handler=org.eclipse.angus.mail.handlers."));
        }
        CommandMap.setDefaultCommandMap(handlers);
        // Dynamic ports avoid clashes with anything bound to the fixed test ports; the sign-ins
        // read the actual ports back from the server.
        greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        greenMail.start();
        greenMail.setUser(ANN, ANN, "ann-secret");
        greenMail.setUser(BOB, BOB, "bob-secret");
        mail = JavaMailHelper.getInstance();
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    /**
     * Signs in manually to the loopback server with account type 4. The raw ResultCallback cast
     * lets the one Result holder stand in for the callback the helper takes.
     */
    private Account signIn(String user, String password) throws Exception {
        Result<Account> result = new Result<>();
        mail.signInManually(user, password, 4, "127.0.0.1", String.valueOf(greenMail.getImap().getPort()),
                "127.0.0.1", String.valueOf(greenMail.getSmtp().getPort()), false, (ResultCallback) result);
        return result.get();
    }

    /**
     * from and to count from the newest mail and include both ends, as the next test shows: 0 to 2
     * yields three mails.
     */
    private List<Email> page(String folder, int from, int to, Account account) throws Exception {
        Result<List<Email>> result = new Result<>();
        mail.getEmailsPage(folder, from, to, account, (ResultCallback) result);
        return result.get();
    }

    private List<String> subjects(List<Email> emails) {
        List<String> subjects = new ArrayList<>();
        for (Email email : emails) subjects.add(email.subject);
        return subjects;
    }

    private void deliver(String subject) throws Exception {
        GreenMailUtil.sendTextEmail(ANN, BOB, subject, "Text of " + subject, greenMail.getSmtp().getServerSetup());
    }

    @Test
    public void signInListsAndManagesFolders() throws Exception {
        Result<Account> wrong = new Result<>();
        mail.signInManually(ANN, "wrong", 4, "127.0.0.1", String.valueOf(greenMail.getImap().getPort()),
                "127.0.0.1", String.valueOf(greenMail.getSmtp().getPort()), false, (ResultCallback) wrong);
        // A wrong password must report an error and return no account.
        assertTrue(wrong.failure() != null && wrong.value == null);

        Account account = signIn(ANN, "ann-secret");
        assertEquals(ANN, account.getAccountEmail());
        assertEquals("INBOX", account.getFolderNameInbox());
        // The test expects type 1 for the first listed folder, and type 8 below for a folder Ann
        // created.
        assertEquals(1, account.listAnotherFolder.get(0).folderType);

        Result<String> created = new Result<>();
        mail.createFolder("Projects", (ResultCallback) created);
        assertEquals("Projects", created.get());
        Result<Account> folders = new Result<>();
        mail.getFolderList((ResultCallback) folders);
        List<String> names = new ArrayList<>();
        for (EmailFolder folder : folders.get().listAnotherFolder) names.add(folder.apiName + ":" + folder.folderType);
        assertTrue(names.toString(), names.contains("Projects:8"));

        Result<String> deleted = new Result<>();
        mail.deleteFolder("Projects", (ResultCallback) deleted);
        deleted.get();
        Result<String> deletedAgain = new Result<>();
        mail.deleteFolder("Projects", (ResultCallback) deletedAgain);
        // Deleting the same folder a second time must fail, because it no longer exists.
        assertTrue(deletedAgain.failure() != null);
    }

    @Test
    public void readsPagesBodiesAndAttachments() throws Exception {
        // Six mails arrive with the file mail last, so it is the newest.
        for (int i = 1; i <= 5; i++) deliver("Mail " + i);
        GreenMailUtil.sendAttachmentEmail(ANN, BOB, "With file", "See the file", "hello file".getBytes(),
                "text/plain", "notes.txt", "notes", greenMail.getSmtp().getServerSetup());
        Account account = signIn(ANN, "ann-secret");

        Result<List<Email>> first = new Result<>();
        mail.loadEmails("INBOX", 0, 2, account, (ResultCallback) first);
        // Mail comes newest first: 0 to 2 gives three, and 3 to 17 gives the other three, with the
        // end clipped to the six held. 6 to 20 starts past the last position, 5, so it is empty.
        assertEquals(List.of("With file", "Mail 5", "Mail 4"), subjects(first.get()));
        assertEquals(List.of("Mail 3", "Mail 2", "Mail 1"), subjects(page("INBOX", 3, 17, account)));
        assertTrue(page("INBOX", 6, 20, account).isEmpty());

        Email withFile = first.get().get(0);
        // The mail hasn't been opened, so it is still unread, and its attachment was detected
        // while listing.
        assertTrue(withFile.isUnRead && withFile.isContainAttachment);
        Result<String> body = new Result<>();
        mail.fetchEmailSource(Collections.singletonList(withFile.emailId), "INBOX", (ResultCallback) body);
        assertTrue(body.get(), body.get().contains("See the file"));

        EmailAttachmentFile file = withFile.attachFiles.get(0);
        Result<EmailAttachmentFile> saved = new Result<>();
        // Result is passed here without the raw cast; the saved bytes are read back from the path
        // set on the attachment.
        mail.downloadAttachment(withFile, file, saved);
        saved.get();
        assertArrayEquals("hello file".getBytes(), Files.readAllBytes(new File(file.getPathDownloaded()).toPath()));
    }

    @Test
    public void marksMovesAndDeletes() throws Exception {
        deliver("Keep");
        deliver("Move me");
        deliver("Delete me");
        Account account = signIn(ANN, "ann-secret");
        List<Email> inbox = page("INBOX", 0, 10, account);
        // Mail comes newest first, so the last one delivered is at index 0.
        Email delete = inbox.get(0), move = inbox.get(1), keep = inbox.get(2);

        keep.isUnRead = false;
        keep.isFlagged = true;
        Result<List<Email>> marked = new Result<>();
        // The local read and flag changes on keep reach the server, as the queries that follow
        // show: Keep alone is flagged, and only the other two stay unread, newest first.
        mail.fetchEmailDetails(Collections.singletonList(keep), (ResultCallback) marked);
        marked.get();
        Result<List<Email>> flagged = new Result<>();
        mail.fetchFlaggedEmails("INBOX", account, (ResultCallback) flagged);
        assertEquals(List.of("Keep"), subjects(flagged.get()));
        Result<List<Email>> unread = new Result<>();
        mail.fetchUnreadEmails("INBOX", account, (ResultCallback) unread);
        assertEquals(List.of("Delete me", "Move me"), subjects(unread.get()));

        Result<String> created = new Result<>();
        mail.createFolder("Archive", (ResultCallback) created);
        created.get();
        // Archive was created just above, so the move has a target folder.
        Result<Email> moved = new Result<>();
        mail.moveEmailAsync(move, "Archive", "INBOX", (ResultCallback) moved);
        moved.get();
        assertEquals(List.of("Move me"), subjects(page("Archive", 0, 10, account)));

        Result<List<Email>> deleted = new Result<>();
        mail.deleteMessagesAsync(Collections.singletonList(delete), null, (ResultCallback) deleted);
        deleted.get();
        // Move me has gone to Archive and Delete me was deleted, so only Keep remains in INBOX.
        assertEquals(List.of("Keep"), subjects(page("INBOX", 0, 10, account)));
    }

    @Test
    public void sendsMailAndSavesDraft() throws Exception {
        Account account = signIn(ANN, "ann-secret");
        Email email = new Email("");
        email.toAddress.add(new Contact(BOB));
        email.subject = "Hello Bob";
        email.body = "<p>Hi</p>";
        Result<Boolean> sent = new Result<>();
        // The same holder takes both callbacks, so whichever one reports first settles the result.
        mail.sendEmailAsync(email, null, 0, (ResultCallback) sent, (ResultCallback) sent);
        assertTrue(sent.get());
        // Waits up to five seconds for GreenMail to receive the one sent message.
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        assertEquals("Hello Bob", greenMail.getReceivedMessages()[0].getSubject());
        assertEquals(BOB, greenMail.getReceivedMessages()[0].getAllRecipients()[0].toString());
        // A copy is expected in the sent folder, under the name the sign-in recorded for it.
        assertEquals(List.of("Hello Bob"), subjects(page(account.getFolderNameSent(), 0, 10, account)));

        Email draft = new Email("");
        draft.subject = "Unfinished";
        draft.body = "<p>Later</p>";
        Result<Boolean> saved = new Result<>();
        mail.saveDraftAsync(draft, (ResultCallback) saved, (ResultCallback) saved);
        assertTrue(saved.get());
        List<Email> drafts = page(account.getFolderNameDraft(), 0, 10, account);
        assertEquals(List.of("Unfinished"), subjects(drafts));
        // The listed draft must carry the same emailId as the object that was saved.
        assertEquals(draft.emailId, drafts.get(0).emailId);
    }
}
