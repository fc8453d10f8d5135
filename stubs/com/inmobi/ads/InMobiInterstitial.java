// Stand-in for the InMobi SDK: an interstitial whose load renders its creative page; callbacks on the main looper.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.rendering.a.RenderListener;
import com.inmobi.rendering.a.Unit;
import com.inmobi.rendering.a.c$b;
import com.inmobi.sdk.InMobiSdk;

import standin.AdScreen;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial implements RenderListener {
    public interface InterstitialAdListener2 {
        void onAdDismissed(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);
    }

    private final Activity activity;
    private final long placementId;
    private final InterstitialAdListener2 listener;
    private final c$b renderer;
    /** The unit being rendered; its first outcome decides the load. */
    private Unit loading;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.activity = (Activity) context;
        this.placementId = placementId;
        this.listener = listener;
        this.renderer = new c$b(activity, this);
    }

    public boolean isReady() {
        return ready;
    }

    /** Renders the placement's creative page; the page's outcome decides the load. */
    public void load() {
        if (!InMobiSdk.isInitialized()) {
            post(() -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus("The InMobi SDK is not initialized")));
            return;
        }
        ready = false;
        loading = new Unit("http://localhost/inmobi/creative/" + placementId, false);
        renderer.a(loading);
    }

    /** Shows a ready ad, which is used up; it stays up until the user closes it. */
    public void show() {
        post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            AdScreen.show(activity, () -> listener.onAdInteraction(this, new HashMap<Object, Object>()), () -> {
                listener.onAdRewardActionCompleted(this, new HashMap<Object, Object>());
                listener.onAdDismissed(this);
            });
        });
    }

    @Override
    public void a(Unit unit) {
        post(() -> {
            if (finish(unit)) {
                ready = true;
                listener.onAdReceived(this);
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    @Override
    public void b(Unit unit) {
        post(() -> {
            if (finish(unit)) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("The creative page did not load: " + unit.b));
            }
        });
    }

    /** Ends the load of the unit, if it is the one loading; later outcomes of a unit are ignored. */
    private boolean finish(Unit unit) {
        if (unit != loading) {
            return false;
        }
        loading = null;
        unit.release();
        return true;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
