/*
 * Public methods hand each job to run or to an Rx chain that does the work on an io thread and
 * delivers on the main thread, through private helpers: store for a live connection, open and find
 * to locate mails by Message-ID in a folder, parse to map fetched messages, and build and send for
 * outgoing mail. The session, store, server and account are shared by every call; connect sets all
 * four together. The body cache and the two disposable sets are shared as well. When the server
 * fails, writes are kept in the database as actions, delete records, outbox mails and unsynced
 * drafts, and the processOffline, syncDelete, sendOutbox and uploadDrafts methods replay them
 * later. A sign-in must succeed before any other call, since store and currentAccount throw until
 * then.
 */
package app.mail;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.ActionEmailEnum;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.data.local.EmailDatabase;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.IMAPStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.BodyTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.RecipientStringTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;
import javax.mail.util.ByteArrayDataSource;

import app.attachment.AttachmentCallback;
import callback.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import utils.LocaleHelper;

/**
 * The IMAP/SMTP engine over JavaMail. One account is signed in at a time: its server settings and
 * secret are kept, and the IMAP store reconnects with them when the connection has dropped. Work
 * runs on the io scheduler and every callback is called on the main thread. Mails are found on
 * the server by their Message-ID, which is the emailId of the app.
 */
public class MailManager {

    /**
     * Thrown by store and currentAccount while no sign-in has succeeded, so callbacks get this
     * text as the error message of any call made too early.
     */
    static final String NOT_CONNECTED = "Store was not connected !";

    /**
     * Holds the subscriptions started by run, so cancelPendingRequests can dispose them and their
     * callbacks don't run; run removes each entry itself once its job ends.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept apart from disposables so refreshAll can stop attachment downloads without dropping
     * other pending work.
     */
    private final CompositeDisposable downloads = new CompositeDisposable();
    /** Bodies fetched in this session, by emailId. */
    private final Map<String, String> bodyCache = new ConcurrentHashMap<>();

    /**
     * These four are replaced together under the instance lock in connect; store and
     * currentAccount read them under the same lock.
     */
    private Session session;
    private IMAPStore store;
    private Server server;
    private Account account;

    /** How one account reaches its IMAP and SMTP servers. */
    private static class Server {
        /**
         * secret is the password, or the OAuth access token when oauth is set; it is given
         * unchanged to both the IMAP and the SMTP connect.
         */
        String user, secret, imapHost, smtpHost;
        /**
         * The defaults are the implicit-SSL ports. providerServer changes SMTP to 587 with
         * STARTTLS for the Microsoft hosts, and signInManually sets them from the entered ports.
         */
        int imapPort = 993, smtpPort = 465;
        boolean imapSsl = true, smtpSsl = true, startTls, oauth;
    }

    /**
     * Gives code in this package the same set that cancelPendingRequests clears, so subscriptions
     * added there are dropped with the class's own.
     */
    static CompositeDisposable getDisposables(MailManager mailManager) {
        return mailManager.disposables;
    }

    //------------------------------------------------------------------------------------------
    // Sign-in, store and folders
    //------------------------------------------------------------------------------------------

    /**
     * Signs in with a password; the host is the known provider's for the account type or the
     * address's domain, else imap./smtp. of the domain.
     */
    public void signIn(String userName, String password, int accountType, ResultCallback<Account> callback) {
        Account newAccount = new Account();
        newAccount.setAccountEmail(userName);
        newAccount.setPassword(password);
        newAccount.setAccountType(accountType);
        // connect runs on an io thread. The account it returns, with its folder names loaded, or
        // its exception is passed to AccountSubscriberE on the main thread.
        Observable.fromCallable(() -> connect(providerServer(accountType, userName, password, false), newAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSubscriberE(this, callback));
    }

    /**
     * Signs in with an OAuth access token (XOAUTH2) for the given account; the token is not stored
     * in the account.
     */
    public void signInByToken(String accountEmail, String token, int accountType, Account currentAccount, ResultCallback<Account> callback) {
        // The currentAccount object passed in, not a new one, becomes the signed-in account, and
        // connect reloads its folder names into it.
        Observable.fromCallable(() -> connect(providerServer(accountType, accountEmail, token, true), currentAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSubscriberF(this, callback));
    }

    /**
     * Signs in with hand-entered servers. Ports 993 (IMAP) and 465 (SMTP) use SSL, other ports
     * connect plain and upgrade with STARTTLS when startTls is set.
     */
    public void signInManually(String userName, String password, int accountType, String imapHost, String imapPort,
                               String smtpHost, String smtpPort, boolean startTls, ResultCallback<Account> callback) {
        Account newAccount = new Account();
        newAccount.setAccountEmail(userName);
        newAccount.setPassword(password);
        newAccount.setAccountType(accountType);
        Observable.fromCallable(() -> {
            Server s = new Server();
            s.user = userName;
            s.secret = password;
            // Hosts and ports are trimmed first. A port that is not a number throws
            // NumberFormatException inside fromCallable, so it reaches the subscriber as an error
            // and does not crash the caller.
            s.imapHost = imapHost.trim();
            s.imapPort = Integer.parseInt(imapPort.trim());
            s.smtpHost = smtpHost.trim();
            s.smtpPort = Integer.parseInt(smtpPort.trim());
            // SSL is picked by port alone. For example, imapPort 143 gives imapSsl false, so the
            // IMAP connection starts plain and is upgraded only when startTls is true.
            s.imapSsl = s.imapPort == 993;
            s.smtpSsl = s.smtpPort == 465;
            s.startTls = startTls;
            return connect(s, newAccount);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSubscriberG(this, callback));
    }

    /**
     * Reads the server's folders into the signed-in account: the folder names by role and
     * listAnotherFolder.
     */
    public void getFolderList(ResultCallback<Account> callback) {
        // Loads the folders into the signed-in account object itself, not into a copy; without a
        // sign-in, currentAccount throws NOT_CONNECTED and the subscriber gets that error.
        Observable.fromCallable(() -> loadFolders(currentAccount()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSubscriberE(this, callback));
    }

    /**
     * Makes sure the store is connected (reconnecting first when asked) and tells whether it is.
     */
    public void loadFolderState(Consumer<Boolean> onReady, boolean reconnect) {
        // Both outcomes go to onReady: true once store has a live connection, and false for any
        // exception, including a missing sign-in or a failed reconnect.
        run(() -> {
            // With reconnect, the old connection is closed first, so the store call below has to
            // connect again with the saved server settings.
            if (reconnect) closeQuietly();
            store();
            return true;
        }, onReady::accept, e -> onReady.accept(false));
    }

    /** Pings the server; call it off the main thread. */
    public boolean isStoreConnected() {
        IMAPStore s = store;
        // The field is read once into a local, so a concurrent connect cannot swap the store
        // between the null check and isConnected.
        return s != null && s.isConnected();
    }

    /**
     * Closes the connection; the settings stay, so the next call connects again.
     */
    public void closeStore() {
        // Closing sends a logout to the server and takes the instance lock, so it is done on an io
        // thread and not on the caller's thread.
        Schedulers.io().scheduleDirect(this::closeQuietly);
    }

    /**
     * Reports true when the connection is still alive. Otherwise the store is closed and false
     * tells the caller to sign in again.
     */
    public void closeStoreAsync(ResultCallback<Boolean> callback) {
        run(() -> {
            // This check talks to the server; here it runs on the io thread, as isStoreConnected
            // asks.
            if (isStoreConnected()) return true;
            closeQuietly();
            return false;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /** Drops every pending callback. */
    public void cancelPendingRequests() {
        // Disposing a subscription stops its result from being delivered, so the callbacks of
        // these jobs and downloads do not run.
        disposables.clear();
        downloads.clear();
    }

    public void stopFetchThread() {
        cancelPendingRequests();
    }

    /** Forgets the bodies fetched in this session. */
    public void clearCache() {
        // After this, every fetchBodies call reads its bodies from the server again and rewrites
        // the rows whose body or snippet differ.
        bodyCache.clear();
    }

    /** Stops the running downloads and forgets the cached bodies, so both are read anew. */
    public void refreshAll() {
        // Disposing the downloads makes their copy loops stop at the next buffer and delete the
        // partial files.
        downloads.clear();
        clearCache();
    }

    public void createFolder(String folderName, ResultCallback<String> callback) {
        run(() -> {
            Folder folder = store().getFolder(folderName);
            // A name that already exists is reported like a create the server refused, so the
            // callback gets success only when a new folder was made.
            if (folder.exists() || !folder.create(Folder.HOLDS_MESSAGES)) {
                throw new MessagingException("Cannot create folder " + folderName);
            }
            return folderName;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    public void deleteFolder(String folderName, ResultCallback<String> callback) {
        run(() -> {
            Folder folder = store().getFolder(folderName);
            // delete(true) also removes the folder's subfolders. A folder that does not exist is
            // reported as an error, not as success.
            if (!folder.exists() || !folder.delete(true)) {
                throw new MessagingException("Cannot delete folder " + folderName);
            }
            return folderName;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    public void renameFolder(String folderName, String newName, ResultCallback<String> callback) {
        run(() -> {
            Folder folder = store().getFolder(folderName);
            // The Folder for newName is only a handle that names the target; the server does the
            // rename. A missing source or a false result both become the callback's error.
            if (!folder.exists() || !folder.renameTo(store().getFolder(newName))) {
                throw new MessagingException("Cannot rename folder " + folderName);
            }
            return newName;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    //------------------------------------------------------------------------------------------
    // Fetching mail
    //------------------------------------------------------------------------------------------

    /**
     * Loads the mails from index from to index to (inclusive, 0 is the newest) and hands them to
     * the folder processing of EmailsFromServerObserver. sorted also orders them by date and
     * skips the inbox rules there.
     */
    public void getEmailsFromServer(String folderName, int from, int to, Account account, boolean sorted, ResultCallback<List<Email>> callback) {
        // With sorted, the comparator orders the list; without it, the list keeps the newest-first
        // order that parse gives it by message number.
        Single.fromCallable(() -> fetchRange(folderName, from, to, account, sorted ? new NewestFirstComparatorA(this) : null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmailsFromServerObserver(this, folderName, account, sorted, callback));
    }

    /** Same range as getEmailsFromServer, newest first, straight to the callback. */
    public void getEmailsPage(String folderName, int from, int to, Account account, ResultCallback<List<Email>> callback) {
        run(() -> fetchRange(folderName, from, to, account, new NewestFirstComparatorC(this)),
                callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    public void fetchUnreadEmails(String folderName, Account account, ResultCallback<List<Email>> callback) {
        // FlagTerm with SEEN and false matches mails whose \Seen flag is not set, that is, the
        // unread ones, searched on the server.
        run(() -> search(folderName, new FlagTerm(new Flags(Flags.Flag.SEEN), false), account, new NewestFirstComparatorE(this)),
                callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    public void fetchFlaggedEmails(String folderName, Account account, ResultCallback<List<Email>> callback) {
        // With true, the term selects the mails that carry \Flagged.
        run(() -> search(folderName, new FlagTerm(new Flags(Flags.Flag.FLAGGED), true), account, new NewestFirstComparatorG(this)),
                callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /**
     * Searches the server for text in the sender, the recipients (To and Cc), the subject or the
     * body. The server matches substrings ignoring case; caseSensitive and wholeWords are then
     * checked here on sender, recipients and subject.
     */
    public void fetchFilteredEmails(String text, String folderName, boolean searchFrom, boolean searchTo, boolean searchSubject,
                                    boolean caseSensitive, boolean wholeWords, boolean searchBody, Account account,
                                    ResultCallback<List<Email>> callback) {
        run(() -> {
            // One term per chosen field. The To choice adds two terms, so a match in Cc also
            // counts as a recipient match.
            List<SearchTerm> terms = new ArrayList<>();
            if (searchFrom) terms.add(new FromStringTerm(text));
            if (searchTo) {
                terms.add(new RecipientStringTerm(Message.RecipientType.TO, text));
                terms.add(new RecipientStringTerm(Message.RecipientType.CC, text));
            }
            if (searchSubject) terms.add(new SubjectTerm(text));
            if (searchBody) terms.add(new BodyTerm(text));
            // With no field chosen, no search is sent to the server and the callback gets an empty
            // list.
            if (terms.isEmpty()) return new ArrayList<Email>();
            // A single term is used as it is and several are joined by OrTerm, so a mail matching
            // any chosen field is returned.
            List<Email> found = search(folderName, terms.size() == 1 ? terms.get(0) : new OrTerm(terms.toArray(new SearchTerm[0])),
                    account, new NewestFirstComparatorH(this));
            // Reads as (neither caseSensitive nor wholeWords) or searchBody: when there is no
            // local rule to apply, or when the body was searched and cannot be checked here, the
            // server's matches are returned unchanged.
            if (!caseSensitive && !wholeWords || searchBody) return found;
            // Pattern.quote makes the text match literally, so dots or brackets in it are not
            // regex syntax. wholeWords wraps it in \b, so "art" finds "art show" but not "party".
            Pattern pattern = Pattern.compile((wholeWords ? "\\b" : "") + Pattern.quote(text) + (wholeWords ? "\\b" : ""),
                    caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            List<Email> result = new ArrayList<>();
            for (Email email : found) {
                List<String> fields = new ArrayList<>();
                // Both the sender's address and display name are tested; either one may be null
                // and is then skipped in the loop below.
                if (searchFrom) fields.addAll(Arrays.asList(email.fromAddress, email.fromName));
                if (searchTo && email.toAddress != null) {
                    for (Contact c : email.toAddress) fields.add(c.email);
                    for (Contact c : email.ccAddress) fields.add(c.email);
                }
                if (searchSubject) fields.add(email.subject);
                // A mail is added once, at its first matching field. With caseSensitive, a mail
                // the server found by "bob" whose sender is "Bob" is dropped here.
                for (String field : fields) {
                    if (field != null && pattern.matcher(field).find()) {
                        result.add(email);
                        break;
                    }
                }
            }
            return result;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /**
     * Fetches the text bodies of the given mails, stores body and snippet in the database and
     * reports the last body ("" when none).
     */
    public void fetchBodies(List<String> emailIds, String folderName, ResultCallback<String> callback) {
        // The reported body is the last one handled: cached bodies in emailIds order first, then
        // fetched ones in the order the server returns them.
        run(() -> fetchBodiesSync(emailIds, folderName), callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    public void fetchBodiesQuietly(List<String> emailIds, String folderName) {
        // Failures are only logged under the MailManager tag; success and error both reach no
        // caller.
        run(() -> fetchBodiesSync(emailIds, folderName), body -> { }, e -> Log.d("MailManager", "fetchBodies " + e.getMessage()));
    }

    /** Forgets the fetched body of a mail, so the next fetch reads it from the server again. */
    public void forgetFetchedBody(String emailId) {
        bodyCache.remove(emailId);
    }

    /** The mail has its snippet stored, so its fetched body need not be kept. */
    public void removeSnippetEmail(String emailId) {
        bodyCache.remove(emailId);
    }

    //------------------------------------------------------------------------------------------
    // Attachments
    //------------------------------------------------------------------------------------------

    /**
     * Saves the attachment into the app's download folder, reporting progress in percent, and
     * hands back the file with its downloaded path.
     */
    public void downloadAttachment(Email email, EmailAttachmentFile attachmentFile, AttachmentCallback<EmailAttachmentFile> callback) {
        // A single file: the same object is both the list to save and the result handed back, so
        // its downloaded path is set when onSuccess gets it.
        download(email.emailId, email.folderName, Collections.singletonList(attachmentFile), attachmentFile, callback);
    }

    /** Saves several attachments of one mail; progress counts the files done. */
    public void downloadAttachments(final String emailID, final String emailFolder, List<EmailAttachmentFile> emailAttachmentFiles,
                                    AttachmentCallback<List<EmailAttachmentFile>> callback) {
        // The list is both the work and the result, so each file in it carries its saved path when
        // the callback receives the list.
        download(emailID, emailFolder, emailAttachmentFiles, emailAttachmentFiles, callback);
    }

    /** Hands back a file saved before at once, else downloads it. */
    public void loadAttachmentFile(Email email, EmailAttachmentFile attachment, AttachmentCallback<EmailAttachmentFile> callback) {
        String path = attachment.getPathDownloaded();
        // The path must be set and the file must still exist; a file deleted since it was saved is
        // downloaded again.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // Called at once on the caller's thread, with no onStart or onProgress before it.
            callback.onSuccess(attachment);
        } else {
            downloadAttachment(email, attachment, callback);
        }
    }

    //------------------------------------------------------------------------------------------
    // Acting on mail
    //------------------------------------------------------------------------------------------

    /**
     * Writes each mail's read and flagged state to the server; when the server can't be reached,
     * the states are queued for processOfflineActionsAsync.
     */
    public void maskEmailsAsync(List<Email> emails, ResultCallback<List<Email>> callback) {
        // Server writes and the fallback queueing both run on the io thread, which
        // saveEmailActions asks for.
        run(() -> {
            try {
                for (Map.Entry<String, List<Email>> entry : byFolder(emails).entrySet()) {
                    // Keyed by emailId, so each found message maps back to its Email; when two
                    // Emails share an id, the later one wins.
                    Map<String, Email> byId = new LinkedHashMap<>();
                    for (Email email : entry.getValue()) byId.put(email.emailId, email);
                    IMAPFolder folder = open(entry.getKey(), Folder.READ_WRITE);
                    try {
                        // Messages are matched by Message-ID inside that folder, so a mail that
                        // has since left it is not found and is skipped without error.
                        for (Message message : find(folder, new ArrayList<>(byId.keySet()))) {
                            // IMAP header search matches substrings, so a returned message may
                            // carry a Message-ID that is not exactly one of the keys; it finds no
                            // Email here and is skipped.
                            Email email = byId.get(((MimeMessage) message).getMessageID());
                            if (email == null) continue;
                            // \Seen is the opposite of isUnRead, so an Email marked unread clears
                            // the flag on the server.
                            message.setFlag(Flags.Flag.SEEN, !email.isUnRead);
                            message.setFlag(Flags.Flag.FLAGGED, email.isFlagged);
                        }
                    } finally {
                        // Closed without expunge, since only flags change and nothing is removed.
                        close(folder, false);
                    }
                }
            } catch (MessagingException e) {
                // Any server failure queues a FLAG action for every mail in the list, including
                // mails whose flags were already written before the failure, and then rethrows so
                // the callback gets onFailure.
                for (Email email : emails) {
                    saveEmailActions(ActionEmailEnum.FLAG, Collections.singletonList(email), email.accountEmail,
                            !email.isUnRead, email.isFlagged, email.folderName, null);
                }
                throw e;
            }
            return emails;
        }, callback::onSuccess, e -> callback.onFailure(emails, "Error when mask message :" + e.getMessage()));
    }

    public void markEmailReadAsync(Email email, ResultCallback<Email> callback) {
        run(() -> {
            // Opened read-write, since setting \Seen changes the mail on the server; read-only
            // would refuse the flag change.
            IMAPFolder folder = open(email.folderName, Folder.READ_WRITE);
            try {
                for (Message message : find(folder, Collections.singletonList(email.emailId))) {
                    message.setFlag(Flags.Flag.SEEN, true);
                }
            } finally {
                close(folder, false);
            }
            return email;
        }, callback::onSuccess, e -> callback.onError(email, e.getMessage()));
    }

    public void moveEmailAsync(Email email, String toFolder, String fromFolder, ResultCallback<Email> callback) {
        run(() -> {
            // The folders passed in are used, not email.folderName, and the Email is handed back
            // as it was given.
            move(Collections.singletonList(email.emailId), fromFolder, toFolder);
            return email;
        }, callback::onSuccess, e -> callback.onError(email, e.getMessage()));
    }

    /**
     * Moves the mails on the server, then deletes the queued move actions; on failure they stay
     * queued for processOfflineActionsAsync.
     */
    public void moveEmailsAsync(List<Email> emails, List<EmailAction> actions, String toFolder, String fromFolder, ResultCallback<List<Email>> callback) {
        run(() -> {
            move(ids(emails), fromFolder, toFolder);
            // A null actions list skips the database step; the mails are still moved.
            if (actions != null) EmailDatabase.getInstance().getEmailActionDao().deleteEmailActions(actions);
            return emails;
        }, callback::onSuccess, e -> callback.onFailure(emails, e.getMessage()));
    }

    /** Queues one action per mail in the database (run it off the main thread). */
    public List<EmailAction> saveEmailActions(ActionEmailEnum actionEmailEnum, List<Email> emails, String accountEmail,
                                              boolean isRead, boolean isFlagged, String fromFolder, String toFolder) {
        // Each row gets its id from the insert, so the returned actions can be deleted later one
        // by one.
        List<EmailAction> actions = new ArrayList<>();
        for (Email email : emails) {
            EmailAction action = new EmailAction();
            action.emailId = email.emailId;
            // The enum's ordinal is stored, so reordering ActionEmailEnum would change the meaning
            // of rows already in the database.
            action.action = actionEmailEnum.ordinal();
            action.isRead = isRead;
            action.isFlagged = isFlagged;
            action.fromFolder = fromFolder;
            action.toFolder = toFolder;
            action.createTime = System.currentTimeMillis();
            action.accountEmail = accountEmail;
            // The DAO returns the row id as a long, which is cast to int here.
            action.emailActionID = (int) EmailDatabase.getInstance().getEmailActionDao().insertEmailAction(action);
            actions.add(action);
        }
        return actions;
    }

    /**
     * Replays the queued actions of the signed-in account, oldest first: a move, or else the
     * read and flagged state. Done ones are deleted; the others stay for the next time.
     */
    public void processOfflineActionsAsync(ResultCallback<Boolean> callback) {
        run(() -> {
            boolean done = true;
            // Only the signed-in account's actions are replayed; rows of other accounts stay for
            // when those accounts are signed in.
            for (EmailAction action : EmailDatabase.getInstance().getEmailActionDao().getEmailActionsByAccount(currentAccount().getAccountEmail())) {
                try {
                    // A MOVE uses fromFolder and toFolder. Every other action, FLAG among them,
                    // writes isRead and isFlagged to the mail in fromFolder.
                    if (action.action == ActionEmailEnum.MOVE.ordinal()) {
                        move(Collections.singletonList(action.emailId), action.fromFolder, action.toFolder);
                    } else {
                        IMAPFolder folder = open(action.fromFolder, Folder.READ_WRITE);
                        try {
                            for (Message message : find(folder, Collections.singletonList(action.emailId))) {
                                message.setFlag(Flags.Flag.SEEN, action.isRead);
                                message.setFlag(Flags.Flag.FLAGGED, action.isFlagged);
                            }
                        } finally {
                            close(folder, false);
                        }
                    }
                    // Reached only when the server step threw nothing. A mail that is no longer
                    // found also counts as done, and its row is deleted.
                    EmailDatabase.getInstance().getEmailActionDao().deleteEmailAction(action);
                } catch (MessagingException e) {
                    Log.d("MailManager", "offline action " + action.emailId + ": " + e.getMessage());
                    done = false;
                }
            }
            // true only when every action of the account was replayed and deleted.
            return done;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /** Records one pending server delete per mail in the database (run it off the main thread). */
    public List<EmailDelete> buildDeleteList(List<Email> emails) {
        List<EmailDelete> deletes = new ArrayList<>();
        for (Email email : emails) {
            EmailDelete delete = new EmailDelete();
            delete.emailId = email.emailId;
            delete.accountEmail = email.accountEmail;
            delete.apiFolder = email.folderName;
            delete.deleteTime = System.currentTimeMillis();
            // The id from the insert lets deleteMessagesAsync drop exactly these records
            // afterwards.
            delete.emailDeleteID = (int) EmailDatabase.getInstance().getEmailDeleteDao().insertDeleteRecord(delete);
            deletes.add(delete);
        }
        return deletes;
    }

    /**
     * Deletes the mails from the server (flag deleted, then expunge) and drops their pending
     * delete records; on failure the records stay for syncDeleteOfflineAsync.
     */
    public void deleteMessagesAsync(List<Email> emails, List<EmailDelete> offlineEmailDeletes, ResultCallback<List<Email>> callback) {
        run(() -> {
            // Mails are grouped by folderName, so each folder is opened, flagged and expunged
            // once.
            for (Map.Entry<String, List<Email>> entry : byFolder(emails).entrySet()) {
                delete(ids(entry.getValue()), entry.getKey());
            }
            // Records are dropped only after every folder succeeded. If one folder fails, all
            // records stay, including those of folders already done, and syncDeleteOfflineAsync
            // repeats those deletes.
            if (offlineEmailDeletes != null) EmailDatabase.getInstance().getEmailDeleteDao().deleteRecords(offlineEmailDeletes);
            return emails;
        }, callback::onSuccess, e -> callback.onFailure(emails, e.getMessage()));
    }

    public void syncDeleteOfflineAsync(ResultCallback<Boolean> callback) {
        run(() -> {
            boolean done = true;
            // Each record is tried on its own: a failed one stays in the database and turns the
            // result false, while later records are still tried.
            for (EmailDelete record : EmailDatabase.getInstance().getEmailDeleteDao().getDeleteRecords(currentAccount().getAccountEmail())) {
                try {
                    delete(Collections.singletonList(record.emailId), record.apiFolder);
                    EmailDatabase.getInstance().getEmailDeleteDao().deleteRecord(record);
                } catch (MessagingException e) {
                    done = false;
                }
            }
            return done;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    //------------------------------------------------------------------------------------------
    // Sending and drafts
    //------------------------------------------------------------------------------------------

    /**
     * Sends through SMTP and keeps a copy in the Sent folder (Google and Microsoft keep their own).
     * originalEmail, when given, is the mail replied to or forwarded: it threads the reply and
     * supplies attachments that are not saved on the device. When the server cannot be reached
     * the mail waits in the outbox for sendOutboxAsync.
     */
    public void sendEmailAsync(Email email, Email originalEmail, int actionEmailEnum, ResultCallback<Boolean> onSuccess, ResultCallback<Boolean> onError) {
        run(() -> {
            try {
                send(email, originalEmail);
            } catch (MessagingException e) {
                // A SendFailedException means the server refused the mail or its addresses, and a
                // retry would fail the same way, so it is not queued. Other MessagingExceptions,
                // such as a lost connection, queue a copy in the outbox with sync state 1.
                if (!(e instanceof SendFailedException)) {
                    Email queued = new Email(email);
                    queued.folderName = outboxName(currentAccount());
                    saveLocal(queued, 1);
                }
                // The error still reaches onError after queueing, so the caller learns the mail
                // was not sent now.
                throw e;
            }
            return true;
        }, onSuccess::onSuccess, e -> onError.onError(e.getMessage()));
    }

    /** Sends the mails waiting in the outbox; each one sent leaves it. */
    public void sendOutboxAsync(ResultCallback<Boolean> callback) {
        run(() -> {
            Account current = currentAccount();
            boolean done = true;
            // Each mail is deleted right after it is sent, so a failure midway leaves only the
            // unsent mails queued for the next run.
            for (Email email : EmailDatabase.getInstance().getEmailDao().getTypeOneEmails(current.getAccountEmail(), outboxName(current))) {
                try {
                    // No original mail is given, so attachments that have no saved local file are
                    // left out of the rebuilt mail.
                    send(email, null);
                    EmailDatabase.getInstance().getEmailDao().deleteEmails(Collections.singletonList(email));
                } catch (MessagingException e) {
                    done = false;
                }
            }
            return done;
        }, callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /**
     * Stores the draft in the Drafts folder and in the database; a draft that could not be
     * stored on the server is kept in the database for uploadDraftsAsync.
     */
    public void saveDraftAsync(Email email, ResultCallback<Boolean> successCallback, ResultCallback<Boolean> errorCallback) {
        run(() -> {
            // saveDraft writes the database row itself on both paths, with state 2 on success and
            // 1 on failure.
            saveDraft(email);
            return true;
        }, successCallback::onSuccess, e -> errorCallback.onError(e.getMessage()));
    }

    /** Replaces the draft's copy in the Drafts folder by the edited one. */
    public void replaceDraftAsync(Email draft, ResultCallback<Boolean> onSuccess, ResultCallback<Boolean> onError) {
        run(() -> {
            // The old server copy is found by emailServerId, or by emailId when the draft was
            // never uploaded; a copy that is not found is simply not deleted.
            delete(Collections.singletonList(TextUtils.isEmpty(draft.emailServerId) ? draft.emailId : draft.emailServerId),
                    currentAccount().getFolderNameDraft());
            saveDraft(draft);
            return true;
        }, onSuccess::onSuccess, e -> onError.onError(e.getMessage()));
    }

    /** Uploads the drafts saved while the server could not be reached. */
    public void uploadDraftsAsync(ResultCallback<Boolean> callback) {
        // With false, only the drafts that getUnsyncedEmails returns are uploaded, and none are
        // deleted first.
        run(() -> syncDrafts(false), callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    /** Replaces on the server the drafts edited since they were uploaded. */
    public void syncDraftsAsync(ResultCallback<Boolean> callback) {
        run(() -> syncDrafts(true), callback::onSuccess, e -> callback.onError(e.getMessage()));
    }

    //------------------------------------------------------------------------------------------
    // Work done on the io thread
    //------------------------------------------------------------------------------------------

    private <T> void run(Callable<T> task, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // A one-slot array lets the doOnSubscribe and doFinally lambdas share the Disposable
        // created at subscribe time.
        Disposable[] holder = new Disposable[1];
        // The task runs on io and both outcomes on the main thread. doFinally removes the entry
        // after success, error or disposal, so the set holds only jobs still running.
        Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> disposables.add(holder[0] = d))
                .doFinally(() -> disposables.delete(holder[0]))
                .subscribe(onSuccess, onError);
    }

    private static Server providerServer(int accountType, String email, String secret, boolean oauth) {
        // Takes the text after the first @, lower-cased. An address without @ keeps the whole
        // string, since indexOf gives -1 and substring(0) is the whole text.
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
        Server s = new Server();
        s.user = email;
        s.secret = secret;
        s.oauth = oauth;
        // The account type comes before the domain: type 1 picks the Gmail hosts even for another
        // domain, while a gmail.com address of type 0 gets them through the domain.
        if (accountType == 1 || domain.equals("gmail.com") || domain.equals("googlemail.com")) {
            s.imapHost = "imap.gmail.com";
            s.smtpHost = "smtp.gmail.com";
        } else if (accountType == 2 || domain.equals("outlook.com") || domain.equals("hotmail.com") || domain.equals("live.com")) {
            s.imapHost = "outlook.office365.com";
            // Microsoft SMTP uses port 587, starting plain and upgrading by STARTTLS. IMAP stays
            // on 993 with SSL, although startTls is also set for it.
            s.smtpHost = "smtp.office365.com";
            s.smtpPort = 587;
            s.smtpSsl = false;
            s.startTls = true;
        } else if (accountType == 3 || domain.startsWith("yandex.")) {
            s.imapHost = "imap.yandex.com";
            s.smtpHost = "smtp.yandex.com";
        } else if (domain.equals("yahoo.com")) {
            s.imapHost = "imap.mail.yahoo.com";
            s.smtpHost = "smtp.mail.yahoo.com";
        } else {
            s.imapHost = "imap." + domain;
            s.smtpHost = "smtp." + domain;
        }
        return s;
    }

    private static Properties properties(Server s) {
        Properties props = new Properties();
        // One startTls value drives both protocols, so setting it asks both IMAP and SMTP to
        // upgrade a plain connection.
        props.put("mail.imap.ssl.enable", String.valueOf(s.imapSsl));
        props.put("mail.imap.starttls.enable", String.valueOf(s.startTls));
        // Both protocols check that the server certificate matches the host name connected to.
        props.put("mail.imap.ssl.checkserveridentity", "true");
        // The timeouts are in milliseconds: 30 seconds to connect and 60 seconds for each read, on
        // both protocols.
        props.put("mail.imap.connectiontimeout", "30000");
        props.put("mail.imap.timeout", "60000");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", String.valueOf(s.smtpSsl));
        props.put("mail.smtp.starttls.enable", String.valueOf(s.startTls));
        props.put("mail.smtp.ssl.checkserveridentity", "true");
        props.put("mail.smtp.connectiontimeout", "30000");
        props.put("mail.smtp.timeout", "60000");
        if (s.oauth) {
            // With XOAUTH2, JavaMail sends the secret as the access token instead of a password.
            props.put("mail.imap.auth.mechanisms", "XOAUTH2");
            props.put("mail.smtp.auth.mechanisms", "XOAUTH2");
        }
        return props;
    }

    /** Connects to s; only a successful sign-in replaces the signed-in account. */
    private Account connect(Server s, Account newAccount) throws MessagingException {
        // A fresh Session per sign-in, so the properties of one server do not carry over to the
        // next.
        Session newSession = Session.getInstance(properties(s));
        IMAPStore newStore = (IMAPStore) newSession.getStore("imap");
        // Connects before taking the lock, so a wrong password or host throws here and the fields
        // keep the account that was signed in before.
        newStore.connect(s.imapHost, s.imapPort, s.user, s.secret);
        synchronized (this) {
            // The old store is closed only once the new one has connected.
            closeQuietly();
            session = newSession;
            store = newStore;
            server = s;
            account = newAccount;
        }
        // Folder loading comes after the swap because it goes through store, which now returns the
        // new store.
        return loadFolders(newAccount);
    }

    private synchronized IMAPStore store() throws MessagingException {
        if (store == null) throw new MessagingException(NOT_CONNECTED);
        // A dropped connection is reopened here with the saved settings. If that fails, the
        // exception goes to the caller and store stays unconnected.
        if (!store.isConnected()) store.connect(server.imapHost, server.imapPort, server.user, server.secret);
        return store;
    }

    private synchronized Account currentAccount() throws MessagingException {
        if (account == null) throw new MessagingException(NOT_CONNECTED);
        return account;
    }

    private synchronized void closeQuietly() {
        try {
            // Only the connection is closed; the fields stay set, so the next call to store
            // reconnects.
            if (store != null) store.close();
        } catch (MessagingException ignored) {
        }
    }

    /**
     * Names the inbox, sent, spam, drafts and trash folders by their special-use attribute or
     * their usual name (missing ones get the usual name and are created when first used), and
     * lists them with the local outbox and snoozed folders (each under the name the drawer shows)
     * and the other folders.
     */
    private Account loadFolders(Account target) throws MessagingException {
        // Slots 1 to 5 hold the inbox, sent, spam, drafts and trash names, 6 the outbox and 7
        // snoozed. Slot 0 is unused and slot 8 is never written, so a folder type can index the
        // array directly.
        String[] names = new String[9];
        List<EmailFolder> others = new ArrayList<>();
        for (Folder folder : store().getDefaultFolder().list("*")) {
            // Folders that can only hold other folders are left out.
            if ((folder.getType() & Folder.HOLDS_MESSAGES) == 0) continue;
            int type = folderType((IMAPFolder) folder);
            // The first folder of each role takes the slot. A second Sent folder, for example,
            // goes to the others as type 8.
            if (type != 8 && names[type] == null) {
                names[type] = folder.getFullName();
            } else {
                others.add(new EmailFolder(folder.getName(), null, folder.getFullName(), null, null, 8));
            }
        }
        // Index 0 is a placeholder so usual[type] lines up with names. A role the server lacks
        // gets the usual name, and target creates it on first use.
        String[] usual = {null, "INBOX", "Sent", "Spam", "Drafts", "Trash"};
        for (int type = 1; type <= 5; type++) {
            if (names[type] == null) names[type] = usual[type];
        }
        target.setFolderNameInbox(names[1]);
        target.setFolderNameSent(names[2]);
        target.setFolderNameSpam(names[3]);
        target.setFolderNameDraft(names[4]);
        target.setFolderNameTrash(names[5]);
        names[6] = outboxName(target);
        names[7] = "snoozed";
        ArrayList<EmailFolder> folders = new ArrayList<>();
        // titles[0] is a placeholder as well; the loop below starts at 1.
        int[] titles = {0, R.string.menu_nav_inbox, R.string.menu_nav_sent, R.string.menu_nav_spam,
                R.string.menu_nav_draft, R.string.menu_nav_trash, R.string.outbox, R.string.snoozed};
        // The titles follow the app's chosen language, which LocaleHelper applies to the context,
        // not the system's.
        Context context = LocaleHelper.applyLocale(BaseApplication.getAppContext());
        for (int type = 1; type <= 7; type++) {
            folders.add(new EmailFolder(context.getString(titles[type]), null, names[type], null, null, type));
        }
        // The seven fixed folders come first, then the others in the order the server listed them.
        folders.addAll(others);
        target.listAnotherFolder = folders;
        return target;
    }

    private static int folderType(IMAPFolder folder) throws MessagingException {
        // INBOX is matched on the full name, ignoring case, before any attribute is read.
        if (folder.getFullName().equalsIgnoreCase("INBOX")) return 1;
        List<String> attributes = Arrays.asList(folder.getAttributes());
        String name = folder.getName().toLowerCase();
        // A special-use attribute or a match of the whole lower-cased name: "Sent Items" gives 2,
        // while "Archive" falls through to 8. The checks go in order, so a folder matching two
        // roles takes the first.
        if (attributes.contains("\\Sent") || name.matches("sent|sent items|sent mail|sent messages")) return 2;
        if (attributes.contains("\\Junk") || name.matches("spam|junk|junk e-mail|junk email|bulk mail")) return 3;
        // drafts? matches both "draft" and "drafts".
        if (attributes.contains("\\Drafts") || name.matches("drafts?")) return 4;
        if (attributes.contains("\\Trash") || name.matches("trash|deleted items|deleted messages|bin")) return 5;
        return 8;
    }

    private static String outboxName(Account account) {
        return TextUtils.isEmpty(account.getFolderNameOutbox()) ? "Outbox" : account.getFolderNameOutbox();
    }

    private IMAPFolder open(String folderName, int mode) throws MessagingException {
        IMAPFolder folder = (IMAPFolder) store().getFolder(folderName);
        // The caller must close the folder; each caller here does so in a finally block.
        folder.open(mode);
        return folder;
    }

    private static void close(Folder folder, boolean expunge) {
        try {
            // Errors on close are dropped, so a finally block does not replace the exception of
            // the work before it.
            if (folder.isOpen()) folder.close(expunge);
        } catch (MessagingException ignored) {
        }
    }

    /** The folder, created first when it is one of the account's sent, drafts, spam or trash. */
    private Folder target(String folderName) throws MessagingException {
        Folder folder = store().getFolder(folderName);
        Account current = currentAccount();
        // Only the account's sent, drafts, spam and trash names are created when missing; any
        // other missing name comes back as an uncreated handle.
        if (!folder.exists() && Arrays.asList(current.getFolderNameSent(), current.getFolderNameDraft(),
                current.getFolderNameSpam(), current.getFolderNameTrash()).contains(folderName)) {
            folder.create(Folder.HOLDS_MESSAGES);
        }
        return folder;
    }

    private static Message[] find(Folder folder, List<String> emailIds) throws MessagingException {
        // An empty list returns at once, without sending a search to the server.
        if (emailIds.isEmpty()) return new Message[0];
        SearchTerm[] terms = new SearchTerm[emailIds.size()];
        for (int i = 0; i < terms.length; i++) terms[i] = new MessageIDTerm(emailIds.get(i));
        // One MessageIDTerm per id, joined by OrTerm when there are several, so all the mails are
        // found with one server search.
        return folder.search(terms.length == 1 ? terms[0] : new OrTerm(terms));
    }

    private static List<String> ids(List<Email> emails) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) ids.add(email.emailId);
        return ids;
    }

    /**
     * LinkedHashMap keeps folders in the order their first mail appears; mails with a null
     * folderName form one group like any other.
     */
    private static Map<String, List<Email>> byFolder(List<Email> emails) {
        Map<String, List<Email>> groups = new LinkedHashMap<>();
        for (Email email : emails) {
            List<Email> group = groups.get(email.folderName);
            if (group == null) groups.put(email.folderName, group = new ArrayList<>());
            group.add(email);
        }
        return groups;
    }

    private List<Email> parse(Folder folder, Message[] messages, Account account, Comparator<Email> comparator) throws MessagingException {
        // Envelope, flags and content info are fetched for all the messages in one batch, so the
        // mapper does not go back to the server for each message.
        FetchProfile profile = new FetchProfile();
        profile.add(FetchProfile.Item.ENVELOPE);
        profile.add(FetchProfile.Item.FLAGS);
        profile.add(FetchProfile.Item.CONTENT_INFO);
        folder.fetch(messages, profile);
        List<Message> newestFirst = new ArrayList<>(Arrays.asList(messages));
        // Message numbers rise with arrival, so reversing puts the newest first before any
        // comparator runs.
        Collections.reverse(newestFirst);
        List<Email> emails = MailMessageMapper.parseImapMessages(newestFirst, folder.getFullName(), account, 1);
        if (comparator != null) Collections.sort(emails, comparator);
        return emails;
    }

    private List<Email> fetchRange(String folderName, int from, int to, Account account, Comparator<Email> comparator) throws MessagingException {
        Folder folder = store().getFolder(folderName);
        // A folder missing on the server gives an empty list, not an error.
        if (!folder.exists()) return new ArrayList<>();
        folder.open(Folder.READ_ONLY);
        try {
            int count = folder.getMessageCount();
            // Index 0 is the newest, which is message number count. With 50 mails, from 0 and to
            // 19 give numbers 31 to 50; from 45 and to 60 give 1 to 5; from 60 gives newest -10,
            // below oldest 1, so the result is empty.
            int newest = count - Math.max(from, 0);
            int oldest = Math.max(1, count - to);
            if (newest < oldest) return new ArrayList<>();
            return parse(folder, folder.getMessages(oldest, newest), account, comparator);
        } finally {
            close(folder, false);
        }
    }

    private List<Email> search(String folderName, SearchTerm term, Account account, Comparator<Email> comparator) throws MessagingException {
        Folder folder = store().getFolder(folderName);
        if (!folder.exists()) return new ArrayList<>();
        folder.open(Folder.READ_ONLY);
        try {
            // The server runs the search and only the matches are fetched and parsed.
            return parse(folder, folder.search(term), account, comparator);
        } finally {
            close(folder, false);
        }
    }

    private String fetchBodiesSync(List<String> emailIds, String folderName) throws Exception {
        String last = "";
        List<String> missing = new ArrayList<>();
        for (String emailId : emailIds) {
            String cached = bodyCache.get(emailId);
            // Mails already in bodyCache are not asked for again; their bodies only update last.
            if (cached == null) missing.add(emailId);
            else last = cached;
        }
        if (missing.isEmpty()) return last;
        IMAPFolder folder = open(folderName, Folder.READ_ONLY);
        try {
            for (Message message : find(folder, missing)) {
                ((IMAPMessage) message).setPeek(true);
                // Peek mode was set just above, so reading the body leaves the mail's \Seen flag
                // as it was.
                String body = MailMessageMapper.getTextBody(message);
                // A mail without a text body is cached and stored as "", so it is not fetched
                // again.
                if (body == null) body = "";
                String emailId = ((MimeMessage) message).getMessageID();
                // Without a Message-ID the body cannot be tied to a cache key or a row, so the
                // mail is skipped.
                if (emailId == null) continue;
                bodyCache.put(emailId, body);
                String snippet = snippet(body);
                // Rows are written only when they change, so a list that observes them is not
                // reloaded for nothing.
                Email row = EmailDatabase.getInstance().getEmailDao().getEmail(emailId, folderName);
                // A mail with no row in this folder is only cached and nothing is written.
                if (row != null && (!body.equals(row.body) || !snippet.equals(row.snippet))) {
                    row.body = body;
                    row.snippet = snippet;
                    EmailDatabase.getInstance().getEmailDao().updateEmail(row);
                }
                last = body;
            }
        } finally {
            close(folder, false);
        }
        return last;
    }

    private static String snippet(String body) {
        // Style and script blocks go with their content, then every other tag;
        // "<p>Hi&nbsp;there</p>" becomes "Hi there".
        String text = body.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", " ")
                .replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
                .replaceAll("\\s+", " ").trim();
        // Cut to the first 100 characters once whitespace runs are collapsed to single spaces.
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    private void download(String emailId, String folderName, List<EmailAttachmentFile> files, Object result, AttachmentCallback<?> callback) {
        // onStart runs on the caller's thread before any work starts.
        callback.onStart();
        // Progress percentages arrive as onNext. Completion hands back result, the file or list
        // whose paths were set, and an exception reaches onError instead.
        downloads.add(Observable.<Integer>create(emitter -> {
            saveAttachmentFiles(emailId, folderName, files, emitter);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onProgress, e -> callback.onError("Error when mask message :" + e.getMessage()),
                        () -> callback.onSuccess(result)));
    }

    private void saveAttachmentFiles(String emailId, String folderName, List<EmailAttachmentFile> files,
                                     ObservableEmitter<Integer> emitter) throws Exception {
        IMAPFolder folder = open(folderName, Folder.READ_ONLY);
        try {
            Message[] found = find(folder, Collections.singletonList(emailId));
            // The mail is looked up by its Message-ID; when the search returns several messages,
            // the first one is used.
            if (found.length == 0) throw new MessagingException("Mail not found");
            ((IMAPMessage) found[0]).setPeek(true);
            // Peek mode was set just above, so downloading leaves a mail unread if it was.
            for (int i = 0; i < files.size(); i++) {
                EmailAttachmentFile file = files.get(i);
                Part part = findPart(found[0], file, emailId);
                if (part == null) throw new MessagingException("Attachment not found: " + file.name);
                // Each mail gets its own directory, named from the hash of its id, so files with
                // the same name from different mails do not collide.
                File dir = attachmentDir(emailId);
                // A nameless attachment is named from the hash of its id. The characters \ / : * ?
                // " < > | are replaced by _, so "a/b.pdf" is saved as "a_b.pdf".
                String name = TextUtils.isEmpty(file.name) ? "file_" + Math.abs(String.valueOf(file.id).hashCode()) : file.name;
                File out = new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_"));
                // The size stored with the file comes first; otherwise the part's own size, which
                // is -1 when unknown, so progress then stays at 0.
                long total = file.size > 0 ? file.size : part.getSize();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = part.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (emitter.isDisposed()) break;
                        os.write(buffer, 0, n);
                        done += n;
                        // With several files, progress steps per file: 3 files give 0, 33 and 66,
                        // then 100 at the end. With one file it follows the bytes: 4096 of 8192
                        // gives 50.
                        int percent = files.size() > 1 ? (i * 100 / files.size())
                                : total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                        // Only a changed percent is emitted, so the UI gets one update per step
                        // and not one per buffer.
                        if (percent != lastPercent) emitter.onNext(lastPercent = percent);
                    }
                }
                // A cancelled download deletes its partial file and returns; later files are not
                // saved and get no path.
                if (emitter.isDisposed()) {
                    out.delete();
                    return;
                }
                // The path is set on the caller's object, which the success callback then
                // receives.
                file.setPathDownloaded(out.getAbsolutePath());
            }
            emitter.onNext(100);
        } finally {
            close(folder, false);
        }
    }

    /** The part the mapper made the file from: same Content-ID, or same id made of messageId and name. */
    private static Part findPart(Part part, EmailAttachmentFile file, String emailId) throws Exception {
        // Multiparts are searched depth first, and the first matching leaf wins.
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = findPart(multipart.getBodyPart(i), file, emailId);
                if (found != null) return found;
            }
            return null;
        }
        // Only MIME parts with a Content-Disposition count, so body parts without one are passed
        // over.
        if (!(part instanceof MimeBodyPart) || part.getDisposition() == null) return null;
        String contentId = ((MimeBodyPart) part).getContentID();
        // Without a Content-ID the id is emailId, then _, then the file name; for example,
        // report.pdf in mail <m1@host> gets "<m1@host>_report.pdf".
        String id = contentId == null ? emailId + "_" + part.getFileName() : contentId;
        return id.equals(file.id) ? part : null;
    }

    private static File attachmentDir(String emailId) {
        Context context = BaseApplication.getAppContext();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when getExternalFilesDir gives null because external
        // storage is unavailable.
        File dir = new File(base != null ? base : context.getFilesDir(), "attachments/" + Math.abs(emailId.hashCode()));
        dir.mkdirs();
        return dir;
    }

    /**
     * Moves the mails found in fromFolder; MOVE where the server has it, else copy and expunge. One
     * move at a time: another move's expunge would shift the message numbers found here.
     */
    private synchronized void move(List<String> emailIds, String fromFolder, String toFolder) throws MessagingException {
        IMAPFolder folder = open(fromFolder, Folder.READ_WRITE);
        boolean expunge = false;
        try {
            Message[] messages = find(folder, emailIds);
            // When nothing matches, the source folder is closed without expunge and no destination
            // is looked up.
            if (messages.length == 0) return;
            // Looked up only when there is something to move; target creates it when it is one of
            // the account's special folders.
            Folder destination = target(toFolder);
            // With MOVE the server moves the messages itself; without it, copying, setting
            // \Deleted and expunging on close do the same in steps.
            if (store().hasCapability("MOVE")) {
                folder.moveMessages(messages, destination);
            } else {
                folder.copyMessages(messages, destination);
                folder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
                // Expunge is used only on the copy path, so the close removes the originals that
                // were copied.
                expunge = true;
            }
        } finally {
            close(folder, expunge);
        }
    }

    private void delete(List<String> emailIds, String folderName) throws MessagingException {
        IMAPFolder folder = open(folderName, Folder.READ_WRITE);
        try {
            Message[] messages = find(folder, emailIds);
            // The close below always expunges, which removes every message in the folder that
            // carries \Deleted.
            if (messages.length > 0) folder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
        } finally {
            close(folder, true);
        }
    }

    private static Address[] addresses(List<Contact> contacts) throws MessagingException {
        List<Address> list = new ArrayList<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                // A null list or contacts with empty addresses add no recipients of that kind. A
                // malformed address throws AddressException, which is a MessagingException.
                if (!TextUtils.isEmpty(contact.email)) list.add(new InternetAddress(contact.email));
            }
        }
        return list.toArray(new Address[0]);
    }

    /**
     * Builds the MIME mail of an Email. Its emailId, made here when empty, is the Message-ID, so a
     * copy on the server and the row in the database stay the same mail.
     */
    private MimeMessage build(Email email, Email originalEmail) throws Exception {
        Account current = currentAccount();
        if (TextUtils.isEmpty(email.emailId)) {
            // A new id has the form <random UUID@the account's domain>, with the angle brackets
            // that a Message-ID header holds.
            email.emailId = "<" + UUID.randomUUID() + "@" + current.getAccountEmail().substring(current.getAccountEmail().indexOf('@') + 1) + ">";
        }
        final String messageId = email.emailId;
        // saveChanges would otherwise replace the header with a generated Message-ID, and the
        // server copy would no longer match the database row.
        MimeMessage message = new MimeMessage(session) {
            @Override
            protected void updateMessageID() throws MessagingException {
                setHeader("Message-ID", messageId);
            }
        };
        // From is always the signed-in account, with its full name as the UTF-8 display name.
        message.setFrom(new InternetAddress(current.getAccountEmail(), current.getFullName(), "UTF-8"));
        message.setRecipients(Message.RecipientType.TO, addresses(email.toAddress));
        message.setRecipients(Message.RecipientType.CC, addresses(email.ccAddress));
        message.setRecipients(Message.RecipientType.BCC, addresses(email.bccAddress));
        message.setSubject(email.subject, "UTF-8");
        message.setSentDate(new Date());
        // Only the original's Message-ID is used for threading, so References holds just that one
        // id.
        if (originalEmail != null && !TextUtils.isEmpty(originalEmail.emailId)) {
            message.setHeader("In-Reply-To", originalEmail.emailId);
            message.setHeader("References", originalEmail.emailId);
        }
        String body = email.body == null ? "" : email.body;
        List<EmailAttachmentFile> files = new ArrayList<>();
        if (email.attachFiles != null) files.addAll(email.attachFiles);
        // attachFiles come first in files, and attachmentCount marks where the inline ones start:
        // with 2 attachments and 1 inline file, index 2 becomes inline.
        int attachmentCount = files.size();
        if (email.inlineFiles != null) files.addAll(email.inlineFiles);
        // Without files the whole body is one UTF-8 HTML part.
        if (files.isEmpty()) {
            message.setText(body, "UTF-8", "html");
        } else {
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body, "UTF-8", "html");
            multipart.addBodyPart(text);
            for (int i = 0; i < files.size(); i++) {
                EmailAttachmentFile file = files.get(i);
                MimeBodyPart part = new MimeBodyPart();
                String path = file.getPathDownloaded();
                // A saved local file is attached directly; otherwise its bytes are copied from the
                // original mail on the server.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    part.attachFile(new File(path));
                } else if (originalEmail != null) {
                    part.setDataHandler(new DataHandler(originalPart(originalEmail, file)));
                } else {
                    // With no local file and no original mail, the file is left out of the message
                    // and building goes on.
                    continue;
                }
                part.setFileName(file.name);
                if (i >= attachmentCount) {
                    part.setDisposition(Part.INLINE);
                    // Brackets are stripped and put back, so ids "a1" and "<a1>" both become
                    // "<a1>", which the HTML body can refer to as cid:a1.
                    if (file.id != null) part.setContentID("<" + file.id.replace("<", "").replace(">", "") + ">");
                } else {
                    part.setDisposition(Part.ATTACHMENT);
                }
                multipart.addBodyPart(part);
            }
            message.setContent(multipart);
        }
        // saveChanges writes the headers and calls the overridden updateMessageID.
        message.saveChanges();
        return message;
    }

    private ByteArrayDataSource originalPart(Email originalEmail, EmailAttachmentFile file) throws Exception {
        IMAPFolder folder = open(originalEmail.folderName, Folder.READ_ONLY);
        try {
            Message[] found = find(folder, Collections.singletonList(originalEmail.emailId));
            Part part = found.length == 0 ? null : findPart(found[0], file, originalEmail.emailId);
            if (part == null) throw new MessagingException("Attachment not found: " + file.name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole part is read into memory, so the data outlives the folder that is closed
            // below.
            part.getDataHandler().writeTo(bytes);
            ByteArrayDataSource source = new ByteArrayDataSource(bytes.toByteArray(), part.getContentType());
            source.setName(file.name);
            return source;
        } finally {
            close(folder, false);
        }
    }

    private void send(Email email, Email originalEmail) throws Exception {
        Account current = currentAccount();
        MimeMessage message = build(email, originalEmail);
        // SMTP uses the signed-in account's session and server settings, with a new connection for
        // each mail.
        Transport transport = session.getTransport("smtp");
        try {
            transport.connect(server.smtpHost, server.smtpPort, server.user, server.secret);
            // getAllRecipients covers To, Cc and Bcc, as set in build.
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            // The transport is closed even when sending throws.
            transport.close();
        }
        // The check goes by account type only, so an account of another type on a Gmail domain,
        // which providerServer still sends to the Gmail hosts, gets a copy in Sent.
        if (current.getAccountType() != 1 && current.getAccountType() != 2) {
            // The mail is sent already: a failed copy must not put it back in the outbox.
            try {
                // Marked read so the copy does not show as unread in Sent.
                message.setFlag(Flags.Flag.SEEN, true);
                target(current.getFolderNameSent()).appendMessages(new Message[]{message});
            } catch (MessagingException e) {
                Log.d("MailManager", "copy to sent: " + e.getMessage());
            }
        }
    }

    private void saveDraft(Email email) throws Exception {
        Account current = currentAccount();
        // The draft is always filed under the account's drafts folder, whatever folderName it held
        // before.
        email.folderName = current.getFolderNameDraft();
        try {
            MimeMessage message = build(email, null);
            // \Draft and \Seen are set on the copy appended to the server.
            message.setFlags(new Flags(Flags.Flag.DRAFT), true);
            message.setFlag(Flags.Flag.SEEN, true);
            target(email.folderName).appendMessages(new Message[]{message});
            // emailServerId equal to emailId records which server copy replaceDraftAsync and
            // syncDrafts delete later.
            email.emailServerId = email.emailId;
            saveLocal(email, 2);
        } catch (MessagingException e) {
            // On failure emailServerId is cleared and the row is stored with state 1 for
            // uploadDraftsAsync; the rethrow still reaches the caller.
            email.emailServerId = "";
            saveLocal(email, 1);
            throw e;
        }
    }

    /** Stores a mail written on the device; state 1 waits for the server, 2 is on it. */
    private void saveLocal(Email email, int syncState) throws MessagingException {
        Account current = currentAccount();
        if (TextUtils.isEmpty(email.emailId)) {
            // Once build has run the id is already set; this covers a mail that never reached
            // build.
            email.emailId = "<" + UUID.randomUUID() + "@local>";
        }
        email.accountEmail = current.getAccountEmail();
        // Local rows get type 1. A dateLong already set is kept, while 0 counts as unset and takes
        // the current time.
        email.type = 1;
        email.syncWithServerState = syncState;
        if (email.dateLong == 0) email.dateLong = System.currentTimeMillis();
        EmailDatabase.getInstance().getEmailDao().insertEmail(email);
    }

    private Boolean syncDrafts(boolean editedOnly) throws Exception {
        Account current = currentAccount();
        String drafts = current.getFolderNameDraft();
        List<Email> list = editedOnly
                ? EmailDatabase.getInstance().getEmailDao().getSyncedEmails(current.getAccountEmail(), drafts)
                : EmailDatabase.getInstance().getEmailDao().getUnsyncedEmails(current.getAccountEmail(), drafts);
        boolean done = true;
        for (Email draft : list) {
            try {
                // An edited draft first loses its old server copy, found by emailServerId.
                if (editedOnly) delete(Collections.singletonList(draft.emailServerId), drafts);
                MimeMessage message = build(draft, null);
                // Only \Draft is set here, while saveDraft also sets \Seen.
                message.setFlags(new Flags(Flags.Flag.DRAFT), true);
                target(drafts).appendMessages(new Message[]{message});
                // After an upload the row points at the new server copy and is marked as on the
                // server with state 2.
                draft.emailServerId = draft.emailId;
                draft.syncWithServerState = 2;
                EmailDatabase.getInstance().getEmailDao().updateEmail(draft);
            } catch (MessagingException e) {
                done = false;
            }
        }
        return done;
    }
}
