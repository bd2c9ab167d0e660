// Stand-in for Google Sign-In (not served): the signed-in Google account (e-mail and names).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String email;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String email, String givenName, String familyName) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Joined here from given and family names, unlike Google Sign-In, which reads the profile's
     * name.
     */
    public String getDisplayName() {
        if (givenName == null) {
            return null;
        }
        return familyName == null ? givenName : givenName + " " + familyName;
    }

    /** No profile photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
