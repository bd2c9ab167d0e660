// Stand-in for Microsoft MSAL (not served): the client and the callbacks shared by its kinds.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IPublicClientApplication {

    void acquireToken(AcquireTokenParameters parameters);

    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }

    interface LoadAccountsCallback {
        void onTaskCompleted(List<IAccount> accounts);

        void onError(MsalException exception);
    }
}
