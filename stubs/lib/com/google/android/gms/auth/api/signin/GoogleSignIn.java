// Stand-in for Google Sign-In (not served): reads the account that SignInStandInActivity returned
// and remembers it as the last signed-in one until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Ignores the context and reads only this static field, so it is null in a new process, unlike
     * Google Sign-In, which keeps the account across restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return done(null, new ApiException("sign-in returned no account"));
        }
        String name = data.getStringExtra(SignInStandInActivity.EXTRA_NAME);
        String given = null;
        String family = null;
        if (name != null && !name.trim().isEmpty()) {
            String[] parts = name.trim().split("\\s+", 2);
            given = parts[0];
            family = parts.length > 1 ? parts[1] : null;
        }
        lastAccount = new GoogleSignInAccount(email, given, family);
        return done(lastAccount, null);
    }

    private static Task<GoogleSignInAccount> done(GoogleSignInAccount account, Exception error) {
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (error == null) {
                    return account;
                }
                if (exceptionType.isInstance(error)) {
                    throw exceptionType.cast(error);
                }
                throw new IllegalStateException(error);
            }
        };
    }
}
