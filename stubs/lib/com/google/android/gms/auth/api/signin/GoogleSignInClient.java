// Stand-in for Google Sign-In (not served): starts the stand-in sign-in screen and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInStandInActivity.class);
    }

    public void signOut() {
        GoogleSignIn.lastAccount = null;
    }
}
