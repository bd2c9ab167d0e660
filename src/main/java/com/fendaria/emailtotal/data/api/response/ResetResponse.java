package com.fendaria.emailtotal.data.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the passcode-reset API: status 1 when the code was e-mailed to the reset address.
 */
public class ResetResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return status == 1;
    }

    public String getMessage() {
        return message;
    }
}
