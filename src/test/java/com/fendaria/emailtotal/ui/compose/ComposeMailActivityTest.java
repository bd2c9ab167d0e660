/*
 * Drives the compose screen end to end against a MailServer built per test. Recipients are picked
 * or typed, and files are attached by answering the screen's picker requests with results. Sending
 * goes through the menu. The tests then read what the server received or holds in the account's
 * folders, and what the app keeps in its database. Helpers open screens and idle the main looper,
 * so each step's posted work has run before the next one. The cases cover a full send, refused
 * sends, token removal, an attachment size limit, image resizing, saving and resending a draft,
 * and an outbox that is flushed once SMTP becomes reachable.
 */
package com.fendaria.emailtotal.ui.compose;

import static com.fendaria.emailtotal.ui.compose.MailServer.ANN;
import static com.fendaria.emailtotal.ui.compose.MailServer.BOB;
import static com.fendaria.emailtotal.ui.compose.MailServer.CY;
import static com.fendaria.emailtotal.ui.compose.MailServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.local.EmailDatabase;
import com.fendaria.emailtotal.ui.compose.customview.AttachFileDialog;
import com.fendaria.emailtotal.ui.compose.customview.InputMoreMailsView;
import com.fendaria.emailtotal.ui.compose.customview.RemoveInputMailDialog;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.emailclient.SettingsManager;

/** Writing a mail on the compose screen and sending it to GreenMail through the app's engine. */
@RunWith(RobolectricTestRunner.class)
public class ComposeMailActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server.
     */
    private MailServer server;

    @Before
    public void setUp() throws Exception {
        server = new MailServer();
        // The media read permissions are granted to the application before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work posted during creation and resume, so the returned screen is ready for input.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a recipient through the row's add button and the contact picker. */
    static void pick(ComposeMailActivity activity, InputMoreMailsView row, String address) {
        // The add button must start the contact picker for a result. The test then answers as the
        // picker would, with the address and an empty full name.
        row.findViewById(R.id.btn_add_suggess).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AllSuggessAccountMailActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("to_address", address).putExtra("to_address_full_name", ""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches files through the clip, the attach dialog and the file picker. */
    static void attach(ComposeMailActivity activity, File... files) {
        activity.findViewById(R.id.img_clip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag after idling, because the clip click shows it
        // asynchronously.
        AttachFileDialog dialog = (AttachFileDialog) activity.getSupportFragmentManager().findFragmentByTag("AttachFileDialog");
        dialog.getView().findViewById(R.id.btn_file).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilesMangerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("files_select", new ArrayList<>(Arrays.asList(files))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The text is written with the platform default charset, which is also what getBytes uses.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static void type(InputMoreMailsView row, String text) {
        ((EditText) row.findViewById(R.id.searchView)).append(text);
    }

    @Test
    public void sendsToTwoRecipientsWithAFileTheSignatureAndTheAutoBcc() throws Exception {
        // With both settings on, the sender's own address ANN is added as a hidden copy, which is
        // why ANN has to receive the mail too.
        SettingsManager.getInstance().setAutoBccEnabled(true);
        SettingsManager.getInstance().setBccMeEnabled(true);
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        pick(activity, activity.inputToMailsView, BOB);
        type(activity.inputCcMailsView, CY);
        activity.edtSubject.setText("Plan");
        activity.edtComposeMail.setText("See the notes");
        attach(activity, file("notes.txt", "hello notes"));
        assertEquals(View.VISIBLE, activity.lnlAttachFiles.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertTrue(activity.isFinishing());

        // The same message must reach BOB as To, CY as Cc and ANN as the hidden copy.
        MimeMessage mail = server.receivedBy(BOB);
        server.receivedBy(CY);
        server.receivedBy(ANN);
        assertEquals("Plan", mail.getSubject());
        assertEquals(CY, mail.getHeader("Cc", null));
        // The hidden copy does not show up as a Bcc header in the delivered message.
        assertNull(mail.getHeader("Bcc"));
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        String body = (String) parts.getBodyPart(0).getContent();
        // Part 0 holds the typed text followed by the signature, which is recognised here by the
        // end of its link.
        assertTrue(body, body.contains("See the notes") && body.contains("acmeapps.Letters</a>"));
        assertEquals("notes.txt", parts.getBodyPart(1).getFileName());
        assertEquals("hello notes", new String(parts.getBodyPart(1).getInputStream().readAllBytes()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageIsSentScaledDownWhileResizeIsOn() throws Exception {
        SettingsManager.getInstance().setAutoResizeImage(true);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4000x3000 PNG. NATIVE graphics mode is set so the bitmap really encodes and
            // decodes pixels.
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        pick(activity, activity.inputToMailsView, BOB);
        attach(activity, photo);
        shadowOf(activity).clickMenuItem(R.id.action_send);

        MimeMultipart parts = (MimeMultipart) server.receivedBy(BOB).getContent();
        assertEquals("photo.png", parts.getBodyPart(1).getFileName());
        Bitmap sent = BitmapFactory.decodeStream(parts.getBodyPart(1).getInputStream());
        // 1600x1200 keeps the 4:3 ratio of the 4000x3000 source: both sides are scaled by 0.4.
        assertEquals(1600, sent.getWidth());
        assertEquals(1200, sent.getHeight());
    }

    @Test
    public void sendIsRefusedWithoutAValidRecipient() {
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        activity.edtSubject.setText("Nobody");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        // Sending with no recipient at all shows msg_no_recipient.
        assertEquals(activity.getString(R.string.msg_no_recipient), ShadowToast.getTextOfLatestToast());

        // "bob@" is a recipient that is not a valid address, so the format toast replaces the
        // previous one.
        type(activity.inputToMailsView, "bob@");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertEquals(activity.getString(R.string.msg_email_incorrect_format), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Neither refused attempt delivered anything.
        assertTrue(server.folder(BOB, "INBOX").isEmpty());
    }

    @Test
    public void tappingARecipientOffersToRemoveIt() {
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        pick(activity, activity.inputToMailsView, BOB);
        EditText field = activity.inputToMailsView.findViewById(R.id.searchView);
        // a tap on the token at the start of the focused field
        field.requestFocus();
        // The touch at (1, 1) hits the first token, at the start of the field. DOWN followed by UP
        // makes a tap.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        RemoveInputMailDialog dialog = (RemoveInputMailDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("RemoveInputMailDialog");
        assertEquals(BOB, ((TextView) dialog.getView().findViewById(R.id.tv_email_address)).getText().toString());
        dialog.getView().findViewById(R.id.btn_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing remove in the dialog empties the To list.
        assertTrue(activity.inputToMailsView.isListEmpty());
    }

    @Test
    public void aFileOverTheAccountsLimitIsNotAttached() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // setLength makes a 30 MB file without writing its content, which is enough for a size
            // check.
            raf.setLength(30L * 1024 * 1024);
        }
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        attach(activity, big);
        assertEquals(View.GONE, activity.lnlAttachFiles.getVisibility());
        // Under the default account type the file is refused, and the toast ends with the 25 MB
        // limit.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("25 MB"));

        // a Microsoft account (type 2) allows 34 MB
        server.account.setAccountType(2);
        // The changed account is set as current again, so the next attach uses its larger limit.
        AccountManager.setCurrentAccount(server.account);
        attach(activity, big);
        assertEquals(View.VISIBLE, activity.lnlAttachFiles.getVisibility());
    }

    @Test
    public void aSavedDraftOpensAgainAndIsSent() throws Exception {
        ComposeMailActivity first = open(ComposeMailActivity.class, new Intent());
        pick(first, first.inputToMailsView, BOB);
        first.edtSubject.setText("Later");
        first.edtComposeMail.setText("Half written");
        // Going back with unsent content asks first. The positive button saves the draft and
        // closes the screen.
        first.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // The drafts folder name is taken from the account, so the test does not depend on a fixed
        // name.
        String drafts = server.account.getFolderNameDraft();
        // the copy in the database is written after the one on the server
        waitFor(() -> mails(drafts).size() == 1);
        assertEquals(1, server.folder(ANN, drafts).size());
        Email saved = mails(drafts).get(0);

        // These extras open the saved draft by its id and folder, instead of a blank mail.
        ComposeMailActivity second = open(ComposeMailActivity.class, new Intent().putExtra("DRAFT_MAIL_PARAMS", true)
                .putExtra("pass_email_id", saved.emailId).putExtra("pass_email_folder_name", drafts));
        // The draft loads asynchronously, so the test waits until the subject has been filled in.
        waitFor(() -> second.edtSubject.length() > 0);
        assertEquals("Later", second.edtSubject.getText().toString());
        // startsWith allows the loaded body to carry more text after the typed part.
        assertTrue(second.edtComposeMail.getText().toString().startsWith("Half written"));
        assertEquals(Arrays.asList(BOB), second.inputToMailsView.getAddressMails());

        shadowOf(second).clickMenuItem(R.id.action_send);
        assertEquals("Later", server.receivedBy(BOB).getSubject());
        // Sending the draft also removes it from the server's drafts folder, eventually.
        waitFor(() -> server.folder(ANN, drafts).isEmpty());
    }

    @Test
    public void mailSentOfflineWaitsInTheOutboxAndGoesOutOnReconnect() throws Exception {
        int smtpPort;
        // Binding to port 0 picks a free port, and the socket is closed at once. Nothing listens
        // there when the mail is sent, so the send fails and the mail waits in the database.
        try (ServerSocket socket = new ServerSocket(0)) {
            smtpPort = socket.getLocalPort();
        }
        server.signIn(String.valueOf(smtpPort));
        // The outbox folder name comes from the account's folder with index 6.
        String outbox = server.account.getFolderNeed(6).apiName;
        ComposeMailActivity activity = open(ComposeMailActivity.class, new Intent());
        pick(activity, activity.inputToMailsView, BOB);
        activity.edtSubject.setText("Offline");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        waitFor(() -> mails(outbox).size() == 1);

        // SMTP now starts on the port that failed before, with ANN's credentials, so the retried
        // send can get through.
        GreenMail smtp = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            smtp.setUser(ANN, ANN, "secret");
            // the network comes back while a screen is in front
            open(AllSuggessAccountMailActivity.class, new Intent()).onAdStateChanged(true, false);
            waitFor(() -> smtp.getReceivedMessages().length == 1);
            assertEquals("Offline", smtp.getReceivedMessages()[0].getSubject());
            // Once delivered, the mail is gone from the outbox rows.
            waitFor(() -> mails(outbox).isEmpty());
        } finally {
            smtp.stop();
        }
    }

    private static List<Email> mails(String folder) {
        try {
            // Wraps checked exceptions in an AssertionError, so the helper can be called inside
            // waitFor lambdas and a failure stops the test.
            return Db.io(() -> EmailDatabase.getInstance().getEmailDao().getTypeOneEmails(ANN, folder));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
