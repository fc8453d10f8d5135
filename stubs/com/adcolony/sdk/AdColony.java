// Stand-in for the AdColony SDK: zones and ads in memory, no network; callbacks on the main looper.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static final Set<String> zones = new HashSet<>();
    private static AdColonyRewardListener rewardListener;
    static Activity activity;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        AdColony.activity = activity;
        zones.addAll(Arrays.asList(zoneIds));
        Log.i("AdColony", "configured " + appId + " with zones " + zones);
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** Fills a request for a configured zone; any other zone is not valid. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId, false));
            }
        });
        return true;
    }

    static void reward(AdColonyReward reward) {
        if (rewardListener != null) {
            rewardListener.onReward(reward);
        }
    }
}
