/*
 * Keeps one shared repository over the Room database and moves each read or write onto the RxJava
 * io scheduler, with results delivered on the main thread. Most public methods build a Single
 * whose body is a private ...Sync method. Methods that return data pass it to the emitter, and the
 * caller's Consumer or ResultCallback receives it. Write-only methods subscribe with no handlers,
 * so nothing comes back to the caller. Rule operations mostly go through runRuleTask and read the
 * current account from AccountManager at the moment they run.
 */
package app.email.dao;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;
import app.scheduler.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import callback.ResultCallback;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.data.entity.FilterListEmail;
import com.fendaria.emailtotal.data.entity.Rule;
import com.fendaria.emailtotal.data.local.EmailDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.emailclient.SelectionUtils;
import app.emailclient.AppLogger;

import app.mail.JavaMailHelper;

@SuppressLint("CheckResult")
public class EmailRepository {

    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static EmailRepository instance;
    /**
     * Set in the constructor; callers reach the DAOs through this field.
     */
    public EmailDatabase database;
    /**
     * Only the rule loaders and writers add their subscriptions to this container while they run,
     * and it is never cleared here.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Private, so getInstance is the only way to obtain the repository; it takes the shared
     * EmailDatabase instance.
     */
    private EmailRepository() {
        if (database == null) {
            database = EmailDatabase.getInstance();
        }
    }

    /**
     * Forwards a Single's result to an optional callback; with a null callback the result is
     * dropped.
     */
    private static void notifyCallbackSuccess(ResultCallback<List> callback, List result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Passes null as the first argument and only the throwable's message, so the stack trace is
     * not handed on.
     */
    private static void notifyCallbackError(ResultCallback<List> callback, Throwable throwable) {
        if (callback != null) {
            callback.onError(null, throwable.getMessage());
        }
    }

    // Lỗi được bỏ qua
    private static void ignoreError(Throwable throwable) {
    }

    // Lỗi được bỏ qua
    private static void ignoreErrorQuietly(Throwable throwable) {
    }

    /**
     * Ignores the throwable itself and logs a fixed message only.
     */
    private static void logEmailByIdError(Throwable throwable) {
        AppLogger.d("getEmailById", "email null error");
    }

    private static void logEmailsByIdsError(Throwable throwable) {
        AppLogger.d("getEmailByIds", "error");
    }

    /** Runs a rule task on the io thread; its subscription stays in the container while it runs. */
    private <T> void runRuleTask(SingleOnSubscribe<T> task, Consumer<? super T> onSuccess) {
        // A one-slot array lets both lambdas share the Disposable, because a captured local must
        // be effectively final. doOnSubscribe fills the slot before doFinally reads it.
        Disposable[] holder = new Disposable[1];
        // doFinally removes the subscription from the container after success, error or disposal,
        // and delete removes it without disposing it. Only a success Consumer is supplied, so an
        // error goes to RxJava's global error handler.
        Single.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> disposables.add(holder[0] = d))
                .doFinally(() -> disposables.delete(holder[0]))
                .subscribe(onSuccess);
    }

    /**
     * The first call creates the repository; every later call returns that same object.
     */
    public static EmailRepository getInstance() {
        if (instance == null) {
            instance = new EmailRepository();
        }
        return instance;
    }

    /**
     * Returns Room's LiveData directly, so no RxJava scheduling is involved here.
     */
    public LiveData<Email> observeEmailById(String accountEmail, String emailId) {
        return database.getEmailDao().getEmailLive(accountEmail, emailId);
    }

    // cần escape "'"
    public LiveData<List<Email>> searchEmails(String accountEmail, String folderName, String keyWord, boolean searchFrom, boolean searchTo, boolean searchSubject, boolean searchUnRead, boolean searchFlag, boolean searchHasAttachments, int from, int to) {
        // Single quotes are doubled because the values are pasted into SQL string literals. For
        // example, O'Neil becomes O''Neil, which SQLite reads back as O'Neil.
        if (keyWord != null && keyWord.contains("'")) {
            keyWord = keyWord.replace("'", "''");
        }
        if (accountEmail != null) {
            accountEmail = accountEmail.replace("'", "''");
        }
        if (folderName != null) {
            folderName = folderName.replace("'", "''");
        }
        // Only these columns are read back; ccAddress is searched below but is not returned.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail,");
        stringBuilder.append(" fromAddress, fromName, toAddress, type, syncWithServerState FROM Email WHERE ");

        // LIKE without % matches the account and the folder as whole values, and SQLite's LIKE
        // ignores ASCII case.
        stringBuilder.append(" accountEmail LIKE '");
        stringBuilder.append(accountEmail);
        stringBuilder.append("' ");

        stringBuilder.append(" AND ");
        stringBuilder.append(" folderName LIKE '");
        stringBuilder.append(folderName);
        stringBuilder.append("' ");

        // When from, to and subject are all on, the keyword may match any of five columns.
        // Otherwise the first flag that is set, in the order from, to, subject, picks a single
        // group, so from plus to searches only the sender fields. With none set, no keyword filter
        // applies.
        if (searchFrom && searchTo && searchSubject) {
            stringBuilder.append(" AND ( ");
            stringBuilder.append(" fromAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" fromName LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" toAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" ccAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" subject LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");
            stringBuilder.append(" ) ");
        } else if (searchFrom) {
            stringBuilder.append(" AND ( ");
            stringBuilder.append(" fromAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" fromName LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");
            stringBuilder.append(" ) ");
        } else if (searchTo) {
            stringBuilder.append(" AND ( ");
            stringBuilder.append(" toAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");

            stringBuilder.append(" OR ");
            stringBuilder.append(" ccAddress LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");
            stringBuilder.append(" ) ");
        } else if (searchSubject) {
            stringBuilder.append(" AND ");
            stringBuilder.append(" subject LIKE '%");
            stringBuilder.append(keyWord);
            stringBuilder.append("%' ");
        }

        // Each status flag narrows the result further with AND, whatever keyword group was chosen.
        if (searchUnRead) {
            stringBuilder.append(" AND ");
            stringBuilder.append(" isUnRead = 1 ");
        }

        if (searchFlag) {
            stringBuilder.append(" AND ");
            stringBuilder.append(" isFlagged = 1 ");
        }

        if (searchHasAttachments) {
            stringBuilder.append(" AND ");
            stringBuilder.append(" isContainAttachment = 1 ");
        }

        // Newest emails come first.
        stringBuilder.append(" ORDER BY dateLong DESC ");

        // Paging applies only when both bounds are non-negative. For example, from=20 and to=40
        // give LIMIT 20 OFFSET 20, which is rows 20 through 39 of the ordered result.
        if (from >= 0 && to >= 0) {
            int limit = to - from;
            stringBuilder.append(" LIMIT " + limit);
            stringBuilder.append(" OFFSET " + from);
        }
        // The finished text goes to SQLite as a raw query with no bound arguments.
        SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(
                stringBuilder.toString()
        );
        return database.getEmailDao().getEmailsRawLive(sqLiteQuery);
    }

    public void saveEmails(List<Email> emails) {
        // Fire-and-forget: subscribe() has no handlers and saveEmailsSync never calls the emitter,
        // so the caller gets no completion signal.
        Single.create(emitter -> saveEmailsSync(emails, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void saveEmailsSync(List<Email> emails, SingleEmitter emitter) {
        // An empty list writes nothing.
        if (SelectionUtils.isEmpty(emails)) {
            return;
        }
        // All or nothing: if any email has an empty or null folder name, none of the list is
        // inserted.
        for (Email email : emails) {
            if (TextUtils.isEmpty(email.folderName)) {
                return;
            }
        }
        database.getEmailDao().insertEmails(emails);
    }

    public void updateEmail(Email email) {
        // Runs the DAO update on the io thread; no result comes back.
        Single.create(
                                emitter -> updateEmailSync(email, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

        private void updateEmailSync(Email email, SingleEmitter emitter) {
        database.getEmailDao().updateEmail(email);
    }

    /**
     * The callback receives the EmailDelete records built for the removed emails, or an error
     * message if none were built.
     */
    public void deleteEmails(List<Email> emails, ResultCallback<List<EmailDelete>> callback) {
                Single.<List<EmailDelete>>create(
                                emitter -> deleteEmailsAndGetDeletions(emails, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        deletions ->
                                notifyCallbackSuccess((ResultCallback) callback, (List) deletions),
                        throwable -> notifyCallbackError((ResultCallback) callback, (Throwable) throwable));
    }

    private void deleteEmailsAndGetDeletions(List<Email> emails, SingleEmitter emitter) {
        for (Email email : emails) {
            // Bodies are loaded before deletion because the same Email objects go on to
            // buildDeleteList. A stored body replaces the in-memory one only when it is non-empty.
            String body = EmailRepository.getInstance().database.getEmailDao().getBody(email.accountEmail, email.folderName, email.emailId);
            if (!TextUtils.isEmpty(body)) {
                email.body = body;
            }
        }
        // The count of removed rows is used only by the log below.
        int deleted = database.getEmailDao().deleteEmails(emails);
        List<EmailDelete> list = JavaMailHelper.getInstance().buildDeleteList(emails);
        // A null or empty list from buildDeleteList becomes an error, which reaches the callback's
        // onError.
        if (list != null && list.size() > 0) {
            emitter.onSuccess(list);
        } else {
            emitter.onError(new Throwable("deleteEmails Not found email on DB"));
        }
        // This log runs after the emitter has already signalled.
        AppLogger.logValues("RoomDbHelper", "syncDeleteOfflineEmails : ", deleted, emails.size());
    }

    /**
     * Runs on the calling thread, not on the io scheduler like its neighbours.
     */
    public void updateEmailFields(String accountEmail, String folderName, String emailId, String folderName1) {
        database.getEmailDao().updateBodyAndSnippet(accountEmail, folderName, emailId, folderName1);
    }

    /**
     * Removes the given EmailDelete records on the io thread; no result comes back.
     */
    public void deleteEmailDeletes(List<EmailDelete> emailDeletes) {
        Single.create(
                                emitter -> deleteEmailDeletesSync(emailDeletes, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void deleteEmailDeletesSync(List<EmailDelete> emailDeletes, SingleEmitter emitter) {
        database.getEmailDeleteDao().deleteRecords(emailDeletes);
    }

    /**
     * The returned ids and any error go to an observer that does nothing with them.
     */
    public void saveContacts(HashMap<String, String> hashMap) {
        Single.<List<Long>>create( emitter -> saveContactsSync(hashMap, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new SingleObserver<List<Long>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<Long> longs) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    private void saveContactsSync(HashMap<String, String> hashMap, SingleEmitter emitter) {
        ArrayList<Contact> arrayList = new ArrayList<Contact>();
        for (String string : hashMap.keySet()) {
            Contact contact = new Contact(string);
            contact.name = hashMap.get(string);
            arrayList.add(contact);
        }
        // The DAO returns one row id per contact, which is emitted to the empty observer.
        List<Long> ids = database.getContactDao().insertContacts(arrayList);
        emitter.onSuccess(ids);
    }

    /**
     * Hands back the same list it was given once the deletion is done, and the Consumer runs on
     * the main thread.
     */
    public void syncDeleteOfflineEmails(List<Email> emails, Consumer<? super List<Email>> onSuccessInsert) {
        Single.<List<Email>>create( emitter -> deleteOfflineEmailsSync(emails, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccessInsert);
    }

    private void deleteOfflineEmailsSync(List<Email> emails, SingleEmitter emitter) {
        // The rows are deleted before onSuccess, so the consumer sees them already gone.
        database.getEmailDao().deleteEmails(emails);
        AppLogger.d("AnBT", "syncDeleteOfflineEmails : " + emails.size());
        emitter.onSuccess(emails);
    }

    /**
     * Deletes the given pending move actions and hands back the same list.
     */
    public void deleteEmailMoveActions(List<EmailAction> emailActions, Consumer<? super List<EmailAction>> onSuccessInsert) {
        Single.<List<EmailAction>>create( emitter -> deleteEmailMoveActionsSync(emailActions, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccessInsert);
    }

    private void deleteEmailMoveActionsSync(List<EmailAction> emailActions, SingleEmitter emitter) {
        database.getEmailActionDao().deleteEmailActions(emailActions);
        AppLogger.d("AnBT", "deleteEmailMoveActions : " + emailActions.size());
        emitter.onSuccess(emailActions);
    }

    public void deleteAllEmailsInFolder(String folderName, String accountEmail, Consumer<Boolean> onSuccessInsert) {
        Single.<Boolean>create(emitter -> deleteAllEmailsInFolderSync(accountEmail, folderName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccessInsert);
    }

    /**
     * The folder's emails are cleared only when no pending action targets this folder, so emails
     * waiting to move there survive. For example, two queued moves into the folder leave it
     * untouched.
     */
    private void deleteAllEmailsInFolderSync(String accountEmail, String folderName, SingleEmitter emitter) {
        List actions = database.getEmailActionDao().getEmailIdsToFolder(accountEmail, folderName);

        if (actions == null || actions.size() == 0) {
            AppLogger.d("AnBT", "deleteAllEmailInFolder folderName : " + folderName);
            database.getEmailDao().deleteByAccountAndFolder(folderName, accountEmail);
        } else {
            AppLogger.d("AnBT", "DONT deleteAllEmailInFolder folderName and size: " + folderName + " " + actions.size());
        }
        // true is emitted on both branches, so the Consumer cannot tell whether anything was
        // deleted.
        emitter.onSuccess(true);
    }

    /**
     * The new rule's id comes back through the Consumer on the main thread.
     */
    public void insertRule(Rule rule, Consumer<Integer> onSuccessInsert) {
        runRuleTask(emitter -> insertRuleSync(rule, emitter), onSuccessInsert);
    }

    private void insertRuleSync(Rule rule, SingleEmitter emitter) {
        long ruleId = database.getRuleDao().insertRule(rule);
        // Room's long row id is narrowed to int to fit Consumer<Integer>.
        emitter.onSuccess((int) ruleId);
    }

    /**
     * Updates an existing rule and hands back the same Rule object.
     */
    public void saveRule(Rule rule, Consumer<Rule> onSuccess) {
        runRuleTask(emitter -> saveRuleSync(rule, emitter), onSuccess);
    }

    private void saveRuleSync(Rule rule, SingleEmitter emitter) {
        database.getRuleDao().updateRule(rule);
        emitter.onSuccess(rule);
    }

    /**
     * Deletes the account row on the io thread; no result comes back.
     */
    public void deleteAccount(Account account) {
        Single.create(emitter -> deleteAccountSync(account, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void deleteAccountSync(Account account, SingleEmitter emitter) {
        database.getAccountDao().deleteAccount(account);
    }

    public void loadRules(Consumer<List<Rule>> onSuccess) {
        runRuleTask(emitter -> getRulesForAccountSync(emitter), onSuccess);
    }

    private void getRulesForAccountSync(SingleEmitter emitter) {
        // The account is read when the task runs on the io thread, not when loadRules is called,
        // so an account switch in between changes which rules load.
        List<Rule> rules = database.getRuleDao().getRulesForAccount(AccountManager.getCurrentAccountEmail());
        emitter.onSuccess(rules);
    }

    public void loadEnabledRules(Consumer<List<Rule>> onSuccess) {
        runRuleTask(emitter -> getEnabledRulesForAccountSync(emitter), onSuccess);
    }

    private void getEnabledRulesForAccountSync(SingleEmitter emitter) {
        // Only the enabled rules of the current account are loaded.
        List<Rule> rules = database.getRuleDao().getEnabledRulesForAccount(AccountManager.getCurrentAccountEmail());
        emitter.onSuccess(rules);
    }

    public void updateRuleFolderName(String oldFolderName, String newFolderName) {
        Single.create(emitter -> applyRuleFolderRename(oldFolderName, newFolderName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void applyRuleFolderRename(String oldFolderName, String newFolderName, SingleEmitter emitter) {
        // Rules of the current account that point at the old folder name are repointed to the new
        // name.
        database.getRuleDao().updateFolderName(AccountManager.getCurrentAccountEmail(), oldFolderName, newFolderName);
    }

    public void disableRulesForFolder(String folderName) {
        Single.create(emitter -> disableRulesForFolderSync(folderName, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void disableRulesForFolderSync(String folderName, SingleEmitter emitter) {
        // The DAO query clears the folder on the matching rules and disables them.
        database.getRuleDao().clearFolderAndDisableRules(AccountManager.getCurrentAccountEmail(), folderName);
    }

    /**
     * Delivers true when at least one enabled rule of the current account targets the folder.
     */
    public void hasRuleForFolder(String folderName, Consumer<Boolean> callback) {
        runRuleTask(emitter -> checkRuleForFolderSync(folderName, emitter), callback);
    }

    private void checkRuleForFolderSync(String folderName, SingleEmitter emitter) {
        int count = database.getRuleDao().countEnabledRulesForFolder(AccountManager.getCurrentAccountEmail(), folderName);
        // A count of 0 maps to false; any positive count maps to true.
        emitter.onSuccess(count > 0);
    }

    /**
     * Runs outside runRuleTask, so its subscription is not tracked in the container.
     */
    public void deleteRule(Rule rule) {
        Single.create(emitter -> deleteRuleSync(rule, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void deleteRuleSync(Rule rule, SingleEmitter emitter) {
        database.getRuleDao().deleteRule(rule);
    }

    /**
     * Same effect as addBlackContacts: both end in insertBlackContacts with no result returned.
     */
    public void saveBlackContacts(List<BlackContact> blackContacts) {
        Single.create( emitter -> saveBlackContactsSync(blackContacts, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void saveBlackContactsSync(List blackContacts, SingleEmitter emitter) {
        database.getBlackContactDao().insertBlackContacts(blackContacts);
    }

    public void addBlackContacts(List<BlackContact> blackContacts) {
        Single.create(emitter -> addBlackContactsSync(blackContacts, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe();
    }

    private void addBlackContactsSync(List blackContacts, SingleEmitter emitter) {
        database.getBlackContactDao().insertBlackContacts(blackContacts);
    }

    /**
     * Only a success Consumer is given, so errors go to RxJava's global error handler.
     */
    public void loadEmailsByAccount(String accountEmail, String folderName, Consumer<List<Email>> onSuccess) {
        Single.<List<Email>>create(emitter -> getEmailsByAccountSync(folderName, accountEmail, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess);
    }

    private void getEmailsByAccountSync(String folderName, String accountEmail, SingleEmitter emitter) {
        List<Email> emails = database.getEmailDao().getEmailsList(folderName, accountEmail);
        emitter.onSuccess(emails);
    }

    /**
     * Uses getTypeOneEmails instead of getEmailsList, and errors are swallowed.
     */
    public void loadEmailsByFolder(String accountEmail, String folderName, Consumer<List<Email>> onSuccess) {
        Single.<List<Email>>create( emitter -> getEmailsByFolderSync(folderName, accountEmail, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess, throwable -> ignoreErrorQuietly(throwable));
    }

    private void getEmailsByFolderSync(String folderName, String accountEmail, SingleEmitter emitter) {
        List<Email> emails = database.getEmailDao().getTypeOneEmails(folderName, accountEmail);
        emitter.onSuccess(emails);
    }

    public void loadContacts(Consumer<List<Contact>> onSuccess) {
        Single.<List<Contact>>create(this::getAllContactsSync)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess);
    }

    private void getAllContactsSync(SingleEmitter emitter) {
        List<Contact> arrayList = database.getContactDao().getAllContacts();
        // RxJava 2 turns onSuccess(null) into a NullPointerException error, so a null list is
        // replaced by an empty one.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        emitter.onSuccess(arrayList);
    }

    public void loadFilterListEmail(String accountEmail, String folderName, boolean filterTrash, Consumer<FilterListEmail> onSuccess) {
        Single.<FilterListEmail>create(emitter -> getFilterListEmailSync(accountEmail, folderName, filterTrash, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess, throwable -> ignoreError(throwable));
    }

    private void getFilterListEmailSync(String accountEmail, String folderName, boolean filterTrash, SingleEmitter emitter) {
        List<BlackContact> listBlackContact = database.getBlackContactDao().getBlackContactsByAccount(accountEmail);
        List listDeleted = database.getEmailDeleteDao().getDeletedEmailIds(accountEmail);
        List<String> listMovedEmailIds = database.getEmailActionDao().getEmailIdsFromFolder(accountEmail, folderName);
        AppLogger.d("AnBT", "WAITING EMAIL MOVE in DB: " + (listMovedEmailIds != null ? listMovedEmailIds.size() : "NULL"));
        AppLogger.d("AnBT", "DELETED in DB: " + (listDeleted != null ? listDeleted.size() : "NULL"));
        // Moved ids are merged only when both lists exist; when the deleted list is null they are
        // dropped.
        if (listMovedEmailIds != null && listDeleted != null) {
            listDeleted.addAll(listMovedEmailIds);
        }

        // With filterTrash, ids stored in the trash folder and ids with pending moves to trash are
        // added as well. For example, 3 deleted, 2 moved, 4 in trash and 1 queued for trash give
        // 10 ids, and nothing removes duplicates.
        if (filterTrash) {
            if (listDeleted == null) listDeleted = new ArrayList<>();
            // The trash folder name comes from the current account rather than from accountEmail,
            // so both should refer to the same account.
            List fromTrash = database.getEmailDao().getEmailIds(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            if (fromTrash != null) {
                AppLogger.d("AnBT", "DELETED in TRASH: " + fromTrash.size());
                listDeleted.addAll(fromTrash);
            }

            List fromTrashAction = database.getEmailActionDao().getEmailIdsToFolder(accountEmail, AccountManager.getCurrentAccount().getFolderNameTrash());
            if (fromTrashAction != null) {
                AppLogger.d("AnBT", "HAS ACTION DELETED to TRASH: " + fromTrashAction.size());
                listDeleted.addAll(fromTrashAction);
            }
        }

        // The black contacts and the merged id list travel together as one result.
        FilterListEmail filterListEmail = new FilterListEmail();
        filterListEmail.setBlackContacts(listBlackContact);
        filterListEmail.setDeletedId(listDeleted);
        emitter.onSuccess(filterListEmail);
    }

    public void loadEmailById(String accountEmail, String emailId, Consumer<Email> onSuccess) {
        Single.<Email>create(emitter -> getEmailByIdSync(accountEmail, emailId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess, throwable -> logEmailByIdError(throwable));
    }

    /**
     * If no row matches, onSuccess(null) makes RxJava raise a NullPointerException, which
     * logEmailByIdError reports as a null email.
     */
    private void getEmailByIdSync(String accountEmail, String emailId, SingleEmitter emitter) {
        emitter.onSuccess(database.getEmailDao().getEmail(accountEmail, emailId));
    }

    public void loadEmailsByIds(List<String> emailIds, String accountEmail, Consumer<List<Email>> onSuccess) {
        Single.<List<Email>>create(emitter -> getEmailsByIdsSync(emailIds, accountEmail, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onSuccess, throwable -> logEmailsByIdsError(throwable));
    }

    /**
     * Emits whatever rows the DAO finds for these ids; any error is only logged.
     */
    private void getEmailsByIdsSync(List<String> emailIds, String accountEmail, SingleEmitter emitter) {
        emitter.onSuccess(database.getEmailDao().getEmailsByIds(emailIds, accountEmail));
    }
}
