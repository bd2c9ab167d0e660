// Stand-in for Microsoft MSAL (not served): the result of a token request.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    String getAccessToken();

    IAccount getAccount();
}
