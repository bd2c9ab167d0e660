// Stand-in for Microsoft MSAL (not served): the error every MSAL callback reports.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String message) {
        super(message);
    }

    public MsalException(String message, Throwable cause) {
        super(message, cause);
    }
}
