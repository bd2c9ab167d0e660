// Stand-in for Google Sign-In's token service (play-services-auth, not served): a refused token request.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
