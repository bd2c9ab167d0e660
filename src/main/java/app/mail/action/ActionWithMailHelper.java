/*
 * Carries out batch actions on selected emails. onAction takes a code from 1 to 7, drops repeated
 * taps and dispatches to move, delete, spam, read, flag, snooze or unsnooze. Most paths update the
 * local copy through EmailFolderApi or EmailRepository first and tell the ActionResultListener
 * through onEmailsMoved. They then show an undo snackbar, whose dismissal commits the change
 * through JavaMailHelper or stores snooze times with Paper. Undo goes through moveEmails, which
 * saves the clones taken before the action. The result callbacks are static and rebuilt on each
 * onAction call.
 */
package app.mail.action;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import email.EmailFolderApi;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.ui.customview.RefreshChecker;
import com.fendaria.emailtotal.ui.dialog.PickTimeToSnoozeDialogFragment;
import com.fendaria.emailtotal.ui.main.customview.FolderSelector;

import ui.dialogs.DeleteConfirmDialog;
import ui.dialogs.SpamConfirmDialog;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;

import callback.ResultCallback;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;

public class ActionWithMailHelper {
    /**
     * Time of the previous onAction call in epoch milliseconds, shared by every caller of this
     * class.
     */
    private static long lastActionTime;

    /**
     * Reassigned on every onAction call. getMoveCallback and getSnoozeCallback return whichever
     * set was built last, and they return null before the first onAction call.
     */
    private static ResultCallback<List<Email>> noOpCallback;
    private static ResultCallback<List<Email>> snoozeCallback;
    private static ResultCallback<List<Email>> refreshCallback;
    private static ResultCallback<List<Email>> spamCallback;
    private static ResultCallback<List<Email>> moveCallback;
    private static ResultCallback<List<Email>> deleteCallback;

    static ResultCallback getMoveCallback() {
        return moveCallback;
    }

    private static void initCallbacks() {
        // Ignores both outcomes. It is passed as the first callback to syncFlags.
        noOpCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {}

            @Override
            public void onSuccess(List<Email> result) {}
        };

        // This callback and the ones below pass failures to ResultCallback's own onFailure and do
        // nothing on success.
        refreshCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {
                super.onFailure(result, msg);
            }

            @Override
            public void onSuccess(List<Email> result) {
            }
        };

        spamCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {
                super.onFailure(result, msg);
            }

            @Override
            public void onSuccess(List<Email> result) {
            }
        };

        snoozeCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {
                super.onFailure(result, msg);
            }

            @Override
            public void onSuccess(List<Email> result) {
            }
        };

        deleteCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {
                super.onFailure(result, msg);
            }

            @Override
            public void onSuccess(List<Email> result) {
            }
        };

        moveCallback = new ResultCallback<List<Email>>() {
            @Override
            public void onFailure(List<Email> result, String msg) {
                super.onFailure(result, msg);
            }

            @Override
            public void onSuccess(List<Email> result) {
            }
        };
    }

    /**
     * Moves the emails to a folder named "snoozed" at once and tells the listener. The snooze time
     * is stored only when the snackbar is dismissed, not when the user undoes.
     */
    private static void showSnoozedSnackbar(View view, final List<Email> emails, List<Email> emailList, ActionResultListener listener, long newSnoozeTime) {
        EmailFolderApi.moveEmails(emails, "snoozed", null);
        listener.onEmailsMoved(emails);

        String message = BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to) + " " + BaseApplication.getInstance().getString(R.string.snoozed);
        RefreshChecker.show(view, message, new RefreshChecker.SnackBarActionListener() {
            @Override
            public void onUndo() {
                // Undo hands over the clones, so their earlier state is saved back. No move
                // actions are passed, so none are deleted.
                moveEmails(emails, null, "snoozed", emailList, listener);
            }

            @Override
            public void onDismiss() {
                // Paper keeps one map from email id to snooze time under this key. Reading with a
                // default gives an empty map on first use, and snoozing an id again overwrites its
                // time.
                HashMap emailIdTimesMap = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
                for (Email email : emails) {
                    emailIdTimesMap.put(email.emailId, newSnoozeTime);
                }

                AppLogger.log("ActionWithMailHelper", "onDismiss : snoozed email", emails.size(), emailIdTimesMap.size());
                Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", emailIdTimesMap);
            }
        });
    }

    static void moveEmailToFolder(View view, String newFolderName, List e, List emailList, ActionResultListener listener) {
        moveEmailsToFolderWithUndo(view, newFolderName, e, emailList, listener);
    }

    /**
     * Entry point for undo, also called from MoveEmailSnackListener. See updateLocalEmails for the
     * steps.
     */
    static void moveEmails(List emails, List emailActions, String newFolderName, List emailList, ActionResultListener listener) {
        updateLocalEmails(emails, emailActions, newFolderName, emailList, listener);
    }

    static ResultCallback getSnoozeCallback() {
        return snoozeCallback;
    }

    public static void onAction(Context context, FragmentManager fm, View view, int action, List<Email> selectedEmails, ActionResultListener listener) {
        // A tap within 500 ms of the previous action is dropped, even when it picks a different
        // action.
        if (isDoubleClick())
            return;

        AppLogger.log("ActionWithMailHelper onAction", action);

        // Must run before the switch. The read and flag cases pass these fields directly and would
        // pass null on the very first call.
        initCallbacks();
        // The clones keep the state from before the action and are what undo saves back.
        // selectedEmails itself is changed in place by later steps.
        final List<Email> selectedEmailsClone = ActivityUtils.cloneEmails(selectedEmails);
        switch (action) {
            case 2: {
                // move
                chooseFolder(fm, view, selectedEmails, selectedEmailsClone, listener);
                break;
            }
            case 5: {
                // delete
                confirmDelete(fm, view, selectedEmails, selectedEmailsClone, listener);
                break;
            }

            case 4: {
                // spam / not spam
                confirmSpam(context, fm, selectedEmails, listener);
                break;
            }
            case 1: {
                // read state
                ActivityUtils.toggleRead(selectedEmails);
                listener.onEmailsMoved(selectedEmails);
                // Read and flag offer no undo snackbar. The local toggle is shown to the listener
                // before syncFlags sends it.
                EmailFolderApi.syncFlags(selectedEmails, noOpCallback, refreshCallback);
                break;
            }
            case 3: {
                // flag
                ActivityUtils.toggleFlag(selectedEmails);
                listener.onEmailsMoved(selectedEmails);
                EmailFolderApi.syncFlags(selectedEmails, noOpCallback, refreshCallback);
                break;
            }

            case 6: {
                // snooze
                snoozeEmails(fm, view, selectedEmails, selectedEmailsClone, listener);
                break;
            }

            case 7: {
                // unsnooze
                Account account = AccountManager.getCurrentAccount();
                unsnoozeEmails(account, view, selectedEmails, selectedEmailsClone, listener);
                break;
            }
        }
    }


    /**
     * The move to the inbox happens at once. On dismissal the ids are removed from the stored
     * snooze map, snoozedTime is reset to 0, and the listener is told a second time.
     */
    private static void unsnoozeEmails(Account account, View view, final List<Email> emails, List<Email> emailList, ActionResultListener listener) {
        EmailFolderApi.moveEmails(emails, account.getFolderNameInbox(), null);
        listener.onEmailsMoved(emails);

        String message = BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to) + " " + account.getFolderNameInbox();
        RefreshChecker.show(view, message, new RefreshChecker.SnackBarActionListener() {
            @Override
            public void onUndo() {
                // Undo passes the inbox name and then saves the clones, which still hold the
                // snoozed state.
                moveEmails(emails, null, account.getFolderNameInbox(), emailList, listener);
            }

            @Override
            public void onDismiss() {
                HashMap emailIdTimesMap = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
                for (Email email : emails) {
                    emailIdTimesMap.remove(email.emailId);
                    email.snoozedTime = 0l;
                }
                Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", emailIdTimesMap);

                listener.onEmailsMoved(emails);
            }
        });
    }

    /**
     * Used by chooseFolder when the selection comes from folder type 3. It sends only the email
     * ids.
     */
    public static void markAsRead(List<Email> emails) {
        EmailFolderApi.markNotSpam(ActivityUtils.getEmailIds(emails));
    }

    private static void snoozeEmails(FragmentManager fm, View view, final List<Email> emails, List<Email> emailList, ActionResultListener listener) {
        // An empty selection does nothing and opens no dialog.
        if (emails.size() == 0)
            return;

        PickTimeToSnoozeDialogFragment dialogFragment = new PickTimeToSnoozeDialogFragment();
        dialogFragment.setSnoozeListener(snoozeId -> {
            // The value picked in the dialog is used directly as the snooze time stored for each
            // email.
            long snoozedTime = snoozeId;
            applySnoozeTime(emails, view, emailList, listener, snoozedTime);
        });
        dialogFragment.show(fm, "");
    }

    private static void applySnoozeTime(List<Email> emails, View view, List<Email> emailList, ActionResultListener listener, long snoozeId) {
        // Sets snoozedTime on the selected emails in place, not on the clones, so the clones still
        // hold the earlier value for undo.
        for (Email e : emails) {
            e.snoozedTime = snoozeId;
        }
        showSnoozedSnackbar(view, emails, emailList, listener, snoozeId);
    }

    /**
     * Copies each body by index from emails into emailList, so both lists must be in the same
     * order. Any exception there, such as a shorter emailList, is swallowed, and the remaining
     * bodies are not copied. It then sets folderName on the emails and deletes recorded move
     * actions when given. Once syncDeleteOfflineEmails answers, finishAction saves emailList and
     * calls onDone.
     */
    private static void updateLocalEmails(List<Email> emails, List<EmailAction> mailActions, String newFolderName, List<Email> emailList, ActionResultListener listener) {
        try {
            for (int i = 0; i < emails.size(); i++) {
                emailList.get(i).body = emails.get(i).body;

            }
        } catch (Exception e) {
        }
        for (Email e : emails) {
            e.folderName = newFolderName;
        }
        if (mailActions != null) {
            EmailRepository.getInstance().deleteEmailMoveActions(mailActions, actions -> onMoveActionsDeleted(actions));

        }

        // finishAction runs only from this callback, so onDone waits for the offline sync to
        // answer.
        EmailRepository.getInstance().syncDeleteOfflineEmails(emails, result -> finishAction(emailList, listener, result));
    }

    private static void onMoveActionsDeleted(List actions) {
    }

    /**
     * Saves the list of clones passed in, not the emails delivered to the callback.
     */
    private static void finishAction(List emailList, ActionResultListener listener, List emails) {
        EmailRepository.getInstance().saveEmails(emailList);
        listener.onDone();
    }

    private static void retryDelete(View view, List e, List emailList, ActionResultListener listener) {
        deleteEmails(view, e, emailList, listener);
    }

    private static void confirmDelete(FragmentManager fm, final View view, List selectedEmails,
                                      List selectedEmailsClone, ActionResultListener listener) {
        // An empty selection returns before the dialog, which also keeps deleteEmails from reading
        // index 0 of an empty list.
        if (selectedEmails.size() == 0)
            return;
        // Only the key's presence is checked, not its value. Once the key exists, deleting skips
        // the dialog.
        if (Paper.book().contains("KEY_DONT_ASK_CONFIRM_DELETE")) {
            deleteEmails(view, selectedEmails, selectedEmailsClone, listener);
        } else {
            DeleteConfirmDialog dialog = DeleteConfirmDialog.newInstance(selectedEmails.size());
            dialog.setConfirmListener(() -> retryDelete(view, selectedEmails, selectedEmailsClone, listener));
            // If showing the dialog throws, the stack trace is printed and nothing is deleted.
            try {
                dialog.show(fm, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void retrySpam(Context context, List e, ActionResultListener listener, int folderType) {
        handleSpam(context, e, listener, folderType);
    }

    private static void confirmSpam(Context context, FragmentManager fm, List selectedEmails, ActionResultListener listener) {
        if (selectedEmails.size() == 0)
            return;
        // The first email's folder decides the direction for the whole selection.
        Email firstEmail = (Email) selectedEmails.get(0);
        int folderType = AccountManager.getFolderType(firstEmail.folderName);
        if (Paper.book().contains("KEY_DONT_ASK_CONFIRM_SPAM")) {
            handleSpam(context, selectedEmails, listener, folderType);
        } else {
            SpamConfirmDialog dialog = SpamConfirmDialog.newInstance(folderType);
            dialog.setConfirmListener(() -> retrySpam(context, selectedEmails, listener, folderType));
            dialog.show(fm, "");
        }
    }

    /**
     * Removes the emails locally through EmailRepository first. The server delete through
     * JavaMailHelper runs only when the snackbar is dismissed, or at once if showing it throws
     * IllegalArgumentException. In both cases the server call is skipped when the first email's
     * folder type is 6.
     */
    private static void deleteEmailsPermanently(final View view, final List<Email> emails, List<Email> emailList,
                                                ActionResultListener listener) {

        EmailRepository.getInstance().deleteEmails(emails, new ResultCallback<List<EmailDelete>>() {
            @Override
            public void onSuccess(final List<EmailDelete> deletedResults) {
                listener.onEmailsMoved(emails);

                try {
                    RefreshChecker.show(view, BaseApplication.getInstance().getString(R.string.msg_deleted), new RefreshChecker.SnackBarActionListener() {
                        @Override
                        public void onUndo() {
                            AppLogger.debug("LeoMK", "SNACK deleteEmails onUndo : ");
                            try {
                                // Bodies are copied by index into the clones, so both lists must
                                // share one order. A mismatch is swallowed.
                                for (int i = 0; i < emails.size(); i++) {
                                    emailList.get(i).body = emails.get(i).body;
                                }
                            } catch (Exception e) {
                            }
                            // Drops the recorded delete entries and saves the clones, which
                            // restores the emails locally.
                            EmailRepository.getInstance().deleteEmailDeletes(deletedResults);
                            EmailRepository.getInstance().saveEmails(emailList);
                        }

                        @Override
                        public void onDismiss() {
                            Email emailFirst = emails.get(0);
                            if (AccountManager.getFolderType(emailFirst.folderName) != 6) {
                                JavaMailHelper.getInstance().deleteMessagesAsync(emails, deletedResults, getSnoozeCallback());
                            }
                        }
                    });
                } catch (IllegalArgumentException e) {
                    // If the snackbar can't be shown, the delete is committed right away, with no
                    // chance to undo.
                    Email l = emails.get(0);
                    if (AccountManager.getFolderType(l.folderName) != 6) {
                        JavaMailHelper.getInstance().deleteMessagesAsync(emails, deletedResults, getSnoozeCallback());
                    }
                }
            }
        });
    }

    /**
     * The folder type is computed once by the caller from the first email, so a mixed selection
     * moves as a single group.
     */
    private static void handleSpam(Context context, List emails, ActionResultListener listener, int folderType) {
        // folder type 3 holds spam, so its emails go back to the inbox
        if (folderType == 3)
            moveSpamToInbox(context, emails, listener);
        else
            moveToSpam(context, emails, listener);
    }

    public static void dismissSnackbar() {
        RefreshChecker.dismissCurrent();
    }

    /**
     * Folder types 5 and 6 delete permanently. Any other folder type moves the selection to the
     * account's trash folder with undo. The first email's folder decides for the whole selection.
     */
    private static void deleteEmails(View view, List selectedEmails, List selectedEmailsClone, ActionResultListener listener) {
        final Account account = AccountManager.getCurrentAccount();
        final int folderType = AccountManager.getFolderType(((Email) selectedEmails.get(0)).folderName);
        if (folderType == 5 || folderType == 6) {
            deleteEmailsPermanently(view, selectedEmails, selectedEmailsClone, listener);
        } else {
            moveEmailsToFolderWithUndo(view, account.getFolderNameTrash(), selectedEmails, selectedEmailsClone, listener);
        }
    }

    private static void moveEmailsToFolderWithUndo(View view, String newFolderName, List selectedEmails, List selectedEmailsClone, ActionResultListener listener) {

        // The move is recorded locally first. MoveEmailCallback then shows the undo snackbar and
        // commits the move to the server when the snackbar is dismissed.
        EmailFolderApi.moveEmails(selectedEmails, newFolderName, new MoveEmailCallback(listener, selectedEmails, newFolderName, view, selectedEmailsClone));
    }

    private static void moveToSpam(Context context, final List<Email> emails, ActionResultListener listener) {
        // On success the ids are marked as spam, and the server move follows at once with no undo.
        // On failure the listener only gets onDone and no onEmailsMoved.
        EmailFolderApi.moveEmails(emails, AccountManager.getCurrentAccount().getFolderNameSpam(), new ResultCallback<List<EmailAction>>() {
            @Override
            public void onFailure(List<EmailAction> result, String msg) {
                AppLogger.log("ActionWithMailHelper", "moveToSpam failed", msg);
                listener.onDone();
            }

            @Override
            public void onSuccess(List<EmailAction> moveActions) {
                EmailFolderApi.markSpam(ActivityUtils.getEmailIds(emails));
                listener.onEmailsMoved(emails);
                JavaMailHelper.getInstance().moveEmailsAsync(emails, moveActions, AccountManager.getCurrentAccount().getFolderNameSpam(), emails.get(0).folderName, getMoveCallback());
            }
        });
    }

    private static void moveSpamToInbox(Context context, final List<Email> emails, ActionResultListener listener) {

        // Works like moveToSpam, but in the other direction: it moves to the inbox and clears the
        // spam mark.
        EmailFolderApi.moveEmails(emails, AccountManager.getCurrentAccount().getFolderNameInbox(), new ResultCallback<List<EmailAction>>() {
            @Override
            public void onFailure(List<EmailAction> result, String msg) {
                AppLogger.log("ActionWithMailHelper", "moveSpamToInbox failed", msg);
                listener.onDone();
            }

            @Override
            public void onSuccess(List<EmailAction> moveActions) {
                EmailFolderApi.markNotSpam(ActivityUtils.getEmailIds(emails));
                listener.onEmailsMoved(emails);
                JavaMailHelper.getInstance().moveEmailsAsync(emails, moveActions, AccountManager.getCurrentAccount().getFolderNameInbox(), emails.get(0).folderName, getMoveCallback());

            }
        });
    }

    private static void chooseFolder(FragmentManager fm, View view, List<Email> selectedEmails, List selectedEmailsClone, ActionResultListener listener) {
        if (selectedEmails.size() == 0)
            return;
        Email firstEmail = selectedEmails.get(0);
        // The dialog opens with the first email's current folder.
        FolderSelector dialog = FolderSelector.newInstance(firstEmail.folderName);
        dialog.setOnFolderSelectedListener(new FolderSelector.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(String newFolder) {
                // Emails leaving folder type 3 go through markAsRead before the move.
                if (AccountManager.getFolderType(selectedEmails.get(0).folderName) == 3) {
                    markAsRead(selectedEmails);
                }

                moveEmailToFolder(view, newFolder, selectedEmails, selectedEmailsClone, listener);
            }
        });
        dialog.show(fm, null);
    }


    /**
     * Records every call, so a burst of taps keeps being dropped while each tap lands within 500
     * ms of the last. For example, taps at 0, 400 and 800 ms run only the first.
     */
    private static boolean isDoubleClick() {
        // Make sure user did not click multiple times (less than 500ms)
        long currentTime = System.currentTimeMillis();
        boolean doubleClick = (currentTime - lastActionTime) < 500;
        lastActionTime = currentTime;
        return doubleClick;
    }

    /**
     * onDone has a default and fires after the local save in the undo path, or when a spam move
     * fails. onEmailsMoved must be implemented and is called whenever the list should show a
     * change.
     */
    public static abstract class ActionResultListener {
        public void onDone() {
        }

        public abstract void onEmailsMoved(List<Email> emails);
    }

}
