/*
 * A singleton façade over MailManager through which callers load, send, move, delete and sync mail
 * without holding a MailManager themselves. Every method forwards its arguments unchanged to an
 * inherited MailManager method, so all behaviour, threading and callback delivery come from that
 * superclass. Only four methods add anything at all: loadEmails and loadEmailsSorted pick the
 * boolean passed to getEmailsFromServer, and fetchEmailDetails and fetchEmailSource expose
 * maskEmailsAsync and fetchBodies under other names. All callers share one instance, so any state
 * MailManager keeps is shared too.
 */
package app.mail;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.ActionEmailEnum;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailDelete;

import java.util.List;

import app.emailclient.AppLogger;

import app.attachment.AttachmentCallback;
import callback.ResultCallback;

public class JavaMailHelper extends MailManager {

    /**
     * Holds the only instance; getInstance fills it lazily and it is never reset.
     */
    private static JavaMailHelper instance;

    /**
     * Creates the instance on the first call, logs that creation, and returns the same object on
     * every later call.
     */
    public static JavaMailHelper getInstance(){
        if (instance == null) {
            AppLogger.log("JavaMailHelper create new Instance");
            instance = new JavaMailHelper();
        }
        return instance;
    }

    /**
     * Same request as loadEmailsSorted except that false is passed as the fifth argument of
     * getEmailsFromServer.
     */
    public void loadEmails(String folder, int page, int limit, Account account, ResultCallback<List<Email>> callback){
        super.getEmailsFromServer(folder, page, limit, account, false, callback);
    }

    /**
     * Differs from loadEmails only by passing true to getEmailsFromServer, which is the flag that
     * selects the sorted variant.
     */
    public void loadEmailsSorted(String folder, int page, int limit, Account account, ResultCallback<List<Email>> callback){
        super.getEmailsFromServer(folder, page, limit, account, true, callback);
    }

    /**
     * This override and those below add no behaviour; each passes its arguments straight to the
     * MailManager method of the same name, so any change in behaviour belongs in MailManager.
     */
    @Override
    public void stopFetchThread(){
        super.stopFetchThread();
    }
    /**
     * Exposes the inherited maskEmailsAsync under this name, passing the list and callback
     * unchanged.
     */
    public void fetchEmailDetails(List<Email> emails, ResultCallback<List<Email>> callback){
        super.maskEmailsAsync(emails, callback);
    }
    @Override
    public void closeStoreAsync(ResultCallback<Boolean> callback) {
        super.closeStoreAsync(callback);
    }

    @Override
    public void deleteMessagesAsync(List<Email> emails, List<EmailDelete> offlineEmailDeletes, ResultCallback<List<Email>> callback) {
        super.deleteMessagesAsync(emails, offlineEmailDeletes, callback);
    }

    @Override
    public void processOfflineActionsAsync(ResultCallback<Boolean> callback) {
        super.processOfflineActionsAsync(callback);
    }

    @Override
    public void downloadAttachment(Email email, EmailAttachmentFile attachmentFile, AttachmentCallback<EmailAttachmentFile> callback) {
        super.downloadAttachment(email, attachmentFile, callback);
    }

    @Override
    public void downloadAttachments(final String emailID, final String emailFolder, List<EmailAttachmentFile> emailAttachmentFiles,
                                    AttachmentCallback<List<EmailAttachmentFile>> callback) {
        super.downloadAttachments(emailID, emailFolder, emailAttachmentFiles, callback);
    }

    @Override
    public void markEmailReadAsync(Email email, ResultCallback<Email> callback) {
        super.markEmailReadAsync(email, callback);
    }

    @Override
    public void moveEmailAsync(Email email, String toFolder, String fromFolder, ResultCallback<Email> callback) {
        super.moveEmailAsync(email, toFolder, fromFolder, callback);
    }

    @Override
    public void moveEmailsAsync(List<Email> emails, List<EmailAction> actions, String toFolder, String fromFolder, ResultCallback<List<Email>> callback) {
        super.moveEmailsAsync(emails, actions, toFolder, fromFolder, callback);
    }

    @Override
    public void getEmailsPage(String folder, int page, int limit, Account account, ResultCallback<List<Email>> callback) {
        super.getEmailsPage(folder, page, limit, account, callback);
    }

    @Override
    public void fetchBodiesQuietly(List<String> bodies, String folder) {
        super.fetchBodiesQuietly(bodies, folder);
    }

    @Override
    public void getFolderList(ResultCallback<Account> callback) {
        super.getFolderList(callback);
    }

    /**
     * Unlike most methods here, this returns its result directly instead of through a callback.
     */
    @Override
    public List<EmailDelete> buildDeleteList(List<Email> emails) {
        return super.buildDeleteList(emails);
    }

    /**
     * Success and failure are reported through two separate callbacks rather than one.
     */
    @Override
    public void saveDraftAsync(Email email, ResultCallback<Boolean> successCallback, ResultCallback<Boolean> errorCallback) {
        super.saveDraftAsync(email, successCallback, errorCallback);
    }

    /**
     * Returns the built action list synchronously; the action kind arrives as an ActionEmailEnum
     * here, whereas sendEmailAsync takes its action as a plain int.
     */
    @Override
    public List<EmailAction> saveEmailActions(ActionEmailEnum actionEmailEnum, List<Email> emails, String accountEmail, boolean isRead, boolean isStar, String fromFolder, String toFolder) {
        return super.saveEmailActions(actionEmailEnum, emails, accountEmail, isRead, isStar, fromFolder, toFolder);
    }

    @Override
    public void uploadDraftsAsync(ResultCallback<Boolean> callback) {
        super.uploadDraftsAsync(callback);
    }

    /**
     * The action arrives as an int, not as the ActionEmailEnum used by saveEmailActions, and it is
     * passed through as is.
     */
    @Override
    public void sendEmailAsync(Email email, Email originalEmail, int actionEmailEnum, ResultCallback<Boolean> onSuccess, ResultCallback<Boolean> onError) {
        super.sendEmailAsync(email, originalEmail, actionEmailEnum, onSuccess, onError);
    }

    @Override
    public void sendOutboxAsync(ResultCallback<Boolean> callback) {
        super.sendOutboxAsync(callback);
    }

    @Override
    public void signInManually(String userName, String accessToken, int accountType, String imapHost, String imapPort,
                               String smtpHost, String smtpPort, boolean useSSL, ResultCallback<Account> callback) {
        super.signInManually(userName, accessToken, accountType, imapHost, imapPort, smtpHost, smtpPort, useSSL, callback);
    }

    @Override
    public void signIn(String userName, String accessToken, int accountType, ResultCallback<Account> callback) {
        super.signIn(userName, accessToken, accountType, callback);
    }

    @Override
    public void signInByToken(String accountEmail, String userName, int accountType, Account currentAccount, ResultCallback<Account> callback) {
        super.signInByToken(accountEmail, userName, accountType, currentAccount, callback);
    }

    @Override
    public void syncDeleteOfflineAsync(ResultCallback<Boolean> callback) {
        super.syncDeleteOfflineAsync(callback);
    }

    @Override
    public void replaceDraftAsync(Email draft, ResultCallback<Boolean> onSuccess, ResultCallback<Boolean> onError) {
        super.replaceDraftAsync(draft, onSuccess, onError);
    }

    @Override
    public void syncDraftsAsync(ResultCallback<Boolean> callback) {
        super.syncDraftsAsync(callback);
    }

    /**
     * Exposes the inherited fetchBodies under this name; the ids and folder go through unchanged
     * and the result comes back as one String.
     */
    public void fetchEmailSource(List<String> emailIds, String emailFolder, ResultCallback<String> callback){
        super.fetchBodies(emailIds, emailFolder, callback);
    }

}
