/*
 * Drives the app from the launcher to the main screen against a LocalMailAccount server with three
 * mails. It checks the drawer's folders, switching and removing accounts, signing out, and leaving
 * with back. Each test starts from freshApp and a new server, and tearDown idles the main looper
 * before stopping the server and calling freshApp again. subjects reads the visible rows of the
 * list inside frm_container, and MailFragmentTest uses it too. The two-account tests sign in
 * OTHER, holding one mail, before the main account, so the list first shows the main account's
 * three mails. accountRow opens the all-accounts dialog and waits out the row's click guard before
 * returning the row.
 */
package com.fendaria.emailtotal.ui.main;

import static com.fendaria.emailtotal.LocalMailAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.signin.SignInHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.emailclient.ImageLoader;
import app.folders.SentMailFragment;

/**
 * The start from the launcher to the inbox of an account on the local server, and what the main
 * screen does from there: the drawer's folders and accounts, and leaving with back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LocalMailAccount server;

    @Before
    public void setUp() throws Exception {
        LocalMailAccount.freshApp();
        server = new LocalMailAccount(3);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        LocalMailAccount.freshApp();
    }

    /** The subjects of the rows the screen's mail list shows, top first. */
    static List<String> subjects(Activity activity) {
        List<String> subjects = new ArrayList<>();
        // Looked up inside frm_container, so it reads whichever folder's list the fragment there
        // shows.
        RecyclerView list = activity.findViewById(R.id.frm_container).findViewById(R.id.recyclerView);
        // Only children laid out on screen are read, so rows scrolled out of view are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView subject = list.getChildAt(i).findViewById(R.id.tv_subject);
            if (subject != null) subjects.add(subject.getText().toString());
        }
        return subjects;
    }

    private MainActivity startSignedIn() throws Exception {
        server.signIn();
        Activity shown = AppLauncher.startLauncher();
        // Waits until all three of the server's mails show as rows.
        waitFor(() -> subjects(shown).size() == 3);
        return (MainActivity) shown;
    }

    @Test
    public void startShowsTheInboxOfTheLocalAccount() throws Exception {
        MainActivity main = startSignedIn();
        // Newest first.
        assertEquals(List.of("Mail 3", "Mail 2", "Mail 1"), subjects(main));
        assertEquals("Inbox", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(LocalMailAccount.EMAIL, ((TextView) main.findViewById(R.id.tv_mail_address)).getText().toString());
    }

    @Test
    public void firstStartWithoutAccountOpensSignIn() throws Exception {
        // Without server.signIn the launcher is expected to end on the sign-in screen instead of
        // MainActivity.
        assertTrue(AppLauncher.startLauncher() instanceof SignInHomeActivity);
    }

    @Test
    public void drawerFolderSwitchesTheList() throws Exception {
        // Put in Sent before the app starts, so the folder already holds it when chosen.
        server.putInFolder("Sent", "Sent to a friend");
        MainActivity main = startSignedIn();
        ViewGroup folders = main.findViewById(R.id.llFolder);
        View sent = null;
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(R.id.nav_text);
            // The row is found by its text, so the drawer's order is not relied on.
            if ("Sent".contentEquals(name.getText())) sent = folders.getChildAt(i);
        }
        sent.performClick();
        waitFor(() -> subjects(main).contains("Sent to a friend"));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frm_container);
        // The Sent folder is shown by its own fragment type.
        assertTrue(shown instanceof SentMailFragment);
        assertEquals(List.of("Sent to a friend"), subjects(main));
        assertEquals("Sent", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // Each folder's title on the toolbar is the drawer's name for it (Inbox, Outbox, Snoozed, ...).
        for (int i = 0; i < folders.getChildCount(); i++) {
            String name = ((TextView) folders.getChildAt(i).findViewById(R.id.nav_text)).getText().toString();
            // Clicks every folder in turn without waiting for its list to load.
            folders.getChildAt(i).performClick();
            assertEquals(name, ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        }
        LocalMailAccount.settle();
    }

    /** Both accounts signed in, the other one holding one mail; the list shows the first one's. */
    private MainActivity startWithTheOtherAccount() throws Exception {
        // The other account gets its own mail, so its inbox is told apart from the main account's
        // three.
        server.deliver(LocalMailAccount.OTHER, "For the other account");
        server.signIn(LocalMailAccount.OTHER);
        return startSignedIn();
    }

    /** Opens the drawer's all-accounts dialog and gives the row of the address. */
    private static View accountRow(MainActivity main, String address) {
        main.findViewById(R.id.btn_all_account_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above runs the dialog's fragment transaction, so it can be found by its tag.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AllAccountDialog");
        RecyclerView accounts = dialog.getView().findViewById(R.id.rv_accounts);
        View row = null;
        for (int i = 0; i < accounts.getChildCount(); i++) {
            TextView shown = accounts.getChildAt(i).findViewById(R.id.tv_email_address);
            if (address.contentEquals(shown.getText())) row = accounts.getChildAt(i);
        }
        // The row ignores a click within 500 ms of the last one it took, and the shadow clock
        // starts again with each test: one check here takes a click (or finds one of an earlier
        // test close by), and a second later the row's click is taken.
        ImageLoader.isFastDoubleClick();
        // Moves the shadow clock a second ahead of that check, past the 500 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row;
    }

    @Test
    public void accountSwitchShowsTheOtherInbox() throws Exception {
        MainActivity main = startWithTheOtherAccount();
        // Clicking the row's card view switches accounts.
        accountRow(main, LocalMailAccount.OTHER).findViewById(R.id.cv_container).performClick();
        waitFor(() -> subjects(main).equals(List.of("For the other account")));
        assertEquals(List.of("For the other account"), subjects(main));
        assertEquals(LocalMailAccount.OTHER, ((TextView) main.findViewById(R.id.tv_mail_address)).getText().toString());
    }

    /** After the current account's removal the list and the database hold only the next one's mail. */
    private static void assertOnlyTheOtherAccountsMailShownAndStored(MainActivity main) throws Exception {
        waitFor(() -> subjects(main).equals(List.of("For the other account")));
        // The list is checked again after settle, so it must still hold only that mail then.
        LocalMailAccount.settle();
        assertEquals(List.of("For the other account"), subjects(main));
        List<String> stored = new ArrayList<>();
        // Reads OTHER's stored INBOX rows straight from the database through Db.io.
        for (Email email : Db.io(() -> EmailRepository.getInstance().database.getEmailDao()
                .getEmailsList(LocalMailAccount.OTHER, "INBOX"))) {
            stored.add(email.subject);
        }
        assertEquals(List.of("For the other account"), stored);
    }

    @Test
    public void signOutShowsAndStoresOnlyTheNextAccountsMail() throws Exception {
        MainActivity main = startWithTheOtherAccount();
        main.findViewById(R.id.btn_sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-out confirmation is shown under an empty tag.
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.tv_ok).performClick();
        assertOnlyTheOtherAccountsMailShownAndStored(main);
    }

    @Test
    public void removingTheCurrentAccountInTheListShowsAndStoresOnlyTheNextAccountsMail() throws Exception {
        MainActivity main = startWithTheOtherAccount();
        accountRow(main, LocalMailAccount.EMAIL).findViewById(R.id.btn_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOnlyTheOtherAccountsMailShownAndStored(main);
        assertEquals(LocalMailAccount.OTHER, ((TextView) main.findViewById(R.id.tv_mail_address)).getText().toString());
    }

    @Test
    public void removingTheCurrentAccountMakesTheNextOneCurrentEvenWhenItsSignInFails() throws Exception {
        MainActivity main = startWithTheOtherAccount();
        // Changing OTHER's password on the server makes its sign-in fail, yet the removal must
        // still make it the current account.
        server.greenMail.getManagers().getUserManager().getUser(LocalMailAccount.OTHER).setPassword("changed");
        accountRow(main, LocalMailAccount.EMAIL).findViewById(R.id.btn_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> LocalMailAccount.OTHER.equals(AccountManager.getCurrentAccountEmail()));
        assertEquals(LocalMailAccount.OTHER, AccountManager.getCurrentAccountEmail());
    }

    @Test
    public void backAsksForARatingOnceThenConfirmsTheExit() throws Exception {
        // Built directly, without the launcher or a signed-in account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Cancelling the rating dialog leads to the exit confirmation, which the test waits for as
        // the latest dialog.
        rating.cancel();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the app open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!main.isFinishing());

        // The rating was asked once: the next back goes straight to the exit confirmation.
        main.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leaves; finishing may happen later, so the test waits for it.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        assertTrue(main.isFinishing());
    }
}
