// Stand-in for Google Cloud Messaging: registration tokens for this app, made on the device, no server.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private final Context context;
    /** The token given to each sender, until unregister. */
    private final Map<String, String> tokens = new HashMap<>();

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    /** A token for this app and the senders; the same one until unregister. */
    public synchronized String register(String... senderIds) throws IOException {
        checkPlayServices();
        String senders = String.join(",", senderIds);
        if (!tokens.containsKey(senders)) {
            tokens.put(senders, context.getPackageName() + ":" + UUID.randomUUID());
        }
        return tokens.get(senders);
    }

    public synchronized void unregister() throws IOException {
        checkPlayServices();
        tokens.clear();
    }

    private void checkPlayServices() throws IOException {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
}
