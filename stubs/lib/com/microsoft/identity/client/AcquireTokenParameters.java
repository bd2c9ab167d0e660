// Stand-in for Microsoft MSAL (not served): the parameters of an interactive token request.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {

    final Activity activity;
    final String loginHint;
    final List<String> scopes;
    final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        this.activity = builder.activity;
        this.loginHint = builder.loginHint;
        this.scopes = builder.scopes;
        this.callback = builder.callback;
    }

    /**
     * Only the activity, login hint, scopes and callback are kept; the MSAL builder also offers an
     * authority, a prompt and more.
     */
    public static class Builder {
        private Activity activity;
        private String loginHint;
        private List<String> scopes;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withLoginHint(String loginHint) {
            this.loginHint = loginHint;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
