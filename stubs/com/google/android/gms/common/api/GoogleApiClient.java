// Stand-in for Google Play services: a client that connects when the Play services app is on the device; callbacks on the main looper.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            // Builds even when no API was added, unlike Play services, whose build throws if
            // addApi was never called.
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /** The options the client was built with for the API. */
    public Object getOptions(Api<?> api) {
        return builder.apis.get(api);
    }

    /**
     * Connects when the Play services app is installed; else fails with a result whose
     * resolution opens the store page to install it.
     */
    public void connect() {
        // Each call posts a new check and notifies every listener again, unlike Play services,
        // where connect on a connected or connecting client does nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checks only that the package is installed, not its version.
            int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(builder.context);
            connected = code == ConnectionResult.SUCCESS;
            if (connected) {
                for (ConnectionCallbacks callback : builder.callbacks) {
                    callback.onConnected(null);
                }
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE));
            ConnectionResult result = new ConnectionResult(code, PendingIntent.getActivity(builder.context, 0, install, 0),
                    "Google Play services is not installed");
            for (OnConnectionFailedListener listener : builder.failedListeners) {
                listener.onConnectionFailed(result);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }
}
