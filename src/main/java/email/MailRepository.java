/*
 * Syncs folder mail between the mail server (JavaMailHelper) and the local database
 * (EmailRepository) and keeps a cache of sender names. syncEmails works out a page window, waits
 * for loadFolderState, then loads the folder and, if the folder has a rule, also loads the inbox
 * through InboxFilterCallback so the enabled rules run on it; alongside it refreshes the folder
 * list and the current account. Saving runs cacheSenderNames, fillSenderNames, mergeLocalEmails,
 * mergeCachedEmails and saveEmailsToDb in that order: names are filled from contacts, missing
 * bodies and snippets are restored from stored rows, then rows are inserted on the io scheduler.
 */
package email;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.blankj.utilcode.util.LogUtils;
import com.fendaria.emailtotal.common.FilterType;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.ContactHelper;

import callback.ResultCallback;

import app.mail.JavaMailHelper;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

public class MailRepository {

    /**
     * The folder load and the rule check start together without waiting for each other, so
     * emailCallback can get a second result, the rule-filtered inbox, through onSuccessWithFolder.
     */
    private static void syncFolderRules(String folderName, int startIndex, int endEmail,
                                        Account currentAccount, ResultCallback<List<Email>> emailCallback, Boolean aBoolean) {
        AppLogger.debugAll("AnnaK", "Check matching Rule Folder : %s", folderName);
        JavaMailHelper.getInstance().loadEmails(folderName,
                startIndex,
                endEmail, currentAccount, emailCallback);
        // load Rules
        EmailRepository.getInstance().hasRuleForFolder(folderName, hasRule ->
                loadFolderIfReady(currentAccount, startIndex, endEmail, folderName, emailCallback, hasRule));
    }

    /**
     * Stored contacts are added only for addresses the new mail did not already name, so names
     * from fresh mail win. Emails still lacking a valid sender name then take one from the map.
     */
    private static void fillSenderNames(HashMap<String, String> contactMap, List<Email> emails, String folderName, boolean flushExisting, List<Contact> contacts) {
        for (int k = 0; k < contacts.size(); k ++) {
            if (!contactMap.containsKey(contacts.get(k).email)) {
                contactMap.put(contacts.get(k).email, contacts.get(k).name);
            }
        }
        for (Email remoteEmail : emails) {
            if (!ActivityUtils.hasValidName(remoteEmail.fromAddress, remoteEmail.fromName)) {
                remoteEmail.fromName = ActivityUtils.getNameFromMap(contactMap, remoteEmail.fromAddress);
            }
        }
        mergeLocalEmails(folderName, emails, flushExisting);
    }

    private static void saveEmailsAfterCheck(List<Email> emails, Boolean later) {
        saveEmailsToDb(emails);
    }

    /**
     * Stored rows are matched by case-insensitive id, and both body and snippet are taken from
     * them when either is empty; type 1 is kept. With flushExisting, a list from another folder is
     * only inserted, while a list from this folder first clears the folder's rows for the account.
     * An empty list with flushExisting therefore just empties the folder.
     */
    private static void mergeCachedEmails(List<Email> emails,
                                          boolean flushExisting, String folderName, List<Email> localEmails) {
        for (Email email : emails) {
            if (TextUtils.isEmpty(email.body) || TextUtils.isEmpty(email.snippet)) {
                for (int i = 0; i < localEmails.size(); i ++) {
                    Email localEmail = localEmails.get(i);
                    if (localEmail.emailId.equalsIgnoreCase(email.emailId)) {
                        email.body = localEmail.body;
                        email.snippet = localEmail.snippet;
                        if (localEmail.type == 1) {
                            email.type = 1;
                        }
                        break;
                    }
                }
            }
        }

        if (flushExisting) {
            String accountEmail = emails.isEmpty()
                    ? AccountManager.getCurrentAccountEmail()
                    : emails.get(0).accountEmail;
            if (emails.size() > 0 && !folderName.equals(emails.get(0).folderName)) {
                saveEmailsToDb(emails);
            }
            else {
                // Inserting waits for the delete callback, so the new rows aren't removed by the
                // clearing delete.
                EmailRepository.getInstance().deleteAllEmailsInFolder(folderName, accountEmail, later ->
                        saveEmailsAfterCheck(emails, later));
            }
        } else {
            saveEmailsToDb(emails);
        }
    }

    /**
     * Loads stored contacts first, then merges the given ones into them off the main thread.
     */
    public static void cacheContacts(ArrayList<Contact> contacts) {
        EmailRepository.getInstance().loadContacts(contactList -> saveContactsAsync(contacts, contactList));
    }

    /**
     * A null list is ignored; insert results are only logged.
     */
    private static void saveEmailsToDb(List<Email> list) {
        if (list == null) return;
        Single.create((SingleEmitter<List<Long>> e) -> saveEmailsToDbTask(list, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MailRepository::logSaveSuccess, MailRepository::logSaveError);
    }

    /**
     * fromDate selects the three flags: 0 sets all, 1 only isRead, 2 only ntnow, 3 only ytd, and
     * any other value none.
     */
    public static void loadEmailsByFilter(String folderName, int fromDate, boolean isOUtside, boolean isHavePhoto, String textSearch, ResultCallback<List<Email>> callback) {
        Account currentAccount = AccountManager.getCurrentAccount();
        boolean isRead = fromDate == 0 || fromDate == 1;
        boolean ntnow = fromDate == 0 || fromDate == 2;
        boolean ytd = fromDate == 0 || fromDate == 3;
        JavaMailHelper.getInstance().fetchFilteredEmails(textSearch, folderName, isRead, ntnow, ytd, isOUtside, isHavePhoto, false, currentAccount, callback);
    }

    /**
     * The window always starts at index 0 and its end grows with the page. The account update
     * keeps the current account unless none is set, its address is empty, or the result has the
     * same address.
     */
    public static void syncEmails(String folderName, int currentPage, Account currentAccount, ResultCallback<List<Email>> listResultCallback) {
        AppLogger.debugAll("MainModel syncEmails");
        AppLogger.debugMessage("BenL", "BEGIN syncEmails");

        int startIndex = 0;
        int pageCount = 15;
        int maxPage = 4;
        int curpage = currentPage / pageCount + 1;
        // Example: currentPage 20 gives curpage 2 and end index 29; currentPage 100 gives curpage
        // 7, capped at 4, so end index 59.
        int minEmail = Math.min(curpage, maxPage) * pageCount - 1;

        JavaMailHelper.getInstance().loadFolderState(ready -> syncFolderRules(folderName, startIndex, minEmail, currentAccount, listResultCallback, ready), false);
        JavaMailHelper.getInstance().getFolderList(new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                AppLogger.debugMessage("BenL", "BEGIN syncEmails");
                if (AccountManager.getCurrentAccount() == null) {
                    AccountManager.setCurrentAccount(result);
                } else {
                    if (TextUtils.isEmpty(AccountManager.getCurrentAccount().getAccountEmail())) {
                        AccountManager.setCurrentAccount(result);
                    } else {
                        if (AccountManager.getCurrentAccount().getAccountEmail().equals(result.getAccountEmail())) {
                            AccountManager.setCurrentAccount(result);
                        }
                    }
                }

            }
        });
    }

    /**
     * Valid sender names are saved before the stored contacts load; the rest of the save chain
     * continues in that load's callback. syncOffline is called right away, not after that chain. A
     * null list does nothing.
     */
    public static void cacheSenderNames(String folderName, List<Email> emails, boolean flushExisting) {
        if (emails == null) return;
        HashMap<String, String> contactMap = new HashMap<>();
        for (Email remoteEmail : emails) {
            if (ActivityUtils.hasValidName(remoteEmail.fromAddress, remoteEmail.fromName)) {
                contactMap.put(remoteEmail.fromAddress, remoteEmail.fromName);
            }
        }
        EmailRepository.getInstance().saveContacts(contactMap);

        EmailRepository.getInstance().loadContacts(contacts -> fillSenderNames(contactMap, emails, folderName, flushExisting, contacts));

        ContactHelper.syncOffline();
    }

    private static void mergeLocalEmails(String folderName, List<Email> emails, boolean flushExisting) {
        // Stored rows are loaded for the current account's address, not the address on the emails.
        EmailRepository.getInstance().loadEmailsByFolder(folderName, AccountManager.getCurrentAccountEmail(), localEmails -> mergeCachedEmails(emails, flushExisting, folderName, localEmails));
    }

    public static void flushPendingRequests() {
        JavaMailHelper.getInstance().cancelPendingRequests();
    }

    public static void deleteAccountData(Account account) {
        // Deletes every email row of the account on the io scheduler.
        Single.create((SingleEmitter<Boolean> e) -> deleteAccountEmail(account, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public static void clearAllData() {
        // clearAllTables empties every table of the database.
        Single.create((SingleEmitter<Boolean> e) -> clearDatabase(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * folderName is only logged; the remaining mail is always reported under the inbox name, and a
     * null callback is allowed.
     */
    public static void filterInboxEmails(List<Email> listEmail, String folderName, final Account currentAccount, final ResultCallback<List<Email>> callback) {
        LogUtils.e("doFilterRules when get Inbox emails in folder: " + folderName);
        EmailFolderApi.applyRules(listEmail, new ResultCallback<List<Email>>() {
            @Override
            public void onSuccess(List<Email> list) {
                if (callback != null) {
                    callback.onSuccessWithFolder(list, currentAccount.getFolderNameInbox());
                }
            }
        });
    }

    /**
     * currentPage is used as the start index of a 15-email range, so 30 loads 30 to 44.
     */
    public static void loadEmailPage(String folderName, int currentPage, Account currentAccount, ResultCallback<List<Email>> callback) {
        JavaMailHelper.getInstance().loadEmails(folderName,
                currentPage,
                currentPage + 15 - 1, currentAccount, callback);
    }

    /**
     * Filter types without a case do nothing, and emailCallback is then never called. The
     * attachments case loads indices 0 to 200 through getEmailsPage.
     */
    public static void loadFilteredEmails(FilterType currentFilterType, String folderName, ResultCallback<List<Email>> emailCallback) {
        Account currentAccount = AccountManager.getCurrentAccount();
        switch (currentFilterType) {
            case UN_READ:
                JavaMailHelper.getInstance().fetchUnreadEmails(folderName, currentAccount, emailCallback);
                break;
            case FLAGGED:
                JavaMailHelper.getInstance().fetchFlaggedEmails(folderName, currentAccount, emailCallback);
                break;

            case WITH_ATTACHMENTS:
                JavaMailHelper.getInstance().getEmailsPage(folderName, 0, 200, currentAccount,emailCallback);
                break;
        }
    }

    private static void deleteAccountEmail(Account account, SingleEmitter e) {
        EmailRepository.getInstance().database.getEmailDao().deleteByAccount(account.getAccountEmail());
    }

    private static void clearDatabase(SingleEmitter<Boolean> e) {
        EmailRepository.getInstance().database.clearAllTables();
    }

    /**
     * contacts holds the stored contacts and cacheContacts the incoming ones, as saveContactsAsync
     * passes them. Incoming valid names override stored ones; other incoming contacts are added
     * only for new addresses, with an empty name replaced by the address.
     */
    private static void saveContactNames(List<Contact> contacts, ArrayList<Contact> cacheContacts, SingleEmitter<Boolean> e) {
        HashMap<String, String> contactMap = new HashMap<>();
        for (Contact contact : contacts) {
            contactMap.put(contact.email, contact.name);
        }
        for (Contact contact : cacheContacts) {
            if (ActivityUtils.hasValidName(contact.email, contact.name)) {
                contactMap.put(contact.email, contact.name);
                continue;
            }
            if (!contactMap.containsKey(contact.email)) {
                if (TextUtils.isEmpty(contact.name)) {
                    contact.name = contact.email;
                }
                contactMap.put(contact.email, contact.name);
            }

        }
        EmailRepository.getInstance().saveContacts(contactMap);
    }

    private static void saveContactsAsync(ArrayList<Contact> contacts, List<Contact> cacheContacts) {
        Single.create((SingleEmitter<Boolean> e) -> saveContactNames(cacheContacts, contacts, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    private static void logSaveError(Throwable throwable) {
        AppLogger.debugAll("MainViewModel saveEmailsToDB failed", throwable.getMessage());
    }

    private static void saveEmailsToDbTask(List<Email> list, SingleEmitter<List<Long>> e) {
        AppLogger.debugMessage("BenL", "MainViewModel saveEmailsToDB begin size " + list.size());
        List<Long> ids = EmailRepository.getInstance().database.getEmailDao().insertEmails(list);
        AppLogger.debugMessage("BenL", "MainViewModel saveEmailsToDB success size " + ids.size());
        e.onSuccess(ids);
    }

    private static void logSaveSuccess(List<Long> ids) {
        AppLogger.debugAll("MainViewModel saveEmailsToDB success");
    }

    /**
     * Nothing is loaded when the folder has no rule; otherwise the inbox, not folderName, is
     * loaded in the same range.
     */
    private static void loadFolderIfReady(Account currentAccount, int startIndex, int endEmail, String folderName, ResultCallback<List<Email>> emailCallback, Boolean hasRule) {
        if (hasRule) {
            JavaMailHelper.getInstance().loadEmailsSorted(currentAccount.getFolderNameInbox(),
                    startIndex,
                    endEmail, currentAccount, new InboxFilterCallback(folderName, currentAccount, emailCallback));
        }
    }

    // The names other callers use for the jobs above.

    public static void saveEmails(String folderName, List<Email> emails, boolean flushExisting) {
        cacheSenderNames(folderName, emails, flushExisting);
    }

    public static void loadMoreEmails(String folderName, int currentPage, Account currentAccount, ResultCallback<List<Email>> callback) {
        loadEmailPage(folderName, currentPage, currentAccount, callback);
    }

    public static void searchEmails(String textSearch, int searchType, boolean caseSensitive, boolean wholeWords, String folderName, ResultCallback<List<Email>> callback) {
        // searchType becomes the fromDate code, caseSensitive the isOUtside flag and wholeWords
        // the isHavePhoto flag.
        loadEmailsByFilter(folderName, searchType, caseSensitive, wholeWords, textSearch, callback);
    }

    public static void cancelAll() {
        flushPendingRequests();
    }

    public static void removeAccount(Account account) {
        deleteAccountData(account);
    }

    public static void prepareRefresh() {
        EmailFolderApi.clearCache();
    }

    public static void refresh() {
        EmailFolderApi.refreshEmails();
    }
}
