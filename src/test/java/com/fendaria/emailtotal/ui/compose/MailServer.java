package com.fendaria.emailtotal.ui.compose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.Account;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;
import callback.ResultCallback;

/**
 * GreenMail on loopback with three users; Ann is signed in through the app's manual IMAP/SMTP
 * sign-in and is the current account, on a fresh database.
 */
final class MailServer {
    static final String ANN = "ann@example.test";
    static final String BOB = "bob@example.test";
    static final String CY = "cy@example.test";

    final GreenMail greenMail;
    Account account;

    MailServer() throws Exception {
        greenMail = LocalMailAccount.startServer();
        for (String user : new String[]{ANN, BOB, CY}) {
            greenMail.setUser(user, user, "secret");
        }
        EmailRepository.getInstance().database = Db.fresh();
        signIn(String.valueOf(greenMail.getSmtp().getPort()));
    }

    /** Signs Ann in, sending through the given SMTP port. */
    void signIn(String smtpPort) {
        ResultCallback<Account> done = new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account data) {
                account = data;
            }
        };
        JavaMailHelper.getInstance().signInManually(ANN, "secret", 4, "127.0.0.1",
                String.valueOf(greenMail.getImap().getPort()), "127.0.0.1", smtpPort, false, done);
        waitFor(() -> account != null);
        AccountManager.setCurrentAccount(account);
    }

    /**
     * The mails in one of the user's folders ("INBOX", the Drafts folder, ...), from a copy taken
     * under the folder's lock; mails flagged deleted are left out.
     */
    List<MimeMessage> folder(String user, String name) {
        MailFolder folder = greenMail.getManagers().getImapHostManager()
                .getFolder(greenMail.getUserManager().getUserByEmail(user), name);
        List<MimeMessage> mails = new ArrayList<>();
        if (folder != null) {
            for (StoredMessage message : folder.getNonDeletedMessages()) {
                mails.add(message.getMimeMessage());
            }
        }
        return mails;
    }

    /** Waits for the user's inbox to hold one mail and returns it. */
    MimeMessage receivedBy(String user) {
        waitFor(() -> folder(user, "INBOX").size() == 1);
        return folder(user, "INBOX").get(0);
    }

    void stop() {
        greenMail.stop();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
