// Stand-in for Google Sign-In: the sign-in screen's request and answer, and the signed-in account, on the device; no server.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

/**
 * The sign-in screen answers RESULT_OK with the chosen account in the extras "id", "displayName"
 * and "photoUrl", or is cancelled.
 */
public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private GoogleSignInAccount signedIn;
    /** The server client id of the sign-in screen last opened, for which an auth code is issued. */
    private String serverClientId;

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        serverClientId = options == null ? null : options.serverClientId;
        return new Intent(ACTION_SIGN_IN);
    }

    /** The screen's answer: a success with the chosen account, remembered, or a cancelled status. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(new Status(Status.SIGN_IN_CANCELLED, "Sign-in cancelled"), null);
        }
        String photoUrl = data.getStringExtra("photoUrl");
        signedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
                photoUrl == null ? null : Uri.parse(photoUrl),
                serverClientId == null ? null : "auth-code-for-" + serverClientId + "-" + UUID.randomUUID());
        return new GoogleSignInResult(new Status(Status.SUCCESS, null), signedIn);
    }

    /** Done at once with the remembered account; otherwise it fails, a sign-in being required. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        if (signedIn != null) {
            return new OptionalPendingResult<>(new GoogleSignInResult(new Status(Status.SUCCESS, null), signedIn), true);
        }
        return new OptionalPendingResult<>(new GoogleSignInResult(new Status(Status.SIGN_IN_REQUIRED, "Sign-in required"), null), false);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = null;
        return new PendingResult<>(new Status(Status.SUCCESS, null));
    }
}
