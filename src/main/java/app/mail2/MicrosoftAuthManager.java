/*
 * Keeps one shared manager around MSAL's multiple-account public client app for mail sign-in.
 * initialize or signIn creates the app from the raw auth config and stores it in clientApp.
 * getAccounts callbacks fill the cached accounts list, which is reloaded after sign-out.
 * findAccount and acquireTokenSilently use that cached state. Every MSAL call here is asynchronous
 * and reports back through callbacks, so results are only visible once those callbacks have run.
 */
package app.mail2;

import android.app.Activity;
import android.content.Context;

import com.emailapp.email.client.mail.R;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.internal.controllers.MsalExceptionAdapter;
import com.microsoft.identity.common.java.controllers.ExceptionAdapter;
import com.fendaria.emailtotal.data.entity.Account;

import java.util.Arrays;
import java.util.List;

import app.emailclient.AppLogger;
import callback.ResultCallback;

public class MicrosoftAuthManager {

    /**
     * Set inside MSAL creation callbacks; null until initialize or signIn has finished creating
     * it.
     */
    private IMultipleAccountPublicClientApplication clientApp;
    /**
     * Last list delivered by getAccounts and replaced wholesale on each load; null before the
     * first load.
     */
    private List<IAccount> accounts;
    private static MicrosoftAuthManager instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized MicrosoftAuthManager getInstance() {
        if (instance == null) {
            instance = new MicrosoftAuthManager();
        }
        return instance;
    }

    /**
     * Returns the first cached MSAL account whose id equals the given account's password field. It
     * returns null when nothing matches or no list has loaded yet.
     */
    public IAccount findAccount(Account account) {
        if (this.accounts != null) {
            for (int i = 0; i < this.accounts.size(); i++) {
                if (this.accounts.get(i).getId().equals(account.getPassword())) {
                    return this.accounts.get(i);
                }
            }
        }
        return null;
    }

    public IMultipleAccountPublicClientApplication getClientApplication() {
        return this.clientApp;
    }

    /**
     * A null account returns without calling the callback. Otherwise it requests the Outlook IMAP
     * and SMTP scopes silently, using the account's own authority, and the token or error arrives
     * through the callback.
     */
    public void acquireTokenSilently(IAccount iAccount, AuthenticationCallback authenticationCallback) {
        if (iAccount == null) {
            return;
        }
        AcquireTokenSilentParameters build = ((AcquireTokenSilentParameters.Builder) new AcquireTokenSilentParameters.Builder()
                .fromAuthority(iAccount.getAuthority())).withScopes(Arrays.asList("https://outlook.office.com/IMAP.AccessAsUser.All", "https://outlook.office.com/SMTP.Send")).withCallback(authenticationCallback).forAccount(iAccount).build();
        this.clientApp.acquireTokenSilentAsync(build);
    }

    /**
     * Creates the client app and then loads its accounts. resultCallback gets onSuccess with an
     * empty string only after both steps succeed, or onError with the MSAL message from whichever
     * step failed.
     */
    public void initialize(Context context, final ResultCallback<String> resultCallback) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config_microsoft_account, new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(IMultipleAccountPublicClientApplication iMultipleAccountPublicClientApplication) {
                MicrosoftAuthManager.this.clientApp = iMultipleAccountPublicClientApplication;
                MicrosoftAuthManager.this.clientApp.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
                    @Override
                    public void onError(MsalException msalException) {
                        resultCallback.onError(msalException.getMessage());
                        AppLogger.debugAll("MicrosoftMailHelper loadAccounts error :" + msalException.toString());
                    }

                    @Override
                    public void onTaskCompleted(List<IAccount> list) {
                        MicrosoftAuthManager.this.accounts = list;
                        resultCallback.onSuccess("");
                    }
                });
            }

            @Override
            public void onError(MsalException msalException) {
                AppLogger.debugAll("MicrosoftMailHelper createMultipleAccountPublicClientApplication error :" + msalException.toString());
                resultCallback.onError(msalException.getMessage());
            }
        });
    }

    /**
     * Refreshes the cached accounts in the background and does nothing before the client app
     * exists. Errors are only logged, so the previous list stays in place.
     */
    public void loadAccounts() {
        if (this.clientApp == null) {
            return;
        }
        this.clientApp.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
            @Override
            public void onError(MsalException msalException) {
                AppLogger.debugAll("MicrosoftMailHelper loadAccounts error :" + msalException.toString());
            }

            @Override
            public void onTaskCompleted(List<IAccount> list) {
                MicrosoftAuthManager.this.accounts = list;
            }
        });
    }

    /**
     * Starts interactive sign-in from the activity, asking for the Graph IMAP, SMTP and User.Read
     * scopes with no login hint. When no client app exists yet, it creates one first and sends
     * creation errors to the callback.
     */
    public void signIn(Activity activity, final AuthenticationCallback authenticationCallback) {
        try {
            if (this.clientApp == null) {
                PublicClientApplication.createMultipleAccountPublicClientApplication(activity.getApplicationContext(), R.raw.auth_config_microsoft_account, new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(IMultipleAccountPublicClientApplication iMultipleAccountPublicClientApplication) {
                        MicrosoftAuthManager.this.clientApp = iMultipleAccountPublicClientApplication;
                        // The account reload runs asynchronously, so the cache may still be stale
                        // while the token request proceeds.
                        MicrosoftAuthManager.this.loadAccounts();
                        MicrosoftAuthManager.this.clientApp.acquireToken(new AcquireTokenParameters.Builder().startAuthorizationFromActivity(activity).withLoginHint(null).withScopes(ObjectTripleLister.listOf("https://graph.microsoft.com/IMAP.AccessAsUser.All", "https://graph.microsoft.com/SMTP.Send", "https://graph.microsoft.com/User.Read")).withCallback(authenticationCallback).build());
                    }

                    @Override
                    public void onError(MsalException msalException) {
                        authenticationCallback.onError(msalException);
                    }
                });
            } else {
                this.clientApp.acquireToken(new AcquireTokenParameters.Builder().startAuthorizationFromActivity(activity).withLoginHint(null).withScopes(ObjectTripleLists.listOf("https://graph.microsoft.com/IMAP.AccessAsUser.All", "https://graph.microsoft.com/SMTP.Send", "https://graph.microsoft.com/User.Read")).withCallback(authenticationCallback).build());
            }
        } catch (Exception e) {
            // Errors thrown before any callback fires are converted into an MsalException, so the
            // callback always receives the same error type.
            authenticationCallback.onError(MsalExceptionAdapter.msalExceptionFromBaseException(ExceptionAdapter.baseExceptionFromException(e)));
        }
    }

    /**
     * Removes the account through MSAL and reloads the cached list once removal succeeds. Failures
     * are only logged, and nothing happens before the client app exists.
     */
    public void signOut(IAccount iAccount) {
        if (this.clientApp == null) {
            return;
        }
        this.clientApp.removeAccount(iAccount, new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
            @Override
            public void onError(MsalException msalException) {
                AppLogger.debugAll("MicrosoftMailHelper signOut error :" + msalException);
            }

            @Override
            public void onRemoved() {
                MicrosoftAuthManager.this.loadAccounts();
            }
        });
    }
}
