// Stand-in for Google Mobile Ads (not served): an ad request (nothing to configure).
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that failed inside the SDK. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;

    /** The error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
