// Stand-in for the ironSource mediation SDK: ads in memory, no network; callbacks on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final String TAG = "IronSource";
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";
    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;

    public static void setUserId(String userId) {
        Log.i(TAG, "user id " + userId);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Starts the given ad units for a non-empty app key; a rewarded video then becomes available. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) {
            Log.e(TAG, "init needs an app key");
            return;
        }
        units.addAll(Arrays.asList(adUnits));
        Log.i(TAG, "init " + appKey + " " + units);
        if (units.contains(AD_UNIT.REWARDED_VIDEO)) {
            rewardedVideoAvailable = true;
            post(() -> rewardedVideoListener.onRewardedVideoAvailabilityChanged(true));
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** No capping rules are configured here, so no placement is capped. */
    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(DEFAULT_PLACEMENT);
    }

    /** Plays the available video to the end; once it has closed, the SDK has loaded the next one. */
    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoAvailable) {
            post(() -> rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.NO_ADS_TO_SHOW, "No rewarded video available")));
            return;
        }
        rewardedVideoAvailable = false;
        post(() -> {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            rewardedVideoListener.onRewardedVideoAdClosed();
            rewardedVideoAvailable = true;
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    public static void loadInterstitial() {
        post(() -> {
            if (units.isEmpty()) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.NOT_INITIALIZED, "Init has not been called"));
            } else if (!units.contains(AD_UNIT.INTERSTITIAL)) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.NO_AD_UNIT, "The interstitial unit was not started"));
            } else {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** No capping rules are configured here, so no placement is capped. */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial() {
        showInterstitial("DefaultInterstitial");
    }

    public static void showInterstitial(String placementName) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            if (!ready) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.NO_ADS_TO_SHOW, "No interstitial ready for " + placementName));
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "paused " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    public static void setMediationSegment(String segment) {
        Log.i(TAG, "segment " + segment);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.i(TAG, "track network state " + track);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
