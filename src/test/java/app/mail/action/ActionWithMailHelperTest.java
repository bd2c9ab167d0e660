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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.email.dao.AccountManager;
import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;
import app.mail.LocalMail;
import notify.NewMailUtils;

/**
 * Each action of the list on selected mails, as MailFragment hands it to ActionWithMailHelper,
 * checked on the local server and in the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionWithMailHelperTest {

    private LocalMail mail;
    private AppCompatActivity activity;
    private View listView;

    @Before
    public void setUp() throws Exception {
        mail = new LocalMail();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        listView = root;
    }

    @After
    public void tearDown() {
        mail.stop();
    }

    /** The action on these mails; waits out the helper's double-tap guard first. */
    private void act(int action, List<Email> selected) throws Exception {
        // Lets the last dialog finish its delayed dismissal first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(600);
        ActionWithMailHelper.onAction(activity, activity.getSupportFragmentManager(), listView, action,
                new ArrayList<>(selected), new ActionWithMailHelper.ActionResultListener() {
                    @Override
                    public void onEmailsMoved(List<Email> emails) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogView(String tag) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null
                    && (tag == null || fragment.getClass().getSimpleName().equals(tag))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no dialog " + tag);
    }

    private void confirm(String dialog) {
        dialogView(dialog).findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the undo snackbar go without undo: the server part of the action runs now. */
    /** Waits for the undo bar the action shows once the list has changed. */
    private View snackbarAction() throws Exception {
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        return activity.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    private void dismissSnackbar() throws Exception {
        snackbarAction();
        RefreshChecker.dismissCurrent();
        // The bar slides out before it tells its listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private List<BlackContact> blocked() throws Exception {
        return Db.io(() -> EmailRepository.getInstance().database.getBlackContactDao().getBlackContactsByAccount(LocalMail.ANN));
    }

    @Test
    public void readFlagAndMoveReachServerAndList() throws Exception {
        mail.send(BOB, "One");
        mail.send(BOB, "Two");
        mail.send(CAROL, "Three");
        List<Email> selected = mail.signInAndStoreInbox().subList(1, 3);

        act(1, selected);
        act(3, selected);
        waitFor(() -> mail.onServer("INBOX").toString().equals("[One S F, Two S F, Three]"));
        for (Email email : mail.stored("INBOX")) {
            assertEquals(email.subject, !email.subject.equals("Three"), !email.isUnRead && email.isFlagged);
        }

        LocalMail.<String>await(done -> JavaMailHelper.getInstance().createFolder("Work", done));
        mail.account = LocalMail.await(done -> JavaMailHelper.getInstance().getFolderList(done));
        AccountManager.setCurrentAccount(mail.account);
        act(2, selected);
        LinearLayout folders = dialogView("FolderSelector").findViewById(R.id.llAdd);
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (folders.getChildAt(i) instanceof Button && "Work".equals(((Button) folders.getChildAt(i)).getText().toString())) {
                folders.getChildAt(i).performClick();
            }
        }
        waitFor(() -> mail.stored("Work").size() == 2);
        dismissSnackbar();
        waitFor(() -> mail.onServer("Work").size() == 2);
        assertEquals(List.of("Three"), subjects(mail.stored("INBOX")));
        assertEquals(List.of("Three"), mail.onServer("INBOX"));
    }

    @Test
    public void deleteGoesToTrashWithUndoThenForGood() throws Exception {
        mail.send(BOB, "Keep");
        mail.send(BOB, "Drop");
        List<Email> inbox = mail.signInAndStoreInbox();
        String trash = mail.account.getFolderNameTrash();

        act(5, inbox.subList(0, 1));
        confirm("DeleteConfirmDialog");
        waitFor(() -> mail.stored(trash).size() == 1);
        // Undo puts the mail back in the inbox, and the server never sees the move.
        snackbarAction().performClick();
        waitFor(() -> mail.stored("INBOX").size() == 2 && mail.stored(trash).isEmpty());
        assertEquals(2, mail.onServer("INBOX").size());

        act(5, mail.stored("INBOX").subList(0, 1));
        confirm("DeleteConfirmDialog");
        waitFor(() -> mail.stored(trash).size() == 1);
        dismissSnackbar();
        waitFor(() -> mail.onServer(trash).size() == 1);
        assertEquals(List.of("Keep"), mail.onServer("INBOX"));

        act(5, mail.stored(trash));
        confirm("DeleteConfirmDialog");
        waitFor(() -> mail.stored(trash).isEmpty());
        dismissSnackbar();
        waitFor(() -> mail.onServer(trash).isEmpty());
        assertEquals(List.of("Keep"), subjects(mail.stored("INBOX")));
    }

    @Test
    public void spamBlocksTheSenderAndNotSpamBringsTheMailBack() throws Exception {
        mail.send(CAROL, "Hello");
        mail.send(BOB, "Offer");
        List<Email> inbox = mail.signInAndStoreInbox();
        String spam = mail.account.getFolderNameSpam();

        act(4, inbox.subList(0, 1));
        confirm("SpamConfirmDialog");
        waitFor(() -> mail.onServer(spam).size() == 1 && !blocked().isEmpty());
        assertEquals(List.of("Offer"), subjects(mail.stored(spam)));
        assertEquals(BOB, blocked().get(0).blackEmail);

        act(4, mail.stored(spam));
        confirm("SpamConfirmDialog");
        waitFor(() -> mail.onServer("INBOX").size() == 2);
        assertEquals(2, mail.stored("INBOX").size());
        waitFor(() -> blocked().isEmpty());
    }

    /** The snoozed mails whose time has come, as the new-mail watcher picks them. */
    private List<Email> due() throws Exception {
        List<List<Email>> due = new ArrayList<>();
        NewMailUtils.pickSnoozedEmailsToNotify(mail.account, due::add);
        waitFor(() -> !due.isEmpty());
        return due.get(0);
    }

    @Test
    public void snoozedMailIsHiddenUntilItsTime() throws Exception {
        mail.send(BOB, "Later");
        mail.send(BOB, "Soon");
        List<Email> inbox = mail.signInAndStoreInbox();

        act(6, inbox.subList(1, 2));
        dialogView("PickTimeToSnoozeDialogFragment").findViewById(R.id.item_tomorrow).performClick();
        waitFor(() -> mail.stored("snoozed").size() == 1);
        dismissSnackbar();
        assertEquals(List.of("Soon"), subjects(mail.stored("INBOX")));
        assertTrue(due().isEmpty());

        // A time picked for this very minute has come at once.
        act(6, mail.stored("INBOX"));
        dialogView("PickTimeToSnoozeDialogFragment").findViewById(R.id.item_pick_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar now = Calendar.getInstance();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> mail.stored("snoozed").size() == 2);
        dismissSnackbar();
        List<Email> due = due();
        assertEquals(List.of("Soon"), subjects(due));
        assertEquals("INBOX", due.get(0).folderName);
    }
}
