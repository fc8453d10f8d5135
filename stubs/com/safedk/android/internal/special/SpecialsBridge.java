// Stand-in for SafeDK's special-call bridge: adds the API to the client builder.
package com.safedk.android.internal.special;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class SpecialsBridge {
    public static GoogleApiClient.Builder googleApiClientBuilder_addApi(GoogleApiClient.Builder builder, Api<GoogleSignInOptions> api, GoogleSignInOptions options) {
        return builder == null ? null : builder.addApi(api, options);
    }
}
