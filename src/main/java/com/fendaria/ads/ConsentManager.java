// Stand-in for the consent service (Google UMP, not served): consent counts as obtained at once.
package com.fendaria.ads;

import android.app.Activity;

/**
 * Gathers the user's consent for ads before they load. No consent service is served, so consent
 * counts as obtained at once, without a form.
 */
public class ConsentManager {

    public enum Status {
        CONSENT_GATHERED_IMMEDIATE, CONSENT_GATHERED_NORMAL, CONSENT_GATHERED_TOO_LATE
    }

    public interface Listener {
        void onConsentResult(ConsentResult result);
    }

    public static class ConsentResult {
        private final boolean formShown;
        private final Status status;

        public ConsentResult(boolean formShown, Status status) {
            this.formShown = formShown;
            this.status = status;
        }

        public boolean isFormShown() {
            return formShown;
        }

        public Status getStatus() {
            return status;
        }
    }

    public ConsentManager(Activity activity, Listener listener) {
        listener.onConsentResult(new ConsentResult(false, Status.CONSENT_GATHERED_IMMEDIATE));
    }
}
