// Stand-in for Google Sign-In: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Built with no profile request, unlike Google Sign-In, whose default options ask for the
     * user's basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean profile;

    private GoogleSignInOptions(String serverClientId, boolean profile) {
        this.serverClientId = serverClientId;
        this.profile = profile;
    }

    public static class Builder {
        private String serverClientId;
        private boolean profile;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            profile = options.profile;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, profile);
        }
    }
}
