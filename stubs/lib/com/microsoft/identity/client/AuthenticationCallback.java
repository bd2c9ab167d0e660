// Stand-in for Microsoft MSAL (not served): the callback of an interactive or silent token request.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
