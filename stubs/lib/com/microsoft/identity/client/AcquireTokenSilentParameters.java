// Stand-in for Microsoft MSAL (not served): the parameters of a silent token request.
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {

    final String authority;
    final List<String> scopes;
    final AuthenticationCallback callback;
    final IAccount account;

    AcquireTokenSilentParameters(Builder builder) {
        this.authority = builder.authority;
        this.scopes = builder.scopes;
        this.callback = builder.callback;
        this.account = builder.account;
    }

    /**
     * Only authority, scopes, callback and account are kept; the MSAL builder also offers a forced
     * refresh and more.
     */
    public static class Builder {
        private String authority;
        private List<String> scopes;
        private AuthenticationCallback callback;
        private IAccount account;

        public Builder fromAuthority(String authority) {
            this.authority = authority;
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

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
