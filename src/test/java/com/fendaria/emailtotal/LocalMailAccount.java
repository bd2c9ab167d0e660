package com.fendaria.emailtotal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.activation.CommandMap;
import jakarta.activation.MailcapCommandMap;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;
import callback.ResultCallback;
import io.paperdb.Paper;

/**
 * A GreenMail server on loopback holding one account with a few mails, and the app signed in to it
 * through its own manual IMAP/SMTP settings: the sign-in the manual settings dialog runs, with the
 * settings kept where the app's later sign-ins read them.
 */
public class LocalMailAccount {

    public static final String EMAIL = "me@mail.test";
    public static final String PASSWORD = "secret";
    public static final String FRIEND = "friend@mail.test";

    public final GreenMail greenMail;

    public LocalMailAccount(int mails) {
        // GreenMail works with jakarta.mail: give it its own content handlers, as the javax ones
        // the app brings are listed first in the class path's mailcap files.
        MailcapCommandMap handlers = new MailcapCommandMap();
        for (String type : new String[]{"text/plain text_plain", "text/html text_html", "multipart/* multipart_mixed"}) {
            handlers.addMailcap(type.replace(" ", ";; x-java-content-handler=org.eclipse.angus.mail.handlers."));
        }
        CommandMap.setDefaultCommandMap(handlers);
        greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        greenMail.start();
        greenMail.setUser(EMAIL, EMAIL, PASSWORD);
        for (int i = 1; i <= mails; i++) {
            deliver("Mail " + i);
        }
    }

    public void deliver(String subject) {
        GreenMailUtil.sendTextEmail(EMAIL, FRIEND, subject, "Text of " + subject, greenMail.getSmtp().getServerSetup());
    }

    public Account signIn() throws InterruptedException {
        String imapPort = String.valueOf(greenMail.getImap().getPort());
        String smtpPort = String.valueOf(greenMail.getSmtp().getPort());
        HashMap<String, SignInConfigs> configs = new HashMap<>();
        configs.put(EMAIL, new SignInConfigs("mail.test", "127.0.0.1", imapPort, "0", "127.0.0.1", smtpPort, "0"));
        Paper.book().write("KEY_SIGN_IN_CONFIGS", configs);

        Account account = new Account();
        account.setAccountEmail(EMAIL);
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
                .observeForever(accounts -> stored.set(!accounts.isEmpty()));
        waitFor(stored::get);
        return signedIn;
    }

    public void stop() {
        greenMail.stop();
    }

    /** Runs the main looper until the condition holds (the mail engine works on its own threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
