// Stand-in for Microsoft MSAL (not served): turns an exception from ExceptionAdapter into an MsalException.
package com.microsoft.identity.client.internal.controllers;

import com.microsoft.identity.client.exception.MsalException;

public final class MsalExceptionAdapter {

    private MsalExceptionAdapter() {
    }

    public static MsalException msalExceptionFromBaseException(Exception e) {
        if (e instanceof MsalException) {
            return (MsalException) e;
        }
        return new MsalException(e.getMessage(), e);
    }
}
