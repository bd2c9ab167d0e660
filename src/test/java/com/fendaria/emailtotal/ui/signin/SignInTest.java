/*
 * Signs in through SignInHomeActivity against a GreenMail server that each test starts on dynamic
 * ports with two users. The server guessed from the address cannot be reached, so
 * openManualSettings waits for the common error, takes the ConfigServerLoginDialog and fills in
 * loopback with GreenMail's IMAP and SMTP ports. signInManually then submits the form and waits
 * for the screen to finish. Other tests build on this to check a wrong password, an empty address,
 * switching accounts and sign-out through AccountManager, and the two OAuth paths, whose account
 * and token come from system properties that tearDown clears. await connects background work to
 * Robolectric's paused main looper by idling the looper in a polling loop.
 */
package com.fendaria.emailtotal.ui.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.local.EmailDatabase;
import com.fendaria.emailtotal.ui.main.customview.ConfigServerLoginDialog;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;
import callback.ResultCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through the screens against GreenMail on loopback (reached through the manual server
 * settings), and the Microsoft and Google ways through their stand-ins; then switching and signing
 * out through AccountManager, as the drawer does.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private GreenMail greenMail;

    @Before
    public void setUp() {
        // dynamicPort picks free ports; the tests read them back through getImap and getSmtp.
        greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        greenMail.start();
        // The login name equals the address, so the address typed in the form works as the IMAP
        // user.
        greenMail.setUser("ann@example.test", "ann@example.test", "ann-secret");
        greenMail.setUser("bob@example.test", "bob@example.test", "bob-secret");
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing re-enable clicks before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        greenMail.stop();
        // The OAuth tests set these process-wide properties; clearing them keeps their accounts
        // out of later tests.
        System.clearProperty("stubs.msal.account");
        System.clearProperty("stubs.msal.token");
        System.clearProperty("stubs.google.account");
        System.clearProperty("stubs.google.token");
    }

    /** Runs the main looper until the condition holds (work of the io threads lands there). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds with a 20 ms sleep each, about six seconds plus looper time, before
        // the final check fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets callbacks posted right before the condition turned true run before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** "Other mail" with e-mail and password: the guessed server is unreachable, so the form offers the manual settings. */
    private ConfigServerLoginDialog openManualSettings(SignInHomeActivity home, String email, String password) throws InterruptedException {
        home.findViewById(R.id.btn_other_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fields are looked up from the decor view, the root of the whole window.
        setText(home.getWindow().getDecorView(), R.id.edt_email, email);
        setText(home.getWindow().getDecorView(), R.id.edt_password, password);
        home.findViewById(R.id.btn_sign_in).performClick();
        TextView failed = home.findViewById(R.id.tv_login_failed);
        await(() -> failed.getText().length() > 0);
        // The first attempt must end in the common error; only then is the manual settings dialog
        // used.
        assertEquals(context.getString(R.string.msg_error_common), failed.getText().toString());
        ConfigServerLoginDialog dialog = null;
        // The last ConfigServerLoginDialog among the fragments is used; its form is then filled
        // with loopback and the ports GreenMail picked.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfigServerLoginDialog) dialog = (ConfigServerLoginDialog) f;
        }
        View form = dialog.getView();
        setText(form, R.id.edt_host, "127.0.0.1");
        setText(form, R.id.edt_port, String.valueOf(greenMail.getImap().getPort()));
        setText(form, R.id.edt_out_host, "127.0.0.1");
        setText(form, R.id.edt_out_port, String.valueOf(greenMail.getSmtp().getPort()));
        return dialog;
    }

    private SignInHomeActivity signInManually(String email, String password) throws InterruptedException {
        SignInHomeActivity home = Robolectric.buildActivity(SignInHomeActivity.class).setup().get();
        openManualSettings(home, email, password).getView().findViewById(R.id.btn_sign_in).performClick();
        // On success the home screen finishes, with RESULT_OK, as the first test checks.
        await(home::isFinishing);
        return home;
    }

    @Test
    public void passwordSignInReachesTheLocalServerThroughTheManualSettings() throws Exception {
        SignInHomeActivity home = signInManually("ann@example.test", "ann-secret");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertEquals("ann@example.test", AccountManager.getCurrentAccountEmail());
        // The manual host is stored for each address, so ActivityUtils returns it for this
        // account.
        assertEquals("127.0.0.1", ActivityUtils.getSignInConfigs("ann@example.test").imap_host);
    }

    @Test
    public void wrongPasswordEndsInTheAppsMessage() throws Exception {
        SignInHomeActivity home = Robolectric.buildActivity(SignInHomeActivity.class).setup().get();
        ConfigServerLoginDialog dialog = openManualSettings(home, "ann@example.test", "not-the-secret");
        dialog.getView().findViewById(R.id.btn_sign_in).performClick();
        // The toast is polled because the failed login ends on a background thread.
        await(() -> context.getString(R.string.signin_manual_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
        // No account is made current after a failure; the getter reports this as an empty string.
        assertEquals("", AccountManager.getCurrentAccountEmail());
    }

    @Test
    public void emptyAddressIsRefusedByTheForm() {
        SignInHomeActivity home = Robolectric.buildActivity(SignInHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_other_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setText(home.getWindow().getDecorView(), R.id.edt_password, "ann-secret");
        // Checked without waiting: the empty address is refused at once, and the splash stays
        // hidden.
        home.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(context.getString(R.string.msg_email_signin_empty),
                ((TextView) home.findViewById(R.id.tv_login_failed)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.splash_screen_view).getVisibility());
    }

    @Test
    public void secondAccountIsAddedAndTheFirstSwitchedBackTo() throws Exception {
        signInManually("ann@example.test", "ann-secret");
        // The first account is kept so the test can switch back to it after the second becomes
        // current.
        Account ann = AccountManager.getCurrentAccount();
        signInManually("bob@example.test", "bob-secret");
        assertEquals("bob@example.test", AccountManager.getCurrentAccountEmail());

        // A one-element array lets the anonymous callback hand the account back to the test
        // thread.
        Account[] switched = new Account[1];
        AccountManager.signIn(ann, new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                // The callback makes the returned account current and then records it; await waits
                // on that record.
                AccountManager.setCurrentAccount(account);
                switched[0] = account;
            }
        });
        await(() -> switched[0] != null);
        assertEquals("ann@example.test", AccountManager.getCurrentAccountEmail());
    }

    @Test
    public void signOutRemovesTheAccountAndItsMail() throws Exception {
        signInManually("ann@example.test", "ann-secret");
        Email email = new Email("<1@example.test>");
        email.folderName = "INBOX";
        email.accountEmail = "ann@example.test";
        // DAO calls go through a single io thread; get() blocks until the insert is done, so the
        // row exists before sign-out.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(() -> EmailDatabase.getInstance().getEmailDao().insertEmail(email)).get();

        AccountManager.signOut(AccountManager.getCurrentAccount());
        // The current account is cleared at once, while the stored mail is removed later, hence
        // the await below.
        assertEquals("", AccountManager.getCurrentAccountEmail());
        await(() -> {
            try {
                // Each poll sends a fresh query to the io thread; any exception is rethrown as an
                // AssertionError because a BooleanSupplier cannot throw checked exceptions.
                return io.submit(() -> EmailDatabase.getInstance().getEmailDao()
                        .getEmailsList("ann@example.test", "INBOX").isEmpty()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void microsoftSignInGoesFromTheStandInToTheMailSignIn() throws Exception {
        System.setProperty("stubs.msal.account", "carol@outlook.com");
        System.setProperty("stubs.msal.token", "msal-token");
        SignInHomeActivity home = Robolectric.buildActivity(SignInHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_outlook).performClick();
        // The splash shows as soon as the button is clicked, before the background sign-in ends.
        assertEquals(View.VISIBLE, home.findViewById(R.id.splash_screen_view).getVisibility());
        // The account and token of the stand-in reach the Outlook mail server, which cannot be
        // reached from here: the app ends in its own message with the splash hidden.
        await(() -> context.getString(R.string.msg_error_common).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.findViewById(R.id.splash_screen_view).getVisibility());
        assertEquals("", AccountManager.getCurrentAccountEmail());
    }

    @Test
    public void googleSignInGoesFromTheStandInToTheMailSignIn() throws Exception {
        System.setProperty("stubs.google.account", "dave@gmail.com");
        System.setProperty("stubs.google.token", "google-token");
        // GET_ACCOUNTS is granted beforehand so that the sign-in button can go on to start
        // sign-in.
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        SignInGoogleActivity google = Robolectric.buildActivity(SignInGoogleActivity.class).setup().get();
        google.findViewById(R.id.sign_in_button).performClick();
        // The activity the button started is built from its intent, and its result code and intent
        // are handed back through receiveResult, as the platform would deliver them.
        Intent signIn = shadowOf(google).getNextStartedActivity();
        SignInStandInActivity standIn = Robolectric.buildActivity(SignInStandInActivity.class, signIn).setup().get();
        shadowOf(google).receiveResult(signIn, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        assertEquals(View.VISIBLE, google.findViewById(R.id.splash_screen_view).getVisibility());
        // The stand-in's account and token reach the Gmail server, which cannot be reached from
        // here: loading ends and nothing is saved.
        await(() -> google.findViewById(R.id.splash_screen_view).getVisibility() == View.GONE);
        // Even after loading ends, no account has been saved as current.
        assertEquals("", AccountManager.getCurrentAccountEmail());
    }
}
