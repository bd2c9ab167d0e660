package com.fendaria.emailtotal.data.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's Microsoft Graph profile (GET /v1.0/me), read by Gson.
 */
public class GraphProfile {
    @SerializedName("mail")
    private String mail;
    @SerializedName("userPrincipalName")
    private String userPrincipalName;
    @SerializedName("givenName")
    private String givenName;
    @SerializedName("surname")
    private String surname;
    @SerializedName("displayName")
    private String displayName;

    /**
     * The mailbox address; accounts without one sign in with their principal name.
     */
    public String getEmail() {
        return mail != null ? mail : userPrincipalName;
    }

    public String getFirstName() {
        return givenName;
    }

    public String getLastName() {
        return surname;
    }

    public String getFullName() {
        return displayName;
    }
}
