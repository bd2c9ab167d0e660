// Stand-in for Google Play services base (not served): the error a failed Google API call reports.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
