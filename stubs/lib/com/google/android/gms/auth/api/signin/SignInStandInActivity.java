// Stand-in for Google Sign-In (not served): the sign-in screen. It shows nothing and at once returns
// the account named by the system property "stubs.google.account" (an e-mail) with the optional
// "stubs.google.name" ("Given Family"), or RESULT_CANCELED when none is set.
// Needs <activity android:name="com.google.android.gms.auth.api.signin.SignInStandInActivity"/> in the manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInStandInActivity extends Activity {

    static final String EXTRA_EMAIL = "stubs.google.email";
    static final String EXTRA_NAME = "stubs.google.name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("stubs.google.account");
        if (email == null || email.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_EMAIL, email)
                    .putExtra(EXTRA_NAME, System.getProperty("stubs.google.name")));
        }
        finish();
    }
}
