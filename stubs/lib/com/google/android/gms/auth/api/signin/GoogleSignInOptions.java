// Stand-in for Google Sign-In (not served): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, new ArrayList<>());

    final boolean email;
    final List<Scope> scopes;

    private GoogleSignInOptions(boolean email, List<Scope> scopes) {
        this.email = email;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean email;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            this.email = options.email;
            this.scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            this.email = true;
            return this;
        }

        /**
         * Scopes are only stored; nothing in this stub requests or grants them, whereas Google
         * Sign-In asks the user for them at sign-in.
         */
        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            for (Scope s : more) {
                scopes.add(s);
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, scopes);
        }
    }
}
