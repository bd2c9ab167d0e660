// Stand-in for Microsoft MSAL (not served): a client that holds several accounts.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {

    void getAccounts(LoadAccountsCallback callback);

    void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
