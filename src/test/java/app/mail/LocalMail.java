package app.mail;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Store;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.email.dao.EmailRepository;
import callback.ResultCallback;
import io.paperdb.Paper;
import email.EmailFolderApi;

/**
 * GreenMail on loopback holding Ann's mailbox; Ann signs in through the app's own manual IMAP/SMTP
 * settings and her inbox is stored as the mail list stores it.
 */
public final class LocalMail {
    public static final String ANN = "ann@example.test";
    public static final String BOB = "bob@example.test";
    public static final String CAROL = "carol@example.test";
    private static final String PASSWORD = "ann-secret";

    public final GreenMail greenMail;
    public Account account;

    /** Starts the server on a freshly forgotten app state. */
    public LocalMail() throws Exception {
        LocalMailAccount.freshApp();
        greenMail = LocalMailAccount.startServer();
        greenMail.setUser(ANN, ANN, PASSWORD);
        greenMail.setUser(BOB, BOB, "bob-secret");
    }

    /** Stops the server and forgets what the app stored, so the next test starts clean. */
    public void stop() throws Exception {
        greenMail.stop();
        LocalMailAccount.freshApp();
    }

    /** Each mail sent is a minute newer than the one before, so the list's order is known. */
    private long sentAt = System.currentTimeMillis() - 3_600_000L;

    private void deliver(MimeMessage message) throws Exception {
        sentAt += 60_000L;
        message.setSentDate(new Date(sentAt));
        GreenMailUtil.sendMimeMessage(message);
    }

    public void send(String from, String subject) throws Exception {
        deliver(GreenMailUtil.createTextEmail(ANN, from, subject, "Text of " + subject, greenMail.getSmtp().getServerSetup()));
    }

    public void sendWithFile(String from, String subject, String fileName, byte[] content) throws Exception {
        MimeMessage message = new MimeMessage(GreenMailUtil.getSession(greenMail.getSmtp().getServerSetup()));
        message.setFrom(new InternetAddress(from));
        message.setRecipients(Message.RecipientType.TO, ANN);
        message.setSubject(subject);
        message.setContent(GreenMailUtil.createMultipartWithAttachment("See " + fileName, content, "text/plain", fileName, fileName));
        deliver(message);
    }

    /** Folders on Ann's server (the app lists them when she signs in). */
    public void createFolders(String... names) throws Exception {
        Store store = greenMail.getImap().createStore();
        store.connect(ANN, PASSWORD);
        for (String name : names) store.getFolder(name).create(Folder.HOLDS_MESSAGES);
        store.close();
    }

    /**
     * Signs Ann in through the app's manual IMAP/SMTP settings, as the settings dialog does, with
     * the settings kept where the app's later sign-ins read them; she becomes the current account.
     */
    public Account signIn() throws Exception {
        String imapPort = String.valueOf(greenMail.getImap().getPort());
        String smtpPort = String.valueOf(greenMail.getSmtp().getPort());
        HashMap<String, SignInConfigs> configs = Paper.book().read("KEY_SIGN_IN_CONFIGS", new HashMap<>());
        configs.put(ANN, new SignInConfigs("example.test", "127.0.0.1", imapPort, "0", "127.0.0.1", smtpPort, "0"));
        Paper.book().write("KEY_SIGN_IN_CONFIGS", configs);
        Account typed = new Account();
        typed.setAccountEmail(ANN);
        typed.setPassword(PASSWORD);
        typed.setAccountType(4);
        account = await(done -> AccountManager.signInWithImap(typed, "127.0.0.1", imapPort, "127.0.0.1", smtpPort, false, done));
        AccountManager.setCurrentAccount(account);
        // The account row is written on a background thread; the screens read it from the table.
        waitFor(() -> Db.io(() -> {
            try (Cursor row = EmailRepository.getInstance().database.query("SELECT * FROM Account WHERE accountEmail = ?", new Object[]{ANN})) {
                return row.getCount() == 1;
            }
        }));
        return account;
    }

    /** Signs Ann in and stores her inbox as the mail list does, bodies included. */
    public List<Email> signInAndStoreInbox() throws Exception {
        signIn();
        List<Email> inbox = await(done -> JavaMailHelper.getInstance().getEmailsPage("INBOX", 0, 50, account, done));
        EmailRepository.getInstance().saveEmails(inbox);
        waitFor(() -> stored("INBOX").size() == inbox.size());
        EmailFolderApi.updateFolderEmails(stored("INBOX"), "INBOX");
        for (Email email : inbox) {
            waitFor(() -> !TextUtils.isEmpty(Db.io(() -> EmailRepository.getInstance().database.getEmailDao()
                    .getBody(ANN, "INBOX", email.emailId))));
        }
        return stored("INBOX");
    }

    /** The rows of one of Ann's folders, newest first, as the list reads them. */
    public List<Email> stored(String folder) throws Exception {
        return Db.io(() -> EmailRepository.getInstance().database.getEmailDao().getEmailsList(ANN, folder));
    }

    public static List<String> subjects(List<Email> emails) {
        List<String> subjects = new ArrayList<>();
        for (Email email : emails) subjects.add(email.subject);
        return subjects;
    }

    /** Subjects in one of Ann's server folders; a flag letter is added: S seen, F flagged. */
    public List<String> onServer(String folderName) throws Exception {
        Store store = greenMail.getImap().createStore();
        store.connect(ANN, PASSWORD);
        try {
            Folder folder = store.getFolder(folderName);
            List<String> subjects = new ArrayList<>();
            if (!folder.exists()) return subjects;
            folder.open(Folder.READ_ONLY);
            for (Message message : folder.getMessages()) {
                subjects.add(message.getSubject()
                        + (message.isSet(Flags.Flag.SEEN) ? " S" : "")
                        + (message.isSet(Flags.Flag.FLAGGED) ? " F" : ""));
            }
            folder.close(false);
            return subjects;
        } finally {
            store.close();
        }
    }

    /** The value the app hands to the callback, waiting on the main looper for it. */
    public static <T> T await(Consumer<ResultCallback<T>> start) throws Exception {
        Object[] box = new Object[2];
        start.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data;
            }

            @Override
            public void onError(String message) {
                box[1] = message;
            }

            @Override
            public void onError(T data, String message) {
                box[1] = message;
            }
        });
        waitFor(() -> box[0] != null || box[1] != null);
        if (box[1] != null) throw new AssertionError(box[1]);
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    /** Runs the main looper, its clock 10 ms on each turn, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                if (condition.call()) return;
            } catch (MessagingException e) {
                // the server was changing the folder being read: look again
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
