package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.service.notifynewemail.NewMailWatcherWorker;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;


import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;
import callback.ResultCallback;
import io.paperdb.Paper;

/**
 * A GreenMail server on loopback and the app signed in to it through its manual IMAP/SMTP
 * settings, with a fresh database and key-value store.
 */
public class LocalMail extends ExternalResource {
    public static final String ME = "ann@example.test";
    public static final String BOB = "bob@example.test";

    public GreenMail greenMail;
    public GreenMailUser me;
    public Account account;

    @Override
    protected void before() throws Throwable {
        greenMail = LocalMailAccount.startServer();
        me = greenMail.setUser(ME, ME, "ann-secret");
        greenMail.setUser(BOB, BOB, "bob-secret");
        Paper.book().destroy();
        EmailRepository.getInstance().database = Db.fresh();
        Object[] box = new Object[1];
        JavaMailHelper.getInstance().signInManually(ME, "ann-secret", 4, "127.0.0.1", String.valueOf(greenMail.getImap().getPort()),
                "127.0.0.1", String.valueOf(greenMail.getSmtp().getPort()), false, new ResultCallback<Account>() {
                    @Override
                    public void onSuccess(Account data) {
                        box[0] = data;
                    }

                    @Override
                    public void onError(String message) {
                        box[0] = message;
                    }
                });
        waitFor(() -> box[0] != null);
        account = (Account) box[0];
        AccountManager.setCurrentAccount(account);
    }

    @Override
    protected void after() {
        greenMail.stop();
        // The key-value store outlives the test: leave no signed-in account behind.
        Paper.book().destroy();
    }

    public void deliver(String from, String subject) {
        GreenMailUtil.sendTextEmail(ME, from, subject, "Text of " + subject, greenMail.getSmtp().getServerSetup());
    }

    /**
     * The subjects of the mails in one of my folders on the server, from a copy taken under the
     * folder's lock (the app moves mail meanwhile); mails flagged deleted are left out.
     */
    public List<String> subjects(String folder) {
        return subjects(ME, folder);
    }

    public List<String> subjects(String user, String folder) {
        List<String> subjects = new ArrayList<>();
        try {
            for (StoredMessage message : greenMail.getManagers().getImapHostManager()
                    .getFolder(greenMail.getUserManager().getUserByEmail(user), folder).getNonDeletedMessages()) {
                subjects.add(message.getMimeMessage().getSubject());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return subjects;
    }

    public boolean hasFolder(String folder) {
        return greenMail.getManagers().getImapHostManager().getFolder(me, folder) != null;
    }

    /** A folder made on the server and read into the current account, as a sign-in does. */
    public void createFolder(String folder) throws Exception {
        greenMail.getManagers().getImapHostManager().createMailbox(me, folder);
        Object[] box = new Object[1];
        JavaMailHelper.getInstance().getFolderList(new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account data) {
                box[0] = data;
            }
        });
        waitFor(() -> box[0] != null);
        account = (Account) box[0];
        AccountManager.setCurrentAccount(account);
    }

    /**
     * One run of the new-mail watcher as WorkManager runs it (doWork on a background thread); it
     * returns once the new mails it found are stored, so their notification is posted by then.
     */
    public void runWatcher() throws Exception {
        Paper.book().write("KEY_NEW_EMAIL_RECEIVED", false);
        ExecutorService background = Executors.newSingleThreadExecutor();
        NewMailWatcherWorker worker = new NewMailWatcherWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                background, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), background.submit(worker::doWork).get());
        waitFor(() -> Paper.book().read("KEY_NEW_EMAIL_RECEIVED", false));
    }

    /** A tap, then the main looper run, so that the next tap is taken (ButterKnife drops taps until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on with real time, until done holds (callbacks come
     * back on it), at most 20 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
