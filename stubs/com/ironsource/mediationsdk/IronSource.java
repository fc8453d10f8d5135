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

import standin.AdScreen;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final String TAG = "IronSource";
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";
    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;
    private static Activity activity;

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
        IronSource.activity = activity;
        units.addAll(Arrays.asList(adUnits));
        Log.i(TAG, "init " + appKey + " " + units);
        if (units.contains(AD_UNIT.REWARDED_VIDEO)) {
            rewardedVideoAvailable = true;
            // Availability is reported at once, with no ad fetched; the real SDK reports it only
            // after its networks have loaded a video.
            tellRewardedVideo(listener -> listener.onRewardedVideoAvailabilityChanged(true));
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

    /** Plays the available video, up until the user closes it; once it has closed, the SDK has loaded the next one. */
    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoAvailable) {
            tellRewardedVideo(listener -> listener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.NO_ADS_TO_SHOW, "No rewarded video available")));
            return;
        }
        rewardedVideoAvailable = false;
        // Opened, started, ended and rewarded all arrive together before the screen shows; in the
        // real SDK they follow the video's playback.
        tellRewardedVideo(listener -> {
            listener.onRewardedVideoAvailabilityChanged(false);
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement(placementName));
            AdScreen.show(activity, () -> { }, () -> {
                listener.onRewardedVideoAdClosed();
                rewardedVideoAvailable = true;
                listener.onRewardedVideoAvailabilityChanged(true);
            });
        });
    }

    public static void loadInterstitial() {
        tellInterstitial(listener -> {
            if (units.isEmpty()) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.NOT_INITIALIZED, "Init has not been called"));
            } else if (!units.contains(AD_UNIT.INTERSTITIAL)) {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.NO_AD_UNIT, "The interstitial unit was not started"));
            } else {
                // Ready at once whenever the unit was started; the real SDK fetches an ad first
                // and may fail for lack of fill.
                interstitialReady = true;
                listener.onInterstitialAdReady();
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
        tellInterstitial(listener -> {
            if (!ready) {
                listener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.NO_ADS_TO_SHOW, "No interstitial ready for " + placementName));
                return;
            }
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            AdScreen.show(activity, listener::onInterstitialAdClicked, listener::onInterstitialAdClosed);
        });
    }

    /**
     * Only logs, unlike the real SDK, which passes the activity's pause on to its ad networks.
     */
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

    /** Posts the call to the rewarded video listener; with none set, nobody is told. */
    private static void tellRewardedVideo(Consumer<RewardedVideoListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                call.accept(rewardedVideoListener);
            }
        });
    }

    /** Posts the call to the interstitial listener; with none set, nobody is told. */
    private static void tellInterstitial(Consumer<InterstitialListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                call.accept(interstitialListener);
            }
        });
    }
}
