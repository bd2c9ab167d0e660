/*
 * Runs the same background new-mail check as the intent service, but as a WorkManager worker with
 * extra gates. doWork first requires a signed-in settings singleton; when there is none, it calls
 * MailWatcherScheduler.stopMailWatcher and fails. It then requires a network and a valid account.
 * If no store is connected it signs in, first initialising the Microsoft auth client when there is
 * none. doWork returns success as soon as the callback chain has started; fetching, rule handling,
 * saving, notifying and closing the store all happen later in callbacks, with closeStoreAfter
 * marking whether this run opened the store.
 */
package com.fendaria.emailtotal.service.notifynewemail;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import notify.NewMailUtils;

import email.EmailFolderApi;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.Rule;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mail.sync.MailWatcherScheduler;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import utils.NetworkUtils;
import app.emailclient.SelectionUtils;
import app.emailclient.SettingsManager;

import app.mail.JavaMailHelper;

import app.mail2.MicrosoftAuthManager;

import app.email.dao.EmailRepository;
import app.email.dao.AccountManager;

import callback.ResultCallback;

import notify.NewMailNotificationBuilder;

public class NewMailWatcherWorker extends Worker {

    /**
     * Same Paper key strings as NewMailWatcherIntentService, so both read the same snoozed map and
     * write the same received flag in the default Paper book.
     */
    private static final String KEY_MAP_SNOOZED_EMAIL_IDS = "KEY_MAP_SNOOZED_EMAIL_IDS";

    private static final String KEY_NEW_EMAIL_RECEIVED = "KEY_NEW_EMAIL_RECEIVED";

    public NewMailWatcherWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        // A missing singleton or a signed-out user gives failure and also calls stopMailWatcher.
        // The no-network and invalid-account cases below only fail this run.
        if (settingsManager == null || !settingsManager.isSignedIn()) {
            AppLogger.debugMessage("MailWatcher", "kill worker");
            MailWatcherScheduler.stopMailWatcher();
            return Result.failure();
        }
        AppLogger.debugMessage("MailWatcher", "doWork");
        if (!NetworkUtils.isNetworkAvailable()) {
            AppLogger.debugMessage("MailWatcher", "no internet");
            return Result.failure();
        }

        final Account account = AccountManager.getCurrentAccount();
        if (AccountManager.isAccountInvalid(account)) {
            AppLogger.debugMessage("MailWatcher", "invalid account");
            return Result.failure();
        }

        if (JavaMailHelper.getInstance().isStoreConnected()) {
            fetchNewEmails(account, false);
        } else {
            AppLogger.debugMessage("MailWatcher", "signin");
            // With no auth client yet, it is initialised first and sign-in runs only from its
            // success callback. An init error is only logged, so no fetch starts and no store was
            // opened.
            if (MicrosoftAuthManager.getInstance().getClientApplication() == null) {
                AppLogger.debugMessage("MailWatcher", "init MultipleAccountApp");
                MicrosoftAuthManager.getInstance().initialize(getApplicationContext(), new ResultCallback<String>() {
                    @Override
                    public void onFailure(String error) {
                        AppLogger.debugMessage("MailWatcher", "init MultipleAccountApp error: " + error);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        AccountManager.signIn(account, new ResultCallback<Account>() {
                            @Override
                            public void onSuccess(Account updatedAccount) {
                                AppLogger.debugMessage("MailWatcher", "signin onSuccess");
                                fetchNewEmails(updatedAccount, true);
                            }
                        });
                    }
                });
            } else {
                // Both sign-in callbacks override only onSuccess and pass true, since the store
                // they use was opened by this sign-in.
                AccountManager.signIn(account, new ResultCallback<Account>() {
                    @Override
                    public void onSuccess(Account updatedAccount) {
                        AppLogger.debugMessage("MailWatcher", "signin onSuccess");
                        fetchNewEmails(updatedAccount, true);
                    }
                });
            }
        }
        // Success is returned once the asynchronous chain has started, not when its callbacks
        // finish, and even if sign-in later fails.
        return Result.success();
    }

    /**
     * Loads the stored emails for the account's inbox folder and address and passes them, with the
     * fetched list, to processSnoozedEmails.
     */
    private void checkForNewEmails(final Account account, final List<Email> unreadEmails, final boolean closeStoreAfter) {
        AppLogger.debugMessage("MailWatcher", "checkForNewEmails, unreadEmails: " + unreadEmails.size());

        EmailRepository.getInstance().loadEmailsByAccount(account.getFolderNameInbox(), account.getAccountEmail(),
                existingEmails -> processSnoozedEmails(unreadEmails, account, closeStoreAfter, existingEmails));
    }

    /**
     * An empty list ends the chain, closing the store only when this run opened it. Otherwise a
     * null or empty rule list goes straight to storeNewEmails and a non-empty one goes to
     * applyRules.
     */
    private void handleNewMailsReceived(final List<Email> unreadEmails, final Account account, final boolean closeStoreAfter) {
        if (unreadEmails.isEmpty()) {
            AppLogger.debugMessage("MailWatcher", "handleNewMailsReceived : no new email");
            if (closeStoreAfter) {
                JavaMailHelper.getInstance().closeStore();
            }
            return;
        }

        EmailRepository.getInstance().loadEnabledRules(rules -> {
            if (rules != null && !rules.isEmpty()) {
                applyRules(unreadEmails, account, closeStoreAfter, rules);
            } else {
                storeNewEmails(unreadEmails, account, closeStoreAfter);
            }
        });
    }


    private void processSnoozedEmails(final List<Email> unreadEmails, final Account account, final boolean closeStoreAfter, List<Email> existingEmails) {
        // NewMailUtils.getNewEmails gets both the fetched and the stored emails. Its result is
        // filtered with the snoozed map, which defaults to an empty HashMap when the key is
        // absent.
        List<Email> newEmails = NewMailUtils.getNewEmails(unreadEmails, existingEmails);
        Map<String, Long> snoozedMap = Paper.book().read(KEY_MAP_SNOOZED_EMAIL_IDS, new HashMap<>());

        newEmails = ActivityUtils.filterSnoozed(newEmails, snoozedMap);

        final List<Email> finalNonSnoozedList = newEmails;

        NewMailUtils.pickSnoozedEmailsToNotify(account, currentlySnoozedEmails -> {
            // Append the list of currently snoozed emails
            if (!SelectionUtils.isNullOrEmpty(currentlySnoozedEmails)) {
                // addAll mutates the list returned by filterSnoozed, so that list must be
                // modifiable.
                finalNonSnoozedList.addAll(currentlySnoozedEmails);
            }

            handleNewMailsReceived(finalNonSnoozedList, account, closeStoreAfter);
        });
    }

    /**
     * Each email takes at most the first matching rule, and every matched email is removed from
     * the list whatever the action. Only "Move" starts an asynchronous server move; its success
     * fetches the snippet, sets the target folder name and the received flag, and notifies that
     * email alone.
     */
    private void applyRules(List<Email> unreadEmails, final Account account, final boolean closeStoreAfter, List<Rule> rules) {
        List<Email> rulesEmail = new ArrayList<>();
        // Set when any move is started, because a started move's success path goes on to
        // fetchSnippet, which closes the store itself when this run opened it.
        boolean moveStarted = false;

        // Apply all rules to email
        for (Email email : unreadEmails) {
            for (Rule rule : rules) {
                if (EmailFolderApi.matchesRule(email, rule)) {
                    AppLogger.debugMessage("MailWatcher", "email content : " + email.subject + ", match rule : " + rule);
                    rulesEmail.add(email);
                    if (rule.actionRule.equals("Move")) {
                        moveStarted = true;
                        EmailFolderApi.moveToFolder(email, rule.mailActionFolderName, new ResultCallback<Email>() {
                            @Override
                            public void onFailure(String errorMessage) {
                                super.onFailure(errorMessage);
                            }

                            @Override
                            public void onSuccess(Email updatedEmail) {
                                fetchSnippet(updatedEmail, closeStoreAfter);
                                updatedEmail.folderName = rule.mailActionFolderName;
                                Paper.book().write(KEY_NEW_EMAIL_RECEIVED, true);
                                NewMailNotificationBuilder.showNotificationForNewEmails(getApplicationContext(), Collections.singletonList(updatedEmail), account);
                            }
                        });
                    }
                    break;
                }
            }
        }

        unreadEmails.removeAll(rulesEmail);

        // With nothing left to save and no move pending, no later callback would close the store,
        // so it is closed here. Example: two emails that both match a rule whose action is not
        // Move leave an empty list with moveStarted false, so the store is closed and
        // storeNewEmails then does nothing.
        if (unreadEmails.isEmpty() && !moveStarted && closeStoreAfter) {
            JavaMailHelper.getInstance().closeStore();
        }

        storeNewEmails(unreadEmails, account, closeStoreAfter);
    }

    /**
     * Empty lists are ignored. Otherwise the emails are saved, the received flag is set, one
     * snippet fetch is started and the notification is shown without waiting for the fetch.
     */
    private void storeNewEmails(final List<Email> unreadEmails, final Account account, final boolean closeStoreAfter) {
        if (unreadEmails.size() > 0) {
            EmailRepository.getInstance().saveEmails(unreadEmails);
            Paper.book().write(KEY_NEW_EMAIL_RECEIVED, true);
            fetchSnippets(unreadEmails, account, closeStoreAfter);

            NewMailNotificationBuilder.showNotificationForNewEmails(getApplicationContext(), unreadEmails, account);
        }
    }

    /**
     * Skips emails that already have a snippet, with no callback and so no close on that path.
     * Otherwise the source is fetched from the email's own folder, the html is ignored, and either
     * outcome closes the store when this run opened it.
     */
    private void fetchSnippet(final Email email, final boolean closeStoreAfter) {
        if (!TextUtils.isEmpty(email.snippet)) {
            return;
        }

        JavaMailHelper.getInstance().fetchEmailSource(Collections.singletonList(email.emailId), email.folderName, new ResultCallback<String>() {

            @Override
            public void onFailure(String errorMessage) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "onFailure JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            @Override
            public void onSuccess(String html) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "onSuccess JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }
        });
    }

    /**
     * Gathers the ids of emails without a snippet into one fetch from the inbox folder; the
     * callback ignores the html and only closes the store when this run opened it.
     */
    private void fetchSnippets(List<Email> emails, final Account account, final boolean closeStoreAfter) {
        List<String> emailIds = new ArrayList<>();

        for (final Email email : emails) {
            if (TextUtils.isEmpty(email.snippet)) {
                emailIds.add(email.emailId);
            }
        }

        JavaMailHelper.getInstance().fetchEmailSource(emailIds,
                account.getFolderNameInbox(),
                new ResultCallback<String>() {

            @Override
            public void onFailure(String errorMessage) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "onFailure JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            @Override
            public void onSuccess(String html) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "onSuccess JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }
        });
    }

    private void fetchNewEmails(final Account account, final boolean closeStoreAfter) {
        // Requests sorted inbox emails with the arguments 0 and 15. Full and partial results are
        // deduplicated and passed to checkForNewEmails.
        JavaMailHelper.getInstance().loadEmailsSorted(account.getFolderNameInbox(), 0, 15, account, new ResultCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> emails) {
                // A null result ends the run quietly. Nothing is checked, and a store opened by
                // sign-in is closed here.
                if (emails != null) {
                    AppLogger.debugMessage("MailWatcher", "onSuccess :" + emails.size());
                    List<Email> newEmails = ActivityUtils.dedupeEmails(emails);

                    checkForNewEmails(account, newEmails, closeStoreAfter);
                } else if (closeStoreAfter) {
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            // A failed load ends the run; a store opened by sign-in is closed.
            @Override
            public void onFailure(String errorMessage) {
                if (closeStoreAfter) {
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            // The engine hands a folder's mails over together with the folder's name.
            @Override
            public void onSuccessWithFolder(List<Email> emails, String folderName) {
                onSuccess(emails);
            }

            @Override
            public void onPartialFailure(List<Email> data, String errorMessage) {
                super.onPartialFailure(data, errorMessage);
                // A partial failure still processes the emails that arrived; null data stops here.
                if (data != null) {
                    AppLogger.debugMessage("MailWatcher", "onSuccess : " + data.size() + " | " + errorMessage);
                    List<Email> newEmails = ActivityUtils.dedupeEmails(data);

                    checkForNewEmails(account, newEmails, closeStoreAfter);
                }
            }
        });
    }

}
