// Stand-in for the ironSource SDK: logs what it can check of the integration.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    public static void validateIntegration(Activity activity) {
        Log.i(TAG, "activity: " + (activity == null ? "MISSING" : activity.getClass().getName()));
        Log.i(TAG, "rewarded video available: " + IronSource.isRewardedVideoAvailable());
        Log.i(TAG, "interstitial ready: " + IronSource.isInterstitialReady());
    }
}
