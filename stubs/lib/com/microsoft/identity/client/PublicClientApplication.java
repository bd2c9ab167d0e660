// Stand-in for Microsoft MSAL (not served): no Microsoft sign-in. The one account it knows and its
// access token come from the system properties "stubs.msal.account" (the account's e-mail, also its
// id) and "stubs.msal.token"; without them every token request fails. Callbacks arrive on the main
// thread, as MSAL's do.
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    static final String AUTHORITY = "https://login.microsoftonline.com/common";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Accounts signed out in this process: they stay out of getAccounts until signed in again. */
    private static final List<String> removed = new ArrayList<>();

    private PublicClientApplication() {
    }

    /**
     * Reads the client configuration (a JSON raw resource with a "client_id"); a missing or broken
     * configuration is reported to the listener.
     */
    public static void createMultipleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                    IMultipleAccountApplicationCreatedListener listener) {
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Only client_id is checked here; MSAL validates the whole configuration, such as the
            // redirect URI and account mode.
            if (new JSONObject(out.toString("UTF-8")).optString("client_id").isEmpty()) {
                throw new IllegalArgumentException("client_id missing in the MSAL configuration");
            }
        } catch (Exception e) {
            MsalException error = new MsalException("invalid configuration: " + e.getMessage(), e);
            MAIN.post(() -> listener.onError(error));
            return;
        }
        PublicClientApplication application = new PublicClientApplication();
        MAIN.post(() -> listener.onCreated(application));
    }

    @Override
    public void getAccounts(LoadAccountsCallback callback) {
        List<IAccount> accounts = new ArrayList<>();
        IAccount account = configuredAccount();
        if (account != null && !removed.contains(account.getId())) {
            accounts.add(account);
        }
        MAIN.post(() -> callback.onTaskCompleted(accounts));
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        // No sign-in screen appears, unlike MSAL's interactive request; the configured account
        // returns at once.
        IAccount account = configuredAccount();
        if (account == null) {
            fail(parameters.callback, "no Microsoft account configured (stubs.msal.account)");
            return;
        }
        removed.remove(account.getId());
        succeed(parameters.callback, account);
    }

    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        // Scopes and authority are ignored and the one configured token is returned, whereas MSAL
        // issues tokens for the requested scopes.
        IAccount account = configuredAccount();
        if (account == null || parameters.account == null || removed.contains(account.getId())
                || !account.getId().equals(parameters.account.getId())) {
            fail(parameters.callback, "no_account_found");
            return;
        }
        succeed(parameters.callback, account);
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        if (account == null) {
            MAIN.post(() -> callback.onError(new MsalException("no account to remove")));
            return;
        }
        // Sign-out lives only in this process-wide list, so a restart brings the account back,
        // unlike MSAL's persisted cache.
        if (!removed.contains(account.getId())) {
            removed.add(account.getId());
        }
        MAIN.post(callback::onRemoved);
    }

    private static void succeed(AuthenticationCallback callback, IAccount account) {
        String token = System.getProperty("stubs.msal.token");
        if (token == null || token.isEmpty()) {
            fail(callback, "no access token configured (stubs.msal.token)");
            return;
        }
        IAuthenticationResult result = new IAuthenticationResult() {
            @Override
            public String getAccessToken() {
                return token;
            }

            @Override
            public IAccount getAccount() {
                return account;
            }
        };
        MAIN.post(() -> callback.onSuccess(result));
    }

    private static void fail(AuthenticationCallback callback, String message) {
        MAIN.post(() -> callback.onError(new MsalException(message)));
    }

    private static IAccount configuredAccount() {
        String email = System.getProperty("stubs.msal.account");
        if (email == null || email.isEmpty()) {
            return null;
        }
        return new IAccount() {
            @Override
            public String getId() {
                return email;
            }

            @Override
            public String getAuthority() {
                return AUTHORITY;
            }
        };
    }
}
