// Stand-in for the Audience Network SDK: a native ad filled in memory from its placement, no network; callbacks on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** A loaded ad is valid this long. */
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final String placementId;
    private NativeAdListener listener;
    private long loadedAt = -1;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** An empty placement gets no fill. */
    public void loadAd() {
        // The fill comes from the placement id alone, with no request to the ad servers as in the
        // SDK.
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                return;
            }
            loadedAt = System.currentTimeMillis();
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0;
    }

    public boolean isAdInvalidated() {
        return isAdLoaded() && System.currentTimeMillis() - loadedAt > VALID_MILLIS;
    }

    public String getAdvertiserName() {
        return isAdLoaded() ? "Advertiser of " + placementId : null;
    }

    public String getAdBodyText() {
        return isAdLoaded() ? "An ad for " + placementId : null;
    }

    public String getAdSocialContext() {
        return isAdLoaded() ? "Liked by players of " + placementId : null;
    }

    public String getAdCallToAction() {
        return isAdLoaded() ? "Install" : null;
    }

    public String getSponsoredTranslation() {
        return isAdLoaded() ? "Sponsored" : null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    /**
     * The clickable views report a click when tapped; the impression is logged once the view is
     * attached to a window.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> post(() -> listener.onAdClicked(this)));
        }
        // Attaching to a window is enough here; the SDK logs an impression only once the ad view
        // is shown on screen.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!impressionLogged) {
                    impressionLogged = true;
                    post(() -> listener.onLoggingImpression(NativeAd.this));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
