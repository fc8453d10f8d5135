// Stand-in for the Vungle SDK: ads in memory, no network; callbacks on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.VungleActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * A load here succeeds at once after init for any non-empty id, whereas the real SDK's load can
 * fail when no ad is available.
 */
public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static final Set<String> playable = new HashSet<>();
    private static boolean initialized;
    private static InitCallback initCallback;
    private static Consent consent;
    private static Context appContext;
    private static PlayAdCallback playing;

    /** Succeeds for a non-empty app id, else fails through onError. */
    public static void init(final String appId, Context context, final InitCallback callback) {
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new IllegalArgumentException("Vungle: an app id is required"));
                return;
            }
            initialized = true;
            initCallback = callback;
            appContext = context.getApplicationContext();
            Log.i("Vungle", "initialized " + appId + ", consent " + consent);
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Log.i("Vungle", "consent " + status + " (version " + consentMessageVersion + ")");
    }

    public static boolean canPlayAd(String placementId) {
        return playable.contains(placementId);
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.NOT_INITIALIZED));
            } else if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new VungleException(VungleException.NO_PLACEMENT));
            } else {
                playable.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    /** Plays a playable ad, which is used up, in the SDK's own activity; it stays up until the user closes it. */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        // The AdConfig argument is ignored here, while the real SDK applies its play options.
        post(() -> {
            if (!playable.remove(placementId)) {
                callback.onError(placementId, new VungleException(initialized ? VungleException.NOT_PLAYABLE : VungleException.NOT_INITIALIZED));
                return;
            }
            callback.onAdStart(placementId);
            playing = callback;
            appContext.startActivity(new Intent(appContext, VungleActivity.class)
                    .putExtra(VungleActivity.PLACEMENT, placementId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    /** The played ad was closed by the user; the SDK then caches the placement again by itself. */
    public static void adEnded(String placementId, boolean clicked) {
        // Completed is always true here, while the real SDK reports whether the ad was watched to
        // the end.
        playing.onAdEnd(placementId, true, clicked);
        post(() -> {
            playable.add(placementId);
            initCallback.onAutoCacheAdAvailable(placementId);
        });
    }
}
