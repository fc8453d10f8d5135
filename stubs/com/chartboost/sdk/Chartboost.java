// Stand-in for the Chartboost SDK: interstitials and rewarded videos cached in memory, no network; callbacks on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import standin.AdScreen;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public enum CBFramework { CBFrameworkUnity }

    private static final String TAG = "Chartboost";
    /**
     * Every rewarded video reports this fixed reward of 1 in this stub; in the real SDK the amount
     * comes from the app's settings on the Chartboost dashboard.
     */
    private static final int REWARD = 1;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static boolean started;
    private static Activity activity;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        Log.i(TAG, "start " + appId + (started ? "" : ": an app id and signature are needed"));
    }

    public static void setFramework(CBFramework framework, String version) {
        Log.i(TAG, "framework " + framework + " " + version);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setAutoCacheAds(boolean autoCache) {
        Log.i(TAG, "auto cache " + autoCache);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    /** Caches an interstitial unless the delegate declines the request. */
    public static void cacheInterstitial(String location) {
        post(() -> {
            if (!delegate.shouldRequestInterstitial(location)) {
                Log.i(TAG, "interstitial request declined for " + location);
                return;
            }
            CBError.CBImpressionError error = cacheError(location);
            if (error != null) {
                delegate.didFailToLoadInterstitial(location, error);
            } else {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    /** Shows a cached interstitial, which is used up, unless the delegate declines to display it; it stays up until the user closes it. */
    public static void showInterstitial(String location) {
        post(() -> {
            if (!interstitials.contains(location)) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else if (delegate.shouldDisplayInterstitial(location)) {
                interstitials.remove(location);
                delegate.didDisplayInterstitial(location);
                AdScreen.show(activity, () -> delegate.didClickInterstitial(location), () -> {
                    delegate.didDismissInterstitial(location);
                    delegate.didCloseInterstitial(location);
                });
            }
        });
    }

    public static void cacheRewardedVideo(String location) {
        post(() -> {
            CBError.CBImpressionError error = cacheError(location);
            if (error != null) {
                delegate.didFailToLoadRewardedVideo(location, error);
            } else {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    /** Plays a cached rewarded video, which uses it up, unless the delegate declines to display it; it stays up until the user closes it. */
    public static void showRewardedVideo(String location) {
        post(() -> {
            if (!rewardedVideos.contains(location)) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else if (delegate.shouldDisplayRewardedVideo(location)) {
                rewardedVideos.remove(location);
                delegate.willDisplayVideo(location);
                delegate.didDisplayRewardedVideo(location);
                // Completion is reported here as soon as the video is shown, before the user
                // closes it; the real SDK reports it only after the video has played through.
                delegate.didCompleteRewardedVideo(location, REWARD);
                AdScreen.show(activity, () -> delegate.didClickRewardedVideo(location), () -> {
                    delegate.didDismissRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                });
            }
        });
    }

    private static CBError.CBImpressionError cacheError(String location) {
        if (!started) {
            return CBError.CBImpressionError.SESSION_NOT_STARTED;
        }
        return location == null || location.isEmpty() ? CBError.CBImpressionError.INVALID_LOCATION : null;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
