/*
 * Checks for new mail in the background and raises a notification. onHandleWork stops early when
 * there is no network or no valid current account, and signs in first when the mail session is not
 * open. A chain of callbacks then fetches messages, merges them with the cached emails, drops
 * snoozed ones, appends pending emails, saves the result, fetches missing bodies and shows the
 * notification. The boolean b is passed through every step and records whether this service opened
 * the session itself; only then is the store closed at the end. Each step runs inside the callback
 * of the one before it, so nothing later runs unless every earlier callback fires.
 */
package com.zalvevo.emailapp.service.notifynewemail;

import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.zalvevo.emailapp.data.api.callback.DataCallback;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.data.mail.MailService;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.util.ListUtils;
import com.zalvevo.emailapp.util.Logger2;
import com.zalvevo.emailapp.util.NetworkUtils;
import com.zalvevo.emailapp.util.ToastUtils2;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewMailWatcherIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        Logger2.log("NewMailWatcherIntentService onHandleWork");
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger2.log("NewMailWatcherIntentService onHandleWork no internet");
            return;
        }
        final Account account = AccountLocalStore.getCurrentAccount();
        if (AccountLocalStore.isAccountInvalid(account)) {
            Logger2.log("NewMailWatcherIntentService invalid account");
            return;
        }
        if (MailService.getInstance().isSignedIn()) {
            fetchEmails(account, false);
        } else {
            Logger2.logWithTag("MailDebug", "NewMailWatcherIntentService onHandleWork signin");
            // Only onSuccess continues the chain. It passes true because this service opened the
            // session and must close the store once bodies are fetched.
            AccountLocalStore.signIn(account, new DataCallback<Account>() {
                @Override
                public void onSuccess(Account signedInAccount) {
                    Logger2.logWithTag("MailDebug", "NewMailWatcherIntentService signin onSuccess");
                    fetchEmails(signedInAccount, true);
                }

            });
        }
    }

    private void fetchEmails(final Account account, final boolean b) {
        // The fetched list is deduplicated before it is compared with the cache, so a message
        // repeated in one fetch is counted once.
        MailService.getInstance().fetchMessages(account.getEmail(), 0, 15, account, new DataCallback<List<EmailMessage>>() {
            @Override
            public void onSuccess(List<EmailMessage> unreadEmails) {
                Logger2.logInfo("NewMailWatcherIntentService onSuccess", unreadEmails.size());
                unreadEmails = ToastUtils2.removeDuplicates(unreadEmails);
                checkForNewEmails(account, unreadEmails, b);
            }

            @Override
            public void onFailure(String error) {
                if (b) {
                    MailService.getInstance().closeStore();
                }
            }

        });
    }

    private void checkForNewEmails(final Account account, final List<EmailMessage> unreadEmails, final boolean b) {
        Logger2.log("NewMailWatcherIntentService checkForNewEmails, unreadEmails: ", unreadEmails.size());
        // The cached emails arrive in a callback, so the snooze filtering runs only after the
        // cache lookup completes.
        ContactRepository.getInstance().getCachedEmails(account.getEmail(), account.getPassword(), cachedEmails -> filterSnoozedEmails(unreadEmails, account, b, cachedEmails));
    }

    private void filterSnoozedEmails(final List<EmailMessage> unreadEmails, final Account account, final boolean b, final List<EmailMessage> cachedEmails) {
        List<EmailMessage> newEmails = NewEmailNotifier.mergeEmails(unreadEmails, cachedEmails);
        // The snoozed-id map is read from Paper. When nothing is stored, an empty map is the
        // default, so nothing is filtered out on the first run.
        final List<EmailMessage> newEmailsF = ToastUtils2.removeDuplicates(newEmails, Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<String, Long>()));
        NewEmailNotifier.fetchPendingEmails(account, liPendingEmails -> addEmailsAndHandle(newEmailsF, account, b, liPendingEmails));
    }

    private void addEmailsAndHandle(List<EmailMessage> newEmails, Account account, boolean b, List<EmailMessage> liPendingEmails) {
        if (!ListUtils.isEmpty(liPendingEmails)) {
            // Pending emails are appended after the snooze filter has run, so they skip that
            // filter.
            newEmails.addAll(liPendingEmails);
        }
        handleNewMailsReceived(newEmails, account, b);
    }

    private void handleNewMailsReceived(final List<EmailMessage> newEmails, final Account account, final boolean b) {
        if (newEmails.isEmpty()) {
            Logger2.logInfo("NewMailWatcherIntentService handleNewMailsReceived : no new email");
            if (b) {
                MailService.getInstance().closeStore();
            }
        } else {
            ContactRepository.getInstance().saveEmails(newEmails);
            // This persists a flag that new mail arrived. Nothing in this class resets it.
            Paper.book().write("KEY_NEW_EMAIL_RECEIVED", true);
            // The body fetch is asynchronous. The notification below is shown straight away, with
            // the messages as they are, possibly still without bodies.
            fetchMissingBodies(newEmails, account, b);
            NewMailNotifier.showNotification(this, newEmails, account);
        }
    }

    private void fetchMissingBodies(final List<EmailMessage> newEmails, final Account account, final boolean b) {
        final List<String> uids = new ArrayList<>();
        for (EmailMessage message : newEmails) {
            // Only messages whose body is null or empty are collected. When every message has a
            // body, an empty id list is still passed on, and the callback below still decides
            // whether to close the store.
            if (TextUtils.isEmpty(message.body)) uids.add(message.id);
        }
        // The store is closed again only when this service opened the session itself
        MailService.getInstance().fetchBodies(uids, account.getEmail(), new DataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onStoreClosed(result);
            }

            // This is a plain helper, not an override. onSuccess calls it so the store is closed
            // only when b is true.
            public void onStoreClosed(String result) {
                if (b) {
                    Logger2.logWithTag("MailDebug", "NewMailWatcherIntentService onSuccess JavaMailHelper.getInstance().closeStore()");
                    MailService.getInstance().closeStore();
                }
            }

            @Override
            public void onFailure(String error) {
                if (b) {
                    Logger2.logWithTag("MailDebug", "NewMailWatcherIntentService onFailure JavaMailHelper.getInstance().closeStore()");
                    MailService.getInstance().closeStore();
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Under memory pressure the service stops itself. Work still running in its callbacks is
        // not awaited.
        stopSelf();
    }
}
