// Stand-in for the Audience Network SDK: a rewarded video in memory, no network; callbacks on the main looper.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdScreen;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** An empty placement gets no fill. */
    public void loadAd() {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Plays a loaded video, which is used up; it stays up until the user closes it. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            AdScreen.show((Activity) context, () -> listener.onAdClicked(this), listener::onRewardedVideoClosed);
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
