// Stand-in for Microsoft MSAL common (not served): hands any throwable on as an Exception for MsalExceptionAdapter.
package com.microsoft.identity.common.java.controllers;

public final class ExceptionAdapter {

    private ExceptionAdapter() {
    }

    public static Exception baseExceptionFromException(Throwable t) {
        if (t instanceof Exception) {
            return (Exception) t;
        }
        return new Exception(t.getMessage(), t);
    }
}
