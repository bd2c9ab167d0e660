// Stand-in for Google Sign-In's token service (play-services-auth, not served): no Google call. The
// access token of the stand-in's account ("stubs.google.account") is the system property
// "stubs.google.token"; any other account, or no token set, is refused.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        String account = System.getProperty("stubs.google.account");
        String token = System.getProperty("stubs.google.token");
        if (account == null || !account.equalsIgnoreCase(accountName)) {
            throw new GoogleAuthException("unknown account " + accountName);
        }
        if (token == null || token.isEmpty()) {
            throw new GoogleAuthException("no access token configured (stubs.google.token)");
        }
        return token;
    }
}
