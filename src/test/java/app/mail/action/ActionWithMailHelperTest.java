/*
 * Drives the main screen through Robolectric against a local mail server and checks each action on
 * listed mails: read, flag, move, delete with undo, spam with sender blocking, swipe buttons, a
 * change made while signed out, and snooze. Each test seeds mails, signs in and launches through
 * startList, selects rows by long press, taps an item through act, then waits on the shown list,
 * the server folders and the stored rows. Every view helper reads the `main` activity that
 * startList sets, so startList must run first. Server effects of list-changing actions are awaited
 * only after dismissSnackbar lets the undo bar go.
 */
package app.mail.action;

import static app.mail.LocalMail.BOB;
import static app.mail.LocalMail.CAROL;
import static app.mail.LocalMail.subjects;
import static app.mail.LocalMail.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import com.icegreen.greenmail.user.GreenMailUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;
import app.mail.LocalMail;
import notify.NewMailUtils;

/**
 * Each action of the main screen on mails selected in its list (long press, then the action
 * bar), checked on the local server and in the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionWithMailHelperTest {

    /**
     * Made fresh for each test in setUp with Trash, Spam and Work folders, and stopped in
     * tearDown.
     */
    private LocalMail mail;
    /**
     * Null until startList runs.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        mail = new LocalMail();
        mail.createFolders("Trash", "Spam", "Work");
    }

    @After
    public void tearDown() throws Exception {
        // Runs the main thread's queued work while the server is still up, before it stops.
        shadowOf(Looper.getMainLooper()).idle();
        mail.stop();
    }

    /**
     * Signs in before launching, so the launched activity finds the account, then waits until the
     * adapter holds exactly `rows` mails, e.g. 3 after three sends.
     */
    private void startList(int rows) throws Exception {
        mail.signIn();
        main = (MainActivity) AppLauncher.startLauncher();
        waitFor(() -> shown().size() == rows);
    }

    private RecyclerView list() {
        // Looked up again on each call rather than kept, so a list shown after openFolder is the
        // one read.
        return main.findViewById(R.id.frm_container).findViewById(R.id.recyclerView);
    }

    /** The subjects the list shows, top first. */
    private List<String> shown() {
        // Reads the adapter's items, not the laid-out child views that row() scans.
        return subjects(((MailAdapter) list().getAdapter()).getItems());
    }

    /** Long-presses the rows of these mails, which selects them and opens the action bar. */
    private void select(String... subjects) throws Exception {
        // Lets running fetches end first, so rows are not rebound between finding one and pressing
        // it.
        LocalMailAccount.settle();
        for (String subject : subjects) {
            // row() only sees attached children, so each subject is waited for on its own.
            waitFor(() -> row(subject) != null);
            row(subject).findViewById(R.id.view_main_container).performLongClick();
            // Gives each press 400 ms of looper time before the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    private View row(String subject) {
        RecyclerView list = list();
        // Only attached children are checked; a mail whose row is not laid out gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_subject);
            // Exact match through contentEquals, since getText returns a CharSequence; "Offer"
            // does not match "Offer again".
            if (text != null && subject.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps an item of the action bar; waits out the helper's double-tap guard first. */
    private void act(int item) throws Exception {
        Thread.sleep(600);
        // Searched from the window's root, so an item anywhere in the window is found, not only
        // inside the list.
        main.getWindow().getDecorView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an action of a row's swipe menu. */
    private void swipe(String subject, int button) throws Exception {
        LocalMailAccount.settle();
        // Same 600 ms wait as act(), as swipe buttons are also tapped in quick sequence.
        Thread.sleep(600);
        row(subject).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: the folder is fetched again from the server. */
    private void refresh() throws Exception {
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
        // the call a pull gesture ends in, with no touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    private void openFolder(String name) throws Exception {
        ViewGroup folders = main.findViewById(R.id.llFolder);
        // Clicks every folder entry whose nav_text matches the name.
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView text = folders.getChildAt(i).findViewById(R.id.nav_text);
            if (text != null && name.contentEquals(text.getText())) folders.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search through each fragment and its child manager for a DialogFragment with
     * this simple class name whose view exists; the first match is returned, and child managers
     * are asked only of added fragments.
     */
    private static View dialog(FragmentManager fragments, String name) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals(name)
                    && fragment.getView() != null) {
                return fragment.getView();
            }
            View inChild = fragment.isAdded() ? dialog(fragment.getChildFragmentManager(), name) : null;
            if (inChild != null) return inChild;
        }
        return null;
    }

    private View dialog(String name) throws Exception {
        // The lambda's result is not kept, so the search runs once more for the view.
        waitFor(() -> dialog(main.getSupportFragmentManager(), name) != null);
        return dialog(main.getSupportFragmentManager(), name);
    }

    private void confirm(String name) throws Exception {
        dialog(name).findViewById(R.id.tv_ok).performClick();
        // the dialog closes a moment after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits for the undo bar the action shows once the list has changed. */
    private View snackbarAction() throws Exception {
        waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        return main.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    /** Lets the undo bar go without undo: the server part of the action runs now. */
    private void dismissSnackbar() throws Exception {
        snackbarAction();
        RefreshChecker.dismissCurrent();
        // The bar slides out before it tells its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private List<BlackContact> blocked() throws Exception {
        return Db.io(() -> EmailRepository.getInstance().database.getBlackContactDao().getBlackContactsByAccount(LocalMail.ANN));
    }

    /**
     * Read, then flag, on two of three mails, then a move of both to Work.
     */
    @Test
    public void readFlagAndMoveReachServerAndList() throws Exception {
        mail.send(BOB, "One");
        mail.send(BOB, "Two");
        mail.send(CAROL, "Three");
        startList(3);

        // Each action gets its own selection of the rows.
        select("One", "Two");
        act(R.id.action_read);
        select("One", "Two");
        act(R.id.action_flag);
        waitFor(() -> mail.onServer("INBOX").toString().equals("[One S F, Two S F, Three]"));
        for (Email email : mail.stored("INBOX")) {
            // For each stored mail, being read and flagged must hold exactly when the subject is
            // not Three; the subject is the failure message.
            assertEquals(email.subject, !email.subject.equals("Three"), !email.isUnRead && email.isFlagged);
        }

        select("One", "Two");
        act(R.id.action_move);
        // The selector's llAdd holds one Button per folder; the one labelled Work is tapped.
        ViewGroup folders = dialog("FolderSelector").findViewById(R.id.llAdd);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (folders.getChildAt(i) instanceof Button && "Work".contentEquals(((Button) folders.getChildAt(i)).getText())) {
                folders.getChildAt(i).performClick();
            }
        }
        // Both rows leave the list at once, before anything reaches the server.
        waitFor(() -> shown().equals(List.of("Three")));
        // The move only reaches the server once the undo bar is gone.
        dismissSnackbar();
        waitFor(() -> mail.onServer("Work").size() == 2);
        assertEquals(List.of("Three"), mail.onServer("INBOX"));
        // Stored lists come newest first, unlike onServer, which gives arrival order.
        assertEquals(List.of("Two", "One"), subjects(mail.stored("Work")));
    }

    /**
     * Delete moves to Trash unless undone; deleting inside Trash then removes the mail from the
     * server.
     */
    @Test
    public void deleteGoesToTrashWithUndoThenForGood() throws Exception {
        mail.send(BOB, "Keep");
        mail.send(BOB, "Drop");
        startList(2);

        select("Drop");
        act(R.id.action_delete);
        confirm("DeleteConfirmDialog");
        waitFor(() -> shown().equals(List.of("Keep")));
        // Undo puts the mail back in the list, and the server never sees the move.
        snackbarAction().performClick();
        // Undo puts Drop back in its former place, on top.
        waitFor(() -> shown().equals(List.of("Drop", "Keep")));
        assertTrue(mail.stored("Trash").isEmpty());
        assertEquals(List.of("Keep", "Drop"), mail.onServer("INBOX"));

        select("Drop");
        act(R.id.action_delete);
        confirm("DeleteConfirmDialog");
        waitFor(() -> shown().equals(List.of("Keep")));
        dismissSnackbar();
        // The second delete, with no undo, reaches the server's Trash.
        waitFor(() -> mail.onServer("Trash").size() == 1);
        assertEquals(List.of("Keep"), mail.onServer("INBOX"));

        openFolder("Trash");
        waitFor(() -> shown().equals(List.of("Drop")));
        select("Drop");
        act(R.id.action_delete);
        confirm("DeleteConfirmDialog");
        waitFor(() -> shown().isEmpty());
        dismissSnackbar();
        // Deleting from Trash empties it on the server; stored INBOX keeps only Keep.
        waitFor(() -> mail.onServer("Trash").isEmpty());
        assertEquals(List.of("Keep"), subjects(mail.stored("INBOX")));
    }

    @Test
    public void spamBlocksTheSenderAndNotSpamBringsTheMailBack() throws Exception {
        mail.send(CAROL, "Hello");
        mail.send(BOB, "Offer");
        startList(2);

        select("Offer");
        act(R.id.action_unlike);
        confirm("SpamConfirmDialog");
        // Waits on both together, as the move and the block can finish in either order.
        waitFor(() -> mail.onServer("Spam").size() == 1 && !blocked().isEmpty());
        assertEquals(List.of("Hello"), shown());
        assertEquals(BOB, blocked().get(0).blackEmail);
        // The blocked sender's new mail goes to spam as it is fetched.
        mail.send(BOB, "Offer again");
        refresh();
        // The new mail lands in Spam on the server, and the inbox list stays as it was.
        waitFor(() -> mail.onServer("Spam").size() == 2);
        waitFor(() -> shown().equals(List.of("Hello")));
        assertEquals(List.of("Hello"), shown());

        openFolder("Spam");
        // Spam shows both mails, newest first.
        waitFor(() -> shown().equals(List.of("Offer again", "Offer")));
        select("Offer");
        act(R.id.action_unlike);
        confirm("SpamConfirmDialog");
        // The same action inside Spam moves the mail back to INBOX and lifts the block.
        waitFor(() -> mail.onServer("INBOX").size() == 2 && blocked().isEmpty());
        assertEquals(List.of("Offer", "Hello"), subjects(mail.stored("INBOX")));
    }

    /**
     * The swipe buttons change the row's icons: imv_status hides after read, imv_flag shows after
     * flag, and status stays hidden.
     */
    @Test
    public void swipeReadAndFlagChangeTheRowAtOnce() throws Exception {
        mail.send(BOB, "One");
        startList(1);
        swipe("One", R.id.btn_read);
        waitFor(() -> row("One") != null && row("One").findViewById(R.id.imv_status).getVisibility() == View.GONE);
        swipe("One", R.id.btn_flag);
        waitFor(() -> row("One") != null && row("One").findViewById(R.id.imv_flag).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("One").findViewById(R.id.imv_status).getVisibility());
        waitFor(() -> mail.onServer("INBOX").equals(List.of("One S F")));
    }

    /**
     * Changing the account's password on the server and closing the store means the app must
     * connect again with a password the server no longer takes; the read is swiped while so cut
     * off.
     */
    @Test
    public void readMadeOfflineReachesTheServerWhenItIsBack() throws Exception {
        mail.send(BOB, "One");
        startList(1);
        GreenMailUser ann = mail.greenMail.getManagers().getUserManager().getUser(LocalMail.ANN);
        String password = ann.getPassword();
        ann.setPassword("changed");
        JavaMailHelper.getInstance().closeStore();
        waitFor(() -> !JavaMailHelper.getInstance().isStoreConnected());
        swipe("One", R.id.btn_read);
        // Lets the app's attempt finish before the old password returns.
        LocalMailAccount.settle();
        ann.setPassword(password);
        // The read has not reached the server yet.
        assertEquals(List.of("One"), mail.onServer("INBOX"));
        refresh();
        // Only the refresh, now able to sign in, carries the pending read to the server.
        waitFor(() -> mail.onServer("INBOX").equals(List.of("One S")));
        assertEquals(List.of("One S"), mail.onServer("INBOX"));
    }

    /** The snoozed mails whose time has come, as the new-mail watcher picks them. */
    private List<Email> due() throws Exception {
        // Holds each list the picker hands over; an empty list still counts as handed over, so
        // waitFor ends then and due() returns it empty.
        List<List<Email>> due = new ArrayList<>();
        NewMailUtils.pickSnoozedEmailsToNotify(mail.account, due::add);
        waitFor(() -> !due.isEmpty());
        return due.get(0);
    }

    /**
     * A mail snoozed till tomorrow leaves the list and is stored under "snoozed" but is not due;
     * one snoozed for the current minute is due at once.
     */
    @Test
    public void snoozedMailIsHiddenUntilItsTime() throws Exception {
        mail.send(BOB, "Later");
        mail.send(BOB, "Soon");
        startList(2);

        select("Later");
        act(R.id.action_snoozed);
        dialog("PickTimeToSnoozeDialogFragment").findViewById(R.id.item_tomorrow).performClick();
        waitFor(() -> shown().equals(List.of("Soon")));
        dismissSnackbar();
        assertEquals(List.of("Later"), subjects(mail.stored("snoozed")));
        assertTrue(due().isEmpty());

        // A time picked for this very minute has come at once.
        select("Soon");
        act(R.id.action_snoozed);
        dialog("PickTimeToSnoozeDialogFragment").findViewById(R.id.item_pick_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read before the pickers, so the time set below is this minute; the date dialog's own
        // date is accepted as is.
        Calendar now = Calendar.getInstance();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shown().isEmpty());
        dismissSnackbar();
        List<Email> due = due();
        assertEquals(List.of("Soon"), subjects(due));
        // The due mail still names INBOX as its folder.
        assertEquals("INBOX", due.get(0).folderName);
    }
}
