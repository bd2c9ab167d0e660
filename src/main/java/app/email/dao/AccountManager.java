/*
 * Keeps track of the signed-in mail account and signs it in, using the Paper key-value store for
 * quick state and the Room database through EmailRepository for lasting rows. The Paper store
 * holds the current account under "CURRENT_ACCOUNT", its email under "CURRENT_ACCOUNT_EMAIL", and
 * signatures under the account email or "CURRENT_SIGNATURE". signIn picks a path by account type
 * (a token from TokenProvider, a silent MSAL token, IMAP settings, or a password) and passes the
 * result to JavaMailHelper. signInWithCurrentAccount wraps signIn and saves the result through
 * setCurrentAccount. When the stored account cannot be read, the code wipes every table and blanks
 * the stored email.
 */
package app.email.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.emailapp.email.client.mail.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.fendaria.emailtotal.data.entity.Signature;
import com.fendaria.emailtotal.ui.signin.SignInFragment;

import io.paperdb.Paper;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import utils.StringUtils;

import app.mail.JavaMailHelper;

import email.MailRepository;

import callback.ResultCallback;

import com.utility.ErrorLogger;

import token.TokenProvider;

import app.mail2.MicrosoftAuthManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import io.reactivex.schedulers.Schedulers;

public class AccountManager {

    /**
     * Set only by signIn for type-1 accounts and shared across the whole process; it stays 0 until
     * the first such sign-in, and checkSessionTimeout reads 0 as never signed in.
     */
    private static long     lastSignInTime;

    /**
     * Reads the stored account only to check that it still loads, and discards the result. If the
     * read throws and an email was stored, the tables are wiped in the background and a toast asks
     * the user to log in again. Any failure also blanks the email key, so a later failure skips
     * the wipe and the toast.
     */
    public static void checkCurrentAccount(Context context){
        try {
            Paper.book().read("CURRENT_ACCOUNT", new Account());
        } catch (Exception e){
            ErrorLogger.logException(e);
            if (!TextUtils.isEmpty(AccountManager.getCurrentAccountEmail())){
                ErrorLogger.log("\ngetCurrentAccount Error: " + AccountManager.getCurrentAccountEmail());
                AccountManager.clearDatabaseAsync();
                ToastUtils.showLong(context.getString(R.string.msg_has_error_please_login_again));
            }
            Paper.book().write("CURRENT_ACCOUNT_EMAIL", "");
        }
    }

    // Clears every database table on a background thread
    private static void clearDatabaseAsync(){
        // subscribeOn(io) moves the wipe off the caller's thread; subscribe has no handlers, so
        // the caller never learns when the wipe ends.
        Completable.create(o -> clearAllTables(o))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Reverses getFolderType for types 1 to 5; for example, type 4 returns the account's draft
     * folder name. Types 6, 7 and 8, and any other number, return defaultFolderName.
     */
    public static String getFolderNameByType(Account account, int type, String defaultFolderName) {
        switch (type){
            case 1:
                return account.getFolderNameInbox();
            case 2:
                return account.getFolderNameSent();
            case 3:
                return account.getFolderNameSpam();
            case 4:
                return account.getFolderNameDraft();
            case 5:
                return account.getFolderNameTrash();
            default:
                return defaultFolderName;
        }
    }

    public static Account getCurrentAccount(){
        try {
            // If nothing is stored, a blank Account is the default. An account with an empty email
            // is swapped for new Account(""), so isAccountInvalid rejects it.
            Account account = Paper.book().read("CURRENT_ACCOUNT", new Account());
            return TextUtils.isEmpty(account.getAccountEmail()) ? new Account("") : account;
        } catch (Exception e){
            ErrorLogger.logException(e);
            if (!TextUtils.isEmpty(AccountManager.getCurrentAccountEmail())){
                ErrorLogger.log("\ngetCurrentAccount Error: " + AccountManager.getCurrentAccountEmail());
                AccountManager.clearDatabaseAsync();
                ToastUtils.showLong(R.string.msg_has_error_please_login_again);
            }
            Paper.book().write("CURRENT_ACCOUNT_EMAIL", "");
            return new Account("");
        }
    }

    public static boolean isAccountInvalid(Account account) {
        return account == null || TextUtils.isEmpty(account.getAccountEmail());
    }

    /**
     * Runs on an io thread via clearDatabaseAsync; failures are printed and then swallowed.
     */
    private static void clearAllTables(CompletableEmitter observer) {
        try {
            ErrorLogger.log("\n===============\nclearAllTables\n===============");
            EmailRepository.getInstance().database.clearAllTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on an AsyncTask thread started by setCurrentAccount and logs the row id that the insert
     * returns.
     */
    private static void saveAccountToDb(final Account account) {
        final long id = EmailRepository.getInstance().database
                    .getAccountDao()
                    .insertAccount(account);
        AppLogger.logValue("AccountManager setCurrentAccount", id);
    }

    private static void saveSignatureToDb(final Signature signature) {
        final long id = EmailRepository.getInstance().database
                    .getSignatureDao()
                    .insertSignature(signature);
        AppLogger.logValue("AccountManager change signature", id);
    }

    /**
     * Signs in with the access token given by TokenProvider instead of the password, and passes
     * the account object along to JavaMailHelper.
     */
    private static void signInWithToken(final Account account, final ResultCallback<Account> callback, String token) {
        JavaMailHelper.getInstance().signInByToken(account.getAccountEmail(), token, account.getAccountType(), account, callback);
    }

    /**
     * A null account does nothing. Type-2 accounts first sign out of MSAL, looked up from the
     * account, before the local mail data, the account row and both Paper keys are deleted.
     */
    public static void signOut(Account account){
        if (account == null) return;
        switch (account.getAccountType()){
            case 2:
                MicrosoftAuthManager.getInstance().signOut(MicrosoftAuthManager.getInstance().findAccount(account));
                break;
        }
        MailRepository.deleteAccountData(account);
        EmailRepository.getInstance().deleteAccount(account);
        Paper.book().delete("CURRENT_ACCOUNT_EMAIL");
        Paper.book().delete("CURRENT_ACCOUNT");
    }

    // Signs in again when the last token sign-in is older than 50 minutes
    public static void checkSessionTimeout(){
        Account account = getCurrentAccount();
        if (account.getAccountType() != 1) return;
        // 3000 * 1000 = 3,000,000 ms. If the last sign-in was 3,000,001 ms ago, this signs in
        // again with a null callback, so the outcome is not reported to anyone.
        if (lastSignInTime != 0 && (System.currentTimeMillis() - lastSignInTime) > 3000 * 1000){
            AccountManager.signInWithCurrentAccount(null);
        }
    }

    /**
     * The email key is written first, then the whole account, both before the method returns. The
     * database row is inserted later on a background thread.
     */
    public static void setCurrentAccount(Account account) {
        setCurrentAccountEmail(account.getAccountEmail());
        Paper.book().write("CURRENT_ACCOUNT", account);
        AsyncTask.execute(() -> saveAccountToDb(account));
    }

    /**
     * Compares the name in order, and the first match wins: if the inbox and sent names are equal,
     * the result is 1. The literal "snoozed" gives 7 only when no account folder has that name;
     * other unmatched names give 8. folderName must not be null, because equals is called on it.
     */
    public static int getFolderType(String folderName){
        Account account = getCurrentAccount();
        if (folderName.equals(account.getFolderNameInbox())){
            return 1;
        } else if (folderName.equals(account.getFolderNameSent())){
            return 2;
        } else if (folderName.equals(account.getFolderNameSpam())){
            return 3;
        } else if (folderName.equals(account.getFolderNameDraft())){
            return 4;
        } else if (folderName.equals(account.getFolderNameTrash())){
            return 5;
        } else if (folderName.equals(account.getFolderNameOutbox())){
            return 6;
        } else if (folderName.equals("snoozed")){
            return 7;
        } else {
            return 8;
        }
    }

    public static String getCurrentSignature() {
        String signature;
        Account account = getCurrentAccount();
        // With no current account the signature is read from "CURRENT_SIGNATURE"; otherwise it is
        // read from the key named by the account email, the same keys setSignature writes.
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            signature = Paper.book().read("CURRENT_SIGNATURE", null);
        } else {
            signature = Paper.book().read(account.getAccountEmail(), null);
        }
        return signature == null ? getDefaultSignature() : signature;
    }

    public static final String getDefaultSignature() {
        // Joins two string resources with a fixed text between them.
        return StringUtils.concat(BaseApplication.getInstance().getString(R.string.msg_sent_from_email_client_app_0),
                "acmeapps.Letters",
                BaseApplication.getInstance().getString(R.string.msg_sent_from_email_client_app_2));
    }

    public static void setSignature(String signature){
        Account account = AccountManager.getCurrentAccount();
        account.setSignature(signature);
        Signature sign = new Signature();
        // The Signature row's accountEmail always matches the Paper key used, so with no account
        // the row stores "CURRENT_SIGNATURE" as its email.
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            sign.accountEmail = "CURRENT_SIGNATURE";
            Paper.book().write("CURRENT_SIGNATURE", signature);
        } else {
            sign.accountEmail = account.getAccountEmail();
            Paper.book().write(account.getAccountEmail(), signature);
        }
        sign.signature = signature;
        // The Paper write happens at once; the database insert is deferred to a background thread.
        AsyncTask.execute(() -> saveSignatureToDb(sign));
    }

    public static void setCurrentAccountEmail(String email) {
        Paper.book().write("CURRENT_ACCOUNT_EMAIL", email);
    }

    public static String getCurrentAccountEmail(){
        try {
            // A missing key and a read failure both give "", which callers treat as no account.
            return Paper.book().read("CURRENT_ACCOUNT_EMAIL", "");
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static void signInWithImap(final Account account, String incoming_server, String incoming_port, String outgoing_server, String outgoing_port, boolean star_tls, final ResultCallback<Account> callback) {
        // Sends the password together with the explicit server hosts, ports and STARTTLS flag,
        // instead of letting JavaMailHelper work out the servers.
        JavaMailHelper.getInstance().signInManually(account.getAccountEmail(),
                account.getPassword(),
                account.getAccountType(),
                incoming_server, incoming_port, outgoing_server, outgoing_port, star_tls, callback);
    }

    public static void signIn(final Account account, final ResultCallback<Account> callback){
        // A null account or empty email fails at once with "InValidAccount" and sends no network
        // request.
        if (isAccountInvalid(account)){
            if (callback != null) callback.onFailure("InValidAccount");
            return;
        }
        AppLogger.log("AccountManager signIn");
        if (account.getAccountType() == 1){
            // The time is recorded before the token is requested, so the 50-minute window counts
            // from the attempt even if it fails.
            lastSignInTime = System.currentTimeMillis();
            TokenProvider.getInstance().requestToken(account.getAccountEmail(),
                    accessToken -> signInWithToken(account, callback, accessToken));
        } else if (account.getAccountType() == 2){
            IAccount accountTmp = MicrosoftAuthManager.getInstance().findAccount(account);
            // With no cached MSAL account for this email, the code falls back to password sign-in.
            if (accountTmp == null){
                JavaMailHelper.getInstance().signIn(account.getAccountEmail(),
                        account.getPassword(),
                        account.getAccountType(),
                        callback);
            } else {
                MicrosoftAuthManager.getInstance().acquireTokenSilently(accountTmp, new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult authenticationResult) {
                        JavaMailHelper.getInstance().signInByToken(account.getAccountEmail(),
                                authenticationResult.getAccessToken(),
                                account.getAccountType(),
                                account,
                                callback);
                    }

                    // Errors and cancellation are reported to the callback as failures.
                    @Override
                    public void onError(MsalException exception) {
                        if (callback != null) callback.onFailure(exception.getMessage());
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) callback.onFailure("Cancelled");
                    }
                });
            }
        } else if (account.getAccountType() == 4 && !SignInFragment.isKnownMailDomain(account.getAccountEmail())){
            SignInConfigs configs = ActivityUtils.getSignInConfigs(account.getAccountEmail());
            if (configs == null) JavaMailHelper.getInstance().signIn(account.getAccountEmail(),
                    account.getPassword(),
                    account.getAccountType(),
                    callback);
            else signInWithImap(account, configs.imap_host, configs.imap_port, configs.smtp_host, configs.smtp_port, "1".equals(configs.smtp_start_tls), callback);
        } else {
            JavaMailHelper.getInstance().signIn(account.getAccountEmail(),
                    account.getPassword(),
                    account.getAccountType(),
                    callback);
        }
    }

    public static void signInWithCurrentAccount(final ResultCallback<Account> callback){
        AppLogger.log("AccountManager signInWithCurrentAccount");
        // getCurrentAccount never returns null, so this rejects an account that was never stored
        // or could not be read.
        if (isAccountInvalid(getCurrentAccount())){
            if (callback != null) callback.onFailure("Account error");
            return;
        }
        signIn(getCurrentAccount(), new ResultCallback<Account>() {
            @Override
            public void onFailure(String message) {
                // The base handler runs before the failure is passed to the caller's callback.
                super.onFailure(message);
                if (callback != null) callback.onFailure(message);
            }

            @Override
            public void onSuccess(Account account) {
                // The result is saved and reported only when the stored account has no email or
                // has the same email as the signed-in one. If another account became current
                // meanwhile, the result is dropped and the callback is never called.
                if (getCurrentAccount() == null){
                    setCurrentAccount(account);
                    if (callback != null) callback.onSuccess(account);
                } else if (TextUtils.isEmpty(getCurrentAccount().getAccountEmail())){
                    setCurrentAccount(account);
                    if (callback != null) callback.onSuccess(account);
                } else if (getCurrentAccount().getAccountEmail().equals(account.getAccountEmail())){
                    setCurrentAccount(account);
                    if (callback != null) callback.onSuccess(account);
                }
            }
        });
    }

}
