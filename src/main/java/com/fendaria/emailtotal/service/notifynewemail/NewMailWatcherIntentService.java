/*
 * Checks the inbox for new mail in the background and turns what it finds into stored emails and
 * notifications. onHandleWork needs a network and a valid current account. It then loads sorted
 * inbox emails, either over an already connected store or after signing in. Each later step runs
 * from the previous step's callback: the emails are deduplicated, compared with stored ones,
 * filtered against snoozes, extended with snoozed emails picked for notifying, and then passed
 * through enabled rules or saved and notified. The closeStoreAfter flag travels through the whole
 * chain so that a store opened by this run is closed by whichever branch ends it.
 */
package com.fendaria.emailtotal.service.notifynewemail;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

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

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import utils.NetworkUtils;
import app.emailclient.SelectionUtils;

import app.mail.JavaMailHelper;

import app.email.dao.EmailRepository;
import app.email.dao.AccountManager;

import callback.ResultCallback;

import notify.NewMailNotificationBuilder;
import notify.NewMailUtils;

public class NewMailWatcherIntentService extends JobIntentService {

    /**
     * Paper key for a Map<String, Long>. It is only read here, defaults to an empty HashMap and is
     * handed to ActivityUtils.filterSnoozed.
     */
    private static final String KEY_MAP_SNOOZED_EMAIL_IDS = "KEY_MAP_SNOOZED_EMAIL_IDS";

    /**
     * Paper key set to true whenever emails are saved or a rule moves one; this class writes it
     * but never reads or clears it.
     */
    private static final String KEY_NEW_EMAIL_RECEIVED = "KEY_NEW_EMAIL_RECEIVED";

    @Override
    protected void onHandleWork(Intent intent) {
        AppLogger.debugAll("NewMailWatcherIntentService onHandleWork");
        if (!NetworkUtils.isNetworkAvailable()) {
            AppLogger.debugAll("NewMailWatcherIntentService onHandleWork no internet");
            return;
        }

        final Account account = AccountManager.getCurrentAccount();
        if (AccountManager.isAccountInvalid(account)) {
            AppLogger.debugAll("NewMailWatcherIntentService invalid account");
            return;
        }

        // An open store is reused and left open (closeStoreAfter false). A store opened here
        // through sign-in is closed when no new email is found or once the snippet fetch ends.
        if (JavaMailHelper.getInstance().isStoreConnected()) {
            fetchNewEmails(account, false);
        } else {
            AppLogger.debugMessage("MailSync", "NewMailWatcherIntentService onHandleWork signin");
            // Only onSuccess is overridden, so if sign-in does not succeed no fetch starts and
            // this run stops here.
            AccountManager.signIn(account, new ResultCallback<Account>() {
                @Override
                public void onSuccess(Account updatedAccount) {
                    AppLogger.debugMessage("MailSync", "NewMailWatcherIntentService signin onSuccess");
                    fetchNewEmails(updatedAccount, true);
                }
            });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        stopSelf();
    }

    /**
     * Loads the locally stored emails for the account's inbox folder and address, and hands them
     * with the fetched list to processSnoozedEmails, which does the comparison.
     */
    private void checkForNewEmails(Account account, final List<Email> unreadEmails, boolean closeStoreAfter) {
        AppLogger.debugAll("NewMailWatcherIntentService checkForNewEmails, unreadEmails: ", unreadEmails.size());

        EmailRepository.getInstance().loadEmailsByAccount(account.getFolderNameInbox(), account.getAccountEmail(),
                existingEmails -> processSnoozedEmails(unreadEmails, account, closeStoreAfter, existingEmails));
    }

    /**
     * An empty list ends the chain here, closing the store only when this run opened it. Otherwise
     * enabled rules are loaded; a null or empty rule list skips applyRules and goes straight to
     * storeNewEmails.
     */
    private void handleNewMailsReceived(List<Email> unreadEmails, Account account, boolean closeStoreAfter) {
        if (unreadEmails.isEmpty()) {
            AppLogger.verboseAll("NewMailWatcherIntentService handleNewMailsReceived : no new email");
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


    private void processSnoozedEmails(List<Email> newMails, Account account, boolean closeStoreAfter, List<Email> existingEmails) {
        // NewMailUtils.getNewEmails receives both the fetched and the stored emails, and its
        // result is then passed through filterSnoozed with the snoozed map.
        List<Email> nonSnoozedEmails = NewMailUtils.getNewEmails(newMails, existingEmails);
        Map<String, Long> snoozedMap = Paper.book().read(KEY_MAP_SNOOZED_EMAIL_IDS, new HashMap<>());

        nonSnoozedEmails = ActivityUtils.filterSnoozed(nonSnoozedEmails, snoozedMap);

        // A final copy lets the lambda capture the list; addAll then mutates the list returned by
        // filterSnoozed, so that list must be modifiable.
        final List<Email> finalNonSnoozedList = nonSnoozedEmails;

        NewMailUtils.pickSnoozedEmailsToNotify(account, currentlySnoozedEmails -> {
            // Append the list of currently snoozed emails
            if (!SelectionUtils.isNullOrEmpty(currentlySnoozedEmails)) {
                finalNonSnoozedList.addAll(currentlySnoozedEmails);
            }

            handleNewMailsReceived(finalNonSnoozedList, account, closeStoreAfter);
        });
    }

    /**
     * Each email is tested against the rules in list order, and the break stops at the first
     * match, so an email takes at most one rule. Every matched email leaves the list whatever its
     * action, and only a "Move" action does further work. Example: for emails A, B and C, where B
     * matches a Move rule and C matches a rule with another action, B is moved and notified alone,
     * C is dropped, and only A is saved and notified.
     */
    private void applyRules(List<Email> unreadEmails, final Account account, final boolean closeStoreAfter, List<Rule> rules) {
        List<Email> rulesEmail = new ArrayList<>();

        // Apply all rules to email
        for (Email email : unreadEmails) {
            for (Rule rule : rules) {
                if (EmailFolderApi.matchesRule(email, rule)) {
                    AppLogger.debugMessage("MailWatcher", "email content : " + email.subject + ", match rule : " + rule);
                    rulesEmail.add(email);
                    if (rule.actionRule.equals("Move")) {
                        EmailFolderApi.moveToFolder(email, rule.mailActionFolderName, new ResultCallback<Email>() {
                            @Override
                            public void onFailure(String errorMessage) {
                                super.onFailure(errorMessage);
                            }

                            @Override
                            public void onSuccess(Email updatedEmail) {
                                // After a successful move, the moved email gets its own snippet
                                // fetch, its folder name set to the target, the received flag and
                                // a notification of its own.
                                fetchSnippet(updatedEmail, closeStoreAfter);
                                updatedEmail.folderName = rule.mailActionFolderName;
                                Paper.book().write(KEY_NEW_EMAIL_RECEIVED, true);
                                NewMailNotificationBuilder.showNotificationForNewEmails(NewMailWatcherIntentService.this, Collections.singletonList(updatedEmail), account);
                            }
                        });
                    }
                    break;
                }
            }
        }

        // removeAll relies on Email equality and changes the caller's list in place.
        unreadEmails.removeAll(rulesEmail);

        storeNewEmails(unreadEmails, account, closeStoreAfter);
    }

    /**
     * Does nothing for an empty list. Otherwise it saves the emails, sets the received flag,
     * starts one snippet fetch for them and shows the notification without waiting for that fetch
     * to finish.
     */
    private void storeNewEmails(final List<Email> unreadEmails, final Account account, final boolean closeStoreAfter) {
        if (unreadEmails.size() > 0) {
            EmailRepository.getInstance().saveEmails(unreadEmails);
            Paper.book().write(KEY_NEW_EMAIL_RECEIVED, true);
            fetchSnippets(unreadEmails, account, closeStoreAfter);

            NewMailNotificationBuilder.showNotificationForNewEmails(this, unreadEmails, account);
        }
    }

    /**
     * Emails that already have a snippet are skipped with no callback, so the store is not closed
     * on that path. Otherwise the source is fetched from the email's own folder. The returned html
     * is not used, and either outcome closes the store when this run opened it.
     */
    private void fetchSnippet(final Email email, final boolean closeStoreAfter) {
        if (!TextUtils.isEmpty(email.snippet)) {
            return;
        }

        JavaMailHelper.getInstance().fetchEmailSource(Collections.singletonList(email.emailId), email.folderName, new ResultCallback<String>() {

            @Override
            public void onFailure(String errorMessage) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "NewMailWatcherIntentService onFailure JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            @Override
            public void onSuccess(String html) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailWatcher", "NewMailWatcherIntentService onSuccess JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }
        });
    }

    /**
     * Collects the ids of emails without a snippet and fetches their source from the inbox folder
     * in a single call; the html is ignored and the callback only closes the store when this run
     * opened it.
     */
    private void fetchSnippets(List<Email> emails, final Account account, final boolean closeStoreAfter) {
        List<String> emailIds = new ArrayList<>();

        for (final Email mail : emails) {
            if (TextUtils.isEmpty(mail.snippet)) {
                emailIds.add(mail.emailId);
            }
        }

        JavaMailHelper.getInstance().fetchEmailSource(emailIds,
                account.getFolderNameInbox(),
                new ResultCallback<String>() {

            @Override
            public void onFailure(String errorMessage) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailSync", "NewMailWatcherIntentService onFailure JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }

            @Override
            public void onSuccess(String html) {
                if (closeStoreAfter) {
                    AppLogger.debugMessage("MailSync", "NewMailWatcherIntentService onSuccess JavaMailHelper.getInstance().closeStore()");
                    JavaMailHelper.getInstance().closeStore();
                }
            }
        });
    }

    private void fetchNewEmails(Account account, final boolean closeStoreAfter) {
        // Loads sorted emails from the inbox with the arguments 0 and 15. Full and partial results
        // both go through dedupeEmails and on to checkForNewEmails.
        JavaMailHelper.getInstance().loadEmailsSorted(account.getFolderNameInbox(), 0, 15, account, new ResultCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> emails) {
                AppLogger.verboseAll("NewMailWatcherIntentService onSuccess", emails.size());
                List<Email> newEmails = ActivityUtils.dedupeEmails(emails);

                checkForNewEmails(account, newEmails, closeStoreAfter);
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
                AppLogger.verboseAll("NewMailWatcherIntentService onSuccess", data.size() + " | " + errorMessage);
                List<Email> newEmails = ActivityUtils.dedupeEmails(data);

                checkForNewEmails(account, newEmails, closeStoreAfter);
            }
        });
    }

}
