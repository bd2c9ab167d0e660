// Stand-in for Microsoft MSAL (not served): a signed-in Microsoft account.
package com.microsoft.identity.client;

public interface IAccount {

    String getId();

    String getAuthority();
}
