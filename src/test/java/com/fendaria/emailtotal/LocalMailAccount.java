package com.fendaria.emailtotal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.fendaria.emailtotal.data.local.EmailDatabase;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.activation.CommandMap;
import jakarta.activation.MailcapCommandMap;

import jakarta.mail.Flags;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;
import callback.ResultCallback;
import ads.AdLoader;
import io.paperdb.Paper;
import io.reactivex.plugins.RxJavaPlugins;
import utils.NetworkUtils;

/**
 * A GreenMail server on loopback holding one account with a few mails, and the app signed in to it
 * through its own manual IMAP/SMTP settings: the sign-in the manual settings dialog runs, with the
 * settings kept where the app's later sign-ins read them.
 */
public class LocalMailAccount {

    public static final String EMAIL = "me@mail.test";
    public static final String PASSWORD = "secret";
    public static final String OTHER = "other@mail.test";
    public static final String FRIEND = "friend@mail.test";

    /** RxJava tasks running now; the app's fetches, saves and server calls all run as such. */
    private static final AtomicInteger running = new AtomicInteger();

    public final GreenMail greenMail;

    public LocalMailAccount(int mails) {
        greenMail = startServer();
        greenMail.setUser(EMAIL, EMAIL, PASSWORD);
        greenMail.setUser(OTHER, OTHER, PASSWORD);
        for (int i = 1; i <= mails; i++) {
            deliver("Mail " + i);
        }
    }

    /** GreenMail on a free loopback port, reading its mails with its own content handlers. */
    public static GreenMail startServer() {
        // GreenMail works with jakarta.mail: give it its own content handlers, as the javax ones
        // the app brings are listed first in the class path's mailcap files.
        MailcapCommandMap handlers = new MailcapCommandMap();
        for (String type : new String[]{"text/plain text_plain", "text/html text_html", "multipart/* multipart_mixed"}) {
            handlers.addMailcap(type.replace(" ", ";; x-java-content-handler=org.eclipse.angus.mail.handlers."));
        }
        CommandMap.setDefaultCommandMap(handlers);
        GreenMail server = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        server.start();
        return server;
    }

    public void deliver(String subject) {
        deliver(EMAIL, subject);
    }

    public void deliver(String to, String subject) {
        GreenMailUtil.sendTextEmail(to, FRIEND, subject, "Text of " + subject, greenMail.getSmtp().getServerSetup());
    }

    /** A folder of the account on the server holding one mail. */
    public void putInFolder(String folder, String subject) throws Exception {
        MailFolder mailbox = greenMail.getManagers().getImapHostManager()
                .createMailbox(greenMail.getManagers().getUserManager().getUser(EMAIL), folder);
        mailbox.appendMessage(GreenMailUtil.createTextEmail(FRIEND, EMAIL, subject, "Text of " + subject,
                greenMail.getSmtp().getServerSetup()), new Flags(), new Date());
    }

    public Account signIn() throws InterruptedException {
        return signIn(EMAIL);
    }

    /**
     * Forgets what a test's application leaves behind for the next: the stored values, the
     * database, the repository over it, the network state and the ads. The app's RxJava tasks
     * are counted from here on, for settle().
     */
    public static void freshApp() throws Exception {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
        Paper.book().destroy();
        Field database = EmailDatabase.class.getDeclaredField("INSTANCE");
        database.setAccessible(true);
        if (database.get(null) != null) ((EmailDatabase) database.get(null)).close();
        database.set(null, null);
        for (Class<?> type : new Class<?>[]{EmailRepository.class, NetworkUtils.class, AdLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public Account signIn(String email) throws InterruptedException {
        String imapPort = String.valueOf(greenMail.getImap().getPort());
        String smtpPort = String.valueOf(greenMail.getSmtp().getPort());
        HashMap<String, SignInConfigs> configs = Paper.book().read("KEY_SIGN_IN_CONFIGS", new HashMap<>());
        configs.put(email, new SignInConfigs("mail.test", "127.0.0.1", imapPort, "0", "127.0.0.1", smtpPort, "0"));
        Paper.book().write("KEY_SIGN_IN_CONFIGS", configs);

        Account account = new Account();
        account.setAccountEmail(email);
        account.setPassword(PASSWORD);
        account.setAccountType(4);
        AtomicReference<Object> result = new AtomicReference<>();
        AccountManager.signInWithImap(account, "127.0.0.1", imapPort, "127.0.0.1", smtpPort, false,
                new ResultCallback<Account>() {
                    @Override
                    public void onSuccess(Account signedIn) {
                        result.set(signedIn);
                    }

                    @Override
                    public void onError(String message) {
                        result.set(message);
                    }
                });
        waitFor(() -> result.get() != null);
        if (!(result.get() instanceof Account)) {
            throw new IllegalStateException("sign-in failed: " + result.get());
        }
        Account signedIn = (Account) result.get();
        AccountManager.setCurrentAccount(signedIn);
        // The account row is written on a background thread; the screens read it from the table.
        AtomicReference<Boolean> stored = new AtomicReference<>(false);
        EmailRepository.getInstance().database.getAccountDao().getAllAccounts()
                .observeForever(accounts -> {
                    for (Account row : accounts) {
                        if (email.equals(row.getAccountEmail())) stored.set(true);
                    }
                });
        waitFor(stored::get);
        return signedIn;
    }

    public void stop() {
        greenMail.stop();
    }

    /**
     * Waits until the app is still: no background task running and nothing due on the main thread
     * for ten turns, so that a fetch begun before a test's next step cannot land after it.
     */
    public static void settle() throws InterruptedException {
        int[] still = {0};
        waitFor(() -> {
            still[0] = running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? still[0] + 1 : 0;
            return still[0] >= 10;
        });
    }

    /** Runs the main looper until the condition holds (the mail engine works on its own threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
